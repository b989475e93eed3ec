/*
 * Pairs a success flag with a list of RowsBean entries. Each entry is a flat record of TV_LIST
 * fields plus TYPE_ID and TYPE_NAME. Every member is a plain accessor: unset ints read 0, unset
 * strings read null, and rows stays null until setRows is called.
 */
package com.vallalor.bean;

import java.util.List;

public class GDShiPinLeiBieBean {

    private boolean success;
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

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through getRows.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested class, so a row can be built without a GDShiPinLeiBieBean instance.
     */
    public static class RowsBean {

        private int TV_LIST_ID;
        /**
         * TYPE_ID and TYPE_NAME are set separately, and nothing keeps the name matching the id.
         */
        private int TYPE_ID;
        private String TV_LIST_NAME;
        private String TV_LIST_PICTURE;
        /**
         * TV_LIST_DATE and TV_LIST_TIME are two separate strings with no parsing or format check.
         */
        private String TV_LIST_DATE;
        private String TV_LIST_TIME;
        /**
         * Held as a String, so comparing values as text puts "10" before "9". Parse them to
         * numbers before any numeric sort.
         */
        private String TV_LIST_ORDER;
        private String DELETE_ZT;
        /**
         * TV_LIST_ADDRESS and TV_LIST_ADDRESS_S are independent fields: setting one leaves the
         * other as it was, possibly null.
         */
        private String TV_LIST_ADDRESS;
        private String TV_LIST_ADDRESS_S;
        private String TYPE_NAME;

        public String getTYPE_NAME() {
            return TYPE_NAME;
        }

        public void setTYPE_NAME(String TYPE_NAME) {
            this.TYPE_NAME = TYPE_NAME;
        }

        public int getTV_LIST_ID() {
            return TV_LIST_ID;
        }

        public void setTV_LIST_ID(int TV_LIST_ID) {
            this.TV_LIST_ID = TV_LIST_ID;
        }

        public int getTYPE_ID() {
            return TYPE_ID;
        }

        public void setTYPE_ID(int TYPE_ID) {
            this.TYPE_ID = TYPE_ID;
        }

        public String getTV_LIST_NAME() {
            return TV_LIST_NAME;
        }

        public void setTV_LIST_NAME(String TV_LIST_NAME) {
            this.TV_LIST_NAME = TV_LIST_NAME;
        }

        public String getTV_LIST_PICTURE() {
            return TV_LIST_PICTURE;
        }

        public void setTV_LIST_PICTURE(String TV_LIST_PICTURE) {
            this.TV_LIST_PICTURE = TV_LIST_PICTURE;
        }

        public String getTV_LIST_DATE() {
            return TV_LIST_DATE;
        }

        public void setTV_LIST_DATE(String TV_LIST_DATE) {
            this.TV_LIST_DATE = TV_LIST_DATE;
        }

        public String getTV_LIST_TIME() {
            return TV_LIST_TIME;
        }

        public void setTV_LIST_TIME(String TV_LIST_TIME) {
            this.TV_LIST_TIME = TV_LIST_TIME;
        }

        public String getTV_LIST_ORDER() {
            return TV_LIST_ORDER;
        }

        public void setTV_LIST_ORDER(String TV_LIST_ORDER) {
            this.TV_LIST_ORDER = TV_LIST_ORDER;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getTV_LIST_ADDRESS() {
            return TV_LIST_ADDRESS;
        }

        public void setTV_LIST_ADDRESS(String TV_LIST_ADDRESS) {
            this.TV_LIST_ADDRESS = TV_LIST_ADDRESS;
        }

        public String getTV_LIST_ADDRESS_S() {
            return TV_LIST_ADDRESS_S;
        }

        public void setTV_LIST_ADDRESS_S(String TV_LIST_ADDRESS_S) {
            this.TV_LIST_ADDRESS_S = TV_LIST_ADDRESS_S;
        }

    }
}
