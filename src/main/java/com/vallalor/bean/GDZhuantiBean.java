/*
 * Mirrors GDZhuanTiHomeBean field for field, with a success flag and a list of rows of six values
 * each, but declares its own RowsBean, so rows move between the two only by copying each field
 * across. All methods are plain getters and setters.
 */
package com.vallalor.bean;

import java.util.List;

public class GDZhuantiBean {

    private boolean success;
    /**
     * Null until set; setRows keeps the list reference it is given, null included.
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
         * A String, so test it with equals; == on strings compares identity, not text.
         */
        private String DELETE_ZT;
        private String SPECIAL_DATE;
        /**
         * The only primitive in the row: unset, it reads as 0 rather than null.
         */
        private int SPECIAL_ID;
        private String SPECIAL_NAME;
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
