/*
 * Holds a list result: a success flag and a list of rows, where each row is a flat record of
 * NEWS_* values kept in one private field per value with a public getter and setter for each. No
 * method validates, converts or copies anything, so each getter returns exactly what its setter
 * last stored. Until a setter is called, success is false, rows and every String field are null,
 * and the int fields are 0.
 */
package com.vallalor.bean;

import java.util.List;

public class GDInfoYinDaoBean {

    /**
     * Defaults to false, so a newly built instance reads as unsuccessful until setSuccess(true) is
     * called.
     */
    private boolean success;
    private List<RowsBean> rows;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored list reference itself, not a copy, so a caller that adds or removes rows
     * changes this object too. The result is null if setRows was never called, so callers must
     * check for null before iterating.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested class, so rows can be created with new GDInfoYinDaoBean.RowsBean() without an
     * outer instance.
     */
    public static class RowsBean {

        private int NEWS_ID;
        private String NEWS_TITLE;
        private String NEWS_CONTENT;
        private String NEWS_FB_CODE;
        private String NEWS_FB_NAME;
        private String NEWS_FB_DATE;
        /**
         * An int field, so a value that was never set reads as 0 and cannot be told apart from a
         * real count of zero.
         */
        private int NEWS_HITS;
        private String NEWS_IMG;
        private String NEWS_ORDER;
        private String NEWS_TOP_ZT;
        private String NEWS_ZT;
        private String NEWS_SUMMARY;
        /**
         * Kept apart from NEWS_FB_DATE, and nothing here derives one from the other, so each must
         * be set on its own.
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

        public int getNEWS_HITS() {
            return NEWS_HITS;
        }

        public void setNEWS_HITS(int NEWS_HITS) {
            this.NEWS_HITS = NEWS_HITS;
        }

        public String getNEWS_IMG() {
            return NEWS_IMG;
        }

        public void setNEWS_IMG(String NEWS_IMG) {
            this.NEWS_IMG = NEWS_IMG;
        }

        public String getNEWS_ORDER() {
            return NEWS_ORDER;
        }

        public void setNEWS_ORDER(String NEWS_ORDER) {
            this.NEWS_ORDER = NEWS_ORDER;
        }

        public String getNEWS_TOP_ZT() {
            return NEWS_TOP_ZT;
        }

        public void setNEWS_TOP_ZT(String NEWS_TOP_ZT) {
            this.NEWS_TOP_ZT = NEWS_TOP_ZT;
        }

        public String getNEWS_ZT() {
            return NEWS_ZT;
        }

        public void setNEWS_ZT(String NEWS_ZT) {
            this.NEWS_ZT = NEWS_ZT;
        }

        public String getNEWS_SUMMARY() {
            return NEWS_SUMMARY;
        }

        public void setNEWS_SUMMARY(String NEWS_SUMMARY) {
            this.NEWS_SUMMARY = NEWS_SUMMARY;
        }
    }
}
