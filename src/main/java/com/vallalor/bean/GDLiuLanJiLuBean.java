/*
 * Holds a list result: a success flag and a list of rows, each row a flat record of LOG_*, LOOK_*,
 * MEMBER_* and NEWS_* values with a plain getter and setter per field. Nothing is checked or
 * converted, so an unset String reads as null and an unset int reads as 0.
 */
package com.vallalor.bean;

import java.util.List;

public class GDLiuLanJiLuBean {

    private boolean success;
    private List<RowsBean> rows;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the same list object that setRows stored, not a copy. It is null until setRows is
     * called.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * The ids LOG_ID, LOOK_ID and MEMBER_ID are ints, but NEWS_ID is a String here, while the
     * other beans in this package store NEWS_ID as an int. Moving an id between them therefore
     * needs an explicit conversion such as Integer.parseInt, which throws on null or non-numeric
     * text.
     */
    public static class RowsBean {

        private int LOG_ID;
        private int LOOK_ID;
        private String LOOK_TYPE;
        private int MEMBER_ID;
        private String MEMBER_NAME;
        private String LOG_DATE;
        private String DELETE_ZT;

        private String NEWS_ID;
        private String NEWS_TITLE;
        private String NEWS_ADDRESS_S;

        private String NEWS_IMG;
        /**
         * Stored apart from LOG_DATE, and neither is computed from the other, so setting one
         * leaves the other unchanged.
         */
        private String LOG_DATE_SHORT;

        public String getLOG_DATE_SHORT() {
            return LOG_DATE_SHORT;
        }

        public void setLOG_DATE_SHORT(String LOG_DATE_SHORT) {
            this.LOG_DATE_SHORT = LOG_DATE_SHORT;
        }

        public String getNEWS_ID() {
            return NEWS_ID;
        }

        public void setNEWS_ID(String NEWS_ID) {
            this.NEWS_ID = NEWS_ID;
        }

        public String getNEWS_TITLE() {
            return NEWS_TITLE;
        }

        public void setNEWS_TITLE(String NEWS_TITLE) {
            this.NEWS_TITLE = NEWS_TITLE;
        }

        public String getNEWS_ADDRESS_S() {
            return NEWS_ADDRESS_S;
        }

        public void setNEWS_ADDRESS_S(String NEWS_ADDRESS_S) {
            this.NEWS_ADDRESS_S = NEWS_ADDRESS_S;
        }

        public String getNEWS_IMG() {
            return NEWS_IMG;
        }

        public void setNEWS_IMG(String NEWS_IMG) {
            this.NEWS_IMG = NEWS_IMG;
        }

        public int getLOG_ID() {
            return LOG_ID;
        }

        public void setLOG_ID(int LOG_ID) {
            this.LOG_ID = LOG_ID;
        }

        public int getLOOK_ID() {
            return LOOK_ID;
        }

        public void setLOOK_ID(int LOOK_ID) {
            this.LOOK_ID = LOOK_ID;
        }

        public String getLOOK_TYPE() {
            return LOOK_TYPE;
        }

        public void setLOOK_TYPE(String LOOK_TYPE) {
            this.LOOK_TYPE = LOOK_TYPE;
        }

        public int getMEMBER_ID() {
            return MEMBER_ID;
        }

        public void setMEMBER_ID(int MEMBER_ID) {
            this.MEMBER_ID = MEMBER_ID;
        }

        public String getMEMBER_NAME() {
            return MEMBER_NAME;
        }

        public void setMEMBER_NAME(String MEMBER_NAME) {
            this.MEMBER_NAME = MEMBER_NAME;
        }

        public String getLOG_DATE() {
            return LOG_DATE;
        }

        public void setLOG_DATE(String LOG_DATE) {
            this.LOG_DATE = LOG_DATE;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }
    }
}
