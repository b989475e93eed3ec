/*
 * Pairs a success flag with a list of RowsBean entries, each a flat record of DIRECT fields plus
 * DELETE_ZT. Every member is a plain accessor: unset ints read 0, unset strings null, and rows
 * stays null until setRows is called.
 */
package com.vallalor.bean;

import java.util.List;

public class GDZhiBoBean {

    private boolean success;
    /**
     * setRows stores the given reference directly, so the caller and this object share one list.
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

    /**
     * Static nested class, so it can be instantiated without a GDZhiBoBean.
     */
    public static class RowsBean {

        private int DIRECT_ID;
        private String DIRECT_NAME;
        /**
         * DIRECT_TYPE is a String kept as given, and no set of allowed values is enforced here.
         */
        private String DIRECT_TYPE;
        /**
         * DIRECT_ADDRESS and DIRECT_ADDRESS_S are separate fields, and neither is derived from the
         * other.
         */
        private String DIRECT_ADDRESS;
        private String DIRECT_PICTURE;
        /**
         * A String, so text comparison orders "10" before "9". Convert to a number before sorting
         * numerically.
         */
        private String DIRECT_ORDER;
        private String DELETE_ZT;
        private String DIRECT_ADDRESS_S;

        public int getDIRECT_ID() {
            return DIRECT_ID;
        }

        public void setDIRECT_ID(int DIRECT_ID) {
            this.DIRECT_ID = DIRECT_ID;
        }

        public String getDIRECT_NAME() {
            return DIRECT_NAME;
        }

        public void setDIRECT_NAME(String DIRECT_NAME) {
            this.DIRECT_NAME = DIRECT_NAME;
        }

        public String getDIRECT_TYPE() {
            return DIRECT_TYPE;
        }

        public void setDIRECT_TYPE(String DIRECT_TYPE) {
            this.DIRECT_TYPE = DIRECT_TYPE;
        }

        public String getDIRECT_ADDRESS() {
            return DIRECT_ADDRESS;
        }

        public void setDIRECT_ADDRESS(String DIRECT_ADDRESS) {
            this.DIRECT_ADDRESS = DIRECT_ADDRESS;
        }

        public String getDIRECT_PICTURE() {
            return DIRECT_PICTURE;
        }

        public void setDIRECT_PICTURE(String DIRECT_PICTURE) {
            this.DIRECT_PICTURE = DIRECT_PICTURE;
        }

        public String getDIRECT_ORDER() {
            return DIRECT_ORDER;
        }

        public void setDIRECT_ORDER(String DIRECT_ORDER) {
            this.DIRECT_ORDER = DIRECT_ORDER;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getDIRECT_ADDRESS_S() {
            return DIRECT_ADDRESS_S;
        }

        public void setDIRECT_ADDRESS_S(String DIRECT_ADDRESS_S) {
            this.DIRECT_ADDRESS_S = DIRECT_ADDRESS_S;
        }
    }
}
