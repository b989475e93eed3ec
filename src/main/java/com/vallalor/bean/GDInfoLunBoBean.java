/*
 * Wraps a success flag and a list of RowsBean records, each with one int and twelve Strings
 * reached through get and set pairs that do no validation. Most row fields carry the LB_ prefix,
 * but two, DELETE_ZT and NEWS_ADDRESS_S, do not. Code mapping fields by prefix must handle those
 * two separately.
 */
package com.vallalor.bean;

import java.util.List;

public class GDInfoLunBoBean {

    private boolean success;
    /**
     * Null until setRows is called, and the stored list is shared with the caller, not copied.
     */
    private List<RowsBean> rows;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        /**
         * A primitive int, so an unset id reads 0.
         */
        private int LB_ID;
        private String LB_TITLE;
        private String LB_CONTENT;
        private String LB_FB_CODE;
        private String LB_FB_NAME;
        private String LB_FB_DATE;
        /**
         * Set separately from LB_FB_DATE, and nothing here keeps the two in step.
         */
        private String LB_FB_DATE_SHORT;
        /**
         * Kept as a String, so ordering by it compares characters: "10" comes before "9".
         */
        private String LB_ORDER;
        private String LB_IMG;
        private String DELETE_ZT;
        private String LB_SUMMARY;
        /**
         * Free text: the class does not limit it to any set of values.
         */
        private String LB_TYPE;
        private String NEWS_ADDRESS_S;

        public String getLB_FB_DATE_SHORT() {
            return LB_FB_DATE_SHORT;
        }

        public void setLB_FB_DATE_SHORT(String LB_FB_DATE_SHORT) {
            this.LB_FB_DATE_SHORT = LB_FB_DATE_SHORT;
        }

        /**
         * Returns whatever setNEWS_ADDRESS_S last stored, or null if it was never called.
         */
        public String getNEWS_ADDRESS_S() {
            return NEWS_ADDRESS_S;
        }

        public void setNEWS_ADDRESS_S(String NEWS_ADDRESS_S) {
            this.NEWS_ADDRESS_S = NEWS_ADDRESS_S;
        }

        public int getLB_ID() {
            return LB_ID;
        }

        public void setLB_ID(int LB_ID) {
            this.LB_ID = LB_ID;
        }

        public String getLB_TITLE() {
            return LB_TITLE;
        }

        public void setLB_TITLE(String LB_TITLE) {
            this.LB_TITLE = LB_TITLE;
        }

        public String getLB_CONTENT() {
            return LB_CONTENT;
        }

        public void setLB_CONTENT(String LB_CONTENT) {
            this.LB_CONTENT = LB_CONTENT;
        }

        public String getLB_FB_CODE() {
            return LB_FB_CODE;
        }

        public void setLB_FB_CODE(String LB_FB_CODE) {
            this.LB_FB_CODE = LB_FB_CODE;
        }

        public String getLB_FB_NAME() {
            return LB_FB_NAME;
        }

        public void setLB_FB_NAME(String LB_FB_NAME) {
            this.LB_FB_NAME = LB_FB_NAME;
        }

        public String getLB_FB_DATE() {
            return LB_FB_DATE;
        }

        public void setLB_FB_DATE(String LB_FB_DATE) {
            this.LB_FB_DATE = LB_FB_DATE;
        }

        public String getLB_ORDER() {
            return LB_ORDER;
        }

        public void setLB_ORDER(String LB_ORDER) {
            this.LB_ORDER = LB_ORDER;
        }

        public String getLB_IMG() {
            return LB_IMG;
        }

        public void setLB_IMG(String LB_IMG) {
            this.LB_IMG = LB_IMG;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getLB_SUMMARY() {
            return LB_SUMMARY;
        }

        public void setLB_SUMMARY(String LB_SUMMARY) {
            this.LB_SUMMARY = LB_SUMMARY;
        }

        public String getLB_TYPE() {
            return LB_TYPE;
        }

        public void setLB_TYPE(String LB_TYPE) {
            this.LB_TYPE = LB_TYPE;
        }
    }
}
