/*
 * Holds a list result: a success flag and a list of news rows. Each row carries NEWS_* values
 * through plain getters and setters, with nothing checked or converted. Compared with GDNewsBean,
 * NEWS_TOP_ZT is stored as an untyped Object, NEWS_ORDER is an int, and NEWS_SHARE, NEWS_NUM and
 * NEWS_MARK are extra fields. Unset Strings and Objects read as null, and unset ints read as 0.
 */
package com.vallalor.bean;

import java.util.List;

public class GDNewsTwentyFourBean {


    private boolean success;
    private List<RowsBean> rows;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list reference, not a copy, or null if setRows was never called.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested class, so it can be instantiated without an enclosing GDNewsTwentyFourBean.
     */
    public static class RowsBean {

        private int NEWS_ID;
        private String NEWS_TITLE;
        private String NEWS_CONTENT;
        private String NEWS_FB_CODE;
        private String NEWS_FB_NAME;
        private String NEWS_FB_DATE;
        private String NEWS_IMG;
        /**
         * Typed as Object in both the field and the setter, so any value can be stored here.
         * Callers should test with instanceof before casting rather than assuming a String.
         */
        private Object NEWS_TOP_ZT;
        private String NEWS_SUMMARY;
        private String DELETE_ZT;
        /**
         * An int here, whereas GDNewsBean and GDInfoYinDaoBean hold NEWS_ORDER as a String.
         * Copying between them needs an explicit conversion, and an unset value reads as 0.
         */
        private int NEWS_ORDER;
        private String NEWS_ADDRESS_S;
        private String NEWS_SHARE;
        /**
         * An int, so a missing value reads as 0, the same as a real zero.
         */
        private int NEWS_NUM;
        private String NEWS_MARK;
        /**
         * Set independently of NEWS_FB_DATE, and neither is computed from the other.
         */
        private String NEWS_FB_DATE_SHORT;

        public String getNEWS_FB_DATE_SHORT() {
            return NEWS_FB_DATE_SHORT;
        }

        public void setNEWS_FB_DATE_SHORT(String NEWS_FB_DATE_SHORT) {
            this.NEWS_FB_DATE_SHORT = NEWS_FB_DATE_SHORT;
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

        public Object getNEWS_TOP_ZT() {
            return NEWS_TOP_ZT;
        }

        public void setNEWS_TOP_ZT(Object NEWS_TOP_ZT) {
            this.NEWS_TOP_ZT = NEWS_TOP_ZT;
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

        public int getNEWS_ORDER() {
            return NEWS_ORDER;
        }

        public void setNEWS_ORDER(int NEWS_ORDER) {
            this.NEWS_ORDER = NEWS_ORDER;
        }

        public String getNEWS_ADDRESS_S() {
            return NEWS_ADDRESS_S;
        }

        public void setNEWS_ADDRESS_S(String NEWS_ADDRESS_S) {
            this.NEWS_ADDRESS_S = NEWS_ADDRESS_S;
        }

        public String getNEWS_SHARE() {
            return NEWS_SHARE;
        }

        public void setNEWS_SHARE(String NEWS_SHARE) {
            this.NEWS_SHARE = NEWS_SHARE;
        }

        public int getNEWS_NUM() {
            return NEWS_NUM;
        }

        public void setNEWS_NUM(int NEWS_NUM) {
            this.NEWS_NUM = NEWS_NUM;
        }

        public String getNEWS_MARK() {
            return NEWS_MARK;
        }

        public void setNEWS_MARK(String NEWS_MARK) {
            this.NEWS_MARK = NEWS_MARK;
        }
    }
}
