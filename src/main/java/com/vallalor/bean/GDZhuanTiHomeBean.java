/*
 * Holds a success flag and a list of rows, each row being six plain values: five strings and the
 * int SPECIAL_ID. Every method only reads or writes one field, with no checks, copies or
 * conversions, so whatever is set is what is later returned.
 */
package com.vallalor.bean;

import java.util.List;

/**
 * <p>描述：专题的实体类</p>
 */

public class GDZhuanTiHomeBean {

    private boolean success;
    /**
     * Stays null until setRows is called, so a caller must check for null before iterating.
     */
    private List<RowsBean> rows;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<RowsBean> getRows() {
        // Returns the stored list itself, so any change the caller makes to it is seen by this
        // object.
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Declared inside this class, so it is a different type from GDZhuantiBean.RowsBean even
     * though the fields match. A list of one cannot be assigned to the other.
     */
    public static class RowsBean {

        private String DELETE_ZT;
        private String SPECIAL_DATE;
        /**
         * Left unset, this reads as 0, which looks the same as a real id of 0.
         */
        private int SPECIAL_ID;
        private String SPECIAL_NAME;
        /**
         * Held as text, so if rows are sorted by it, "10" comes before "9".
         */
        private String SPECIAL_ORDER;
        private String SPECIAL_PICTURE;

        public int getSPECIAL_ID() {
            return SPECIAL_ID;
        }

        public void setSPECIAL_ID(int SPECIAL_ID) {
            this.SPECIAL_ID = SPECIAL_ID;
        }

        public String getSPECIAL_NAME() {
            return SPECIAL_NAME;
        }

        public void setSPECIAL_NAME(String SPECIAL_NAME) {
            this.SPECIAL_NAME = SPECIAL_NAME;
        }

        public String getSPECIAL_ORDER() {
            return SPECIAL_ORDER;
        }

        public void setSPECIAL_ORDER(String SPECIAL_ORDER) {
            this.SPECIAL_ORDER = SPECIAL_ORDER;
        }

        public String getSPECIAL_PICTURE() {
            return SPECIAL_PICTURE;
        }

        public void setSPECIAL_PICTURE(String SPECIAL_PICTURE) {
            this.SPECIAL_PICTURE = SPECIAL_PICTURE;
        }

        public String getSPECIAL_DATE() {
            return SPECIAL_DATE;
        }

        public void setSPECIAL_DATE(String SPECIAL_DATE) {
            this.SPECIAL_DATE = SPECIAL_DATE;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }
    }
}
