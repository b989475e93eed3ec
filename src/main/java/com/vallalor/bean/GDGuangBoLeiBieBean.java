/*
 * Wraps a success flag and a list of RowsBean records, each holding two int keys and nine Strings.
 * Every accessor just reads or writes one field. The class therefore enforces no relation between
 * fields, such as TYPE_ID agreeing with TYPE_NAME or LISTEN_LIST_DATE with LISTEN_LIST_TIME.
 */
package com.vallalor.bean;

import java.util.List;

public class GDGuangBoLeiBieBean {

    private boolean success;
    /**
     * Null until setRows runs, so callers reading it on a fresh object must handle null before
     * iterating.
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

        private int LISTEN_LIST_ID;
        /**
         * TYPE_ID is an int and TYPE_NAME a String, and they are set separately. Keeping them
         * consistent is up to whoever fills the row.
         */
        private int TYPE_ID;
        private String TYPE_NAME;
        private String LISTEN_LIST_NAME;
        private String LISTEN_LIST_PICTURE;
        /**
         * Date and time are kept as two separate Strings with no parsing. A malformed value is
         * stored as is and only fails where some caller parses it.
         */
        private String LISTEN_LIST_DATE;
        private String LISTEN_LIST_TIME;
        /**
         * Stored as text, so if rows are sorted by this value as Strings, "10" comes before "9".
         */
        private String LISTEN_LIST_ORDER;
        private String DELETE_ZT;
        private String LISTEN_LIST_ADDRESS;
        /**
         * LISTEN_LIST_ADDRESS and LISTEN_LIST_ADDRESS_S are unrelated as far as this class goes,
         * and setting one leaves the other untouched.
         */
        private String LISTEN_LIST_ADDRESS_S;

        public String getTYPE_NAME() {
            return TYPE_NAME;
        }

        public void setTYPE_NAME(String TYPE_NAME) {
            this.TYPE_NAME = TYPE_NAME;
        }

        public int getLISTEN_LIST_ID() {
            return LISTEN_LIST_ID;
        }

        public void setLISTEN_LIST_ID(int LISTEN_LIST_ID) {
            this.LISTEN_LIST_ID = LISTEN_LIST_ID;
        }

        public int getTYPE_ID() {
            return TYPE_ID;
        }

        public void setTYPE_ID(int TYPE_ID) {
            this.TYPE_ID = TYPE_ID;
        }

        public String getLISTEN_LIST_NAME() {
            return LISTEN_LIST_NAME;
        }

        public void setLISTEN_LIST_NAME(String LISTEN_LIST_NAME) {
            this.LISTEN_LIST_NAME = LISTEN_LIST_NAME;
        }

        public String getLISTEN_LIST_PICTURE() {
            return LISTEN_LIST_PICTURE;
        }

        public void setLISTEN_LIST_PICTURE(String LISTEN_LIST_PICTURE) {
            this.LISTEN_LIST_PICTURE = LISTEN_LIST_PICTURE;
        }

        public String getLISTEN_LIST_DATE() {
            return LISTEN_LIST_DATE;
        }

        public void setLISTEN_LIST_DATE(String LISTEN_LIST_DATE) {
            this.LISTEN_LIST_DATE = LISTEN_LIST_DATE;
        }

        public String getLISTEN_LIST_TIME() {
            return LISTEN_LIST_TIME;
        }

        public void setLISTEN_LIST_TIME(String LISTEN_LIST_TIME) {
            this.LISTEN_LIST_TIME = LISTEN_LIST_TIME;
        }

        public String getLISTEN_LIST_ORDER() {
            return LISTEN_LIST_ORDER;
        }

        public void setLISTEN_LIST_ORDER(String LISTEN_LIST_ORDER) {
            this.LISTEN_LIST_ORDER = LISTEN_LIST_ORDER;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getLISTEN_LIST_ADDRESS() {
            return LISTEN_LIST_ADDRESS;
        }

        public void setLISTEN_LIST_ADDRESS(String LISTEN_LIST_ADDRESS) {
            this.LISTEN_LIST_ADDRESS = LISTEN_LIST_ADDRESS;
        }

        public String getLISTEN_LIST_ADDRESS_S() {
            return LISTEN_LIST_ADDRESS_S;
        }

        public void setLISTEN_LIST_ADDRESS_S(String LISTEN_LIST_ADDRESS_S) {
            this.LISTEN_LIST_ADDRESS_S = LISTEN_LIST_ADDRESS_S;
        }
    }
}
