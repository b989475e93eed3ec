/*
 * Holds a list result of news rows along with a success flag and an errorMsg string. Each row is a
 * flat record of NEWS_* and DELETE_ZT values with plain accessors and no checks or conversion. Two
 * getters, NEWS_TOP_ZT and NEWS_TYPE, are declared to return Object even though their fields and
 * setters use String. Some fields are declared below the methods that use them, which does not
 * change behaviour.
 */
package com.vallalor.bean;

import java.util.List;

public class GDNewsBean {

    /**
     * Defaults to null and is stored independently of success, so nothing in this class keeps the
     * two consistent. Callers must read both.
     */
    private String errorMsg;
    private boolean success;
    private List<RowsBean> rows;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Stores the caller's list reference directly. Later changes to that list are visible through
     * getRows.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private int NEWS_ID;
        private String NEWS_TITLE;
        private String NEWS_CONTENT;
        private String NEWS_FB_CODE;
        private String NEWS_FB_NAME;
        private String NEWS_FB_DATE;
        private String NEWS_IMG;
        private String NEWS_TOP_ZT;
        private String NEWS_TYPE;
        private String NEWS_SUMMARY;
        private String DELETE_ZT;
        private String NEWS_TYPE_NAME;
        /**
         * Stored apart from NEWS_FB_DATE, and neither is derived from the other.
         */
        private String NEWS_FB_DATE_SHORT;

        public String getNEWS_FB_DATE_SHORT() {
            return NEWS_FB_DATE_SHORT;
        }

        public void setNEWS_FB_DATE_SHORT(String NEWS_FB_DATE_SHORT) {
            this.NEWS_FB_DATE_SHORT = NEWS_FB_DATE_SHORT;
        }

        public String getNEWS_TYPE_NAME() {
            return NEWS_TYPE_NAME;
        }

        public void setNEWS_TYPE_NAME(String NEWS_TYPE_NAME) {
            this.NEWS_TYPE_NAME = NEWS_TYPE_NAME;
        }

        public int getNEWS_ID() {
            return NEWS_ID;
        }

        public void setNEWS_ID(int NEWS_ID) {
            this.NEWS_ID = NEWS_ID;
        }

        public String getNEWS_TITLE() {
            return NEWS_TITLE;
        }

        public void setNEWS_TITLE(String NEWS_TITLE) {
            this.NEWS_TITLE = NEWS_TITLE;
        }

        public String getNEWS_CONTENT() {
            return NEWS_CONTENT;
        }

        public void setNEWS_CONTENT(String NEWS_CONTENT) {
            this.NEWS_CONTENT = NEWS_CONTENT;
        }

        public String getNEWS_FB_CODE() {
            return NEWS_FB_CODE;
        }

        public void setNEWS_FB_CODE(String NEWS_FB_CODE) {
            this.NEWS_FB_CODE = NEWS_FB_CODE;
        }

        public String getNEWS_FB_NAME() {
            return NEWS_FB_NAME;
        }

        public void setNEWS_FB_NAME(String NEWS_FB_NAME) {
            this.NEWS_FB_NAME = NEWS_FB_NAME;
        }

        public String getNEWS_FB_DATE() {
            return NEWS_FB_DATE;
        }

        public void setNEWS_FB_DATE(String NEWS_FB_DATE) {
            this.NEWS_FB_DATE = NEWS_FB_DATE;
        }

        public String getNEWS_IMG() {
            return NEWS_IMG;
        }

        public void setNEWS_IMG(String NEWS_IMG) {
            this.NEWS_IMG = NEWS_IMG;
        }

        /**
         * The declared return type is Object, so callers must cast to String to use String
         * methods. Because setNEWS_TOP_ZT accepts only a String, the value is always a String or
         * null, and the cast cannot fail.
         */
        public Object getNEWS_TOP_ZT() {
            return NEWS_TOP_ZT;
        }

        public void setNEWS_TOP_ZT(String NEWS_TOP_ZT) {
            this.NEWS_TOP_ZT = NEWS_TOP_ZT;
        }

        /**
         * Like getNEWS_TOP_ZT, this returns Object. Since the setter takes only a String, casting
         * the result to String is always valid, and a null result means the value was never set.
         */
        public Object getNEWS_TYPE() {
            return NEWS_TYPE;
        }

        public void setNEWS_TYPE(String NEWS_TYPE) {
            this.NEWS_TYPE = NEWS_TYPE;
        }

        public String getNEWS_SUMMARY() {
            return NEWS_SUMMARY;
        }

        public void setNEWS_SUMMARY(String NEWS_SUMMARY) {
            this.NEWS_SUMMARY = NEWS_SUMMARY;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getNEWS_CHECK() {
            return NEWS_CHECK;
        }

        public void setNEWS_CHECK(String NEWS_CHECK) {
            this.NEWS_CHECK = NEWS_CHECK;
        }

        /**
         * These fields sit after the methods that use them. Java allows this, and field order here
         * has no effect on defaults or behaviour: all three start as null.
         */
        private String NEWS_CHECK;
        private String NEWS_ORDER;

        public String getNEWS_ORDER() {
            return NEWS_ORDER;
        }

        public void setNEWS_ORDER(String NEWS_ORDER) {
            this.NEWS_ORDER = NEWS_ORDER;
        }

        public String getNEWS_ADDRESS_S() {
            return NEWS_ADDRESS_S;
        }

        public void setNEWS_ADDRESS_S(String NEWS_ADDRESS_S) {
            this.NEWS_ADDRESS_S = NEWS_ADDRESS_S;
        }

        private String NEWS_ADDRESS_S;
    }
}
