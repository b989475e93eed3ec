/*
 * Holds a list result: a success flag and a list of rows, each row being a PLATE_* record plus
 * DELETE_ZT, with plain getters and setters and no checks. Unset Strings read as null, PLATE_ID
 * reads as 0 and success reads as false.
 */
package com.vallalor.bean;

import java.util.List;

public class GDPalPlateBean {
    private boolean success;
    private List<RowsBean> rows;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the same list reference given to setRows, not a copy, or null if it was never set.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        /**
         * An int, so a row whose id was never set reads as 0.
         */
        private int PLATE_ID;
        private String PLATE_NAME;
        private String PLATE_SHOT;
        private String DELETE_ZT;

        private String PLATE_PICTURE;

        public int getPLATE_ID() {
            return PLATE_ID;
        }

        public void setPLATE_ID(int PLATE_ID) {
            this.PLATE_ID = PLATE_ID;
        }

        public String getPLATE_NAME() {
            return PLATE_NAME;
        }

        public void setPLATE_NAME(String PLATE_NAME) {
            this.PLATE_NAME = PLATE_NAME;
        }

        public String getPLATE_SHOT() {
            return PLATE_SHOT;
        }

        public void setPLATE_SHOT(String PLATE_SHOT) {
            this.PLATE_SHOT = PLATE_SHOT;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getPLATE_PICTURE() {
            return PLATE_PICTURE;
        }

        public void setPLATE_PICTURE(String PLATE_PICTURE) {
            this.PLATE_PICTURE = PLATE_PICTURE;
        }
    }
}
