/*
 * Holds a result made of a success flag and a list of RowsBean records, each with one int and five
 * String values reached through matching get and set pairs. Nothing is checked or converted: every
 * setter stores its argument as given and every getter returns it unchanged.
 */
package com.vallalor.bean;

import java.util.List;

public class GDDifferent {

    private boolean success;
    /**
     * Null until setRows is called. The list passed in is kept by reference, so later changes to
     * it, or to the list returned by getRows, show through this object.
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
         * This is an int, so an unset value reads as 0 rather than null, unlike the String fields
         * below.
         */
        private int DIFFERENT_ID;
        private String DIFFERENT_XM;
        private String DIFFERENT_NAME;
        private String DIFFERENT_LBID;
        private String DIFFERENT_LBNAME;
        private String DELETE_ZT;

        public int getDIFFERENT_ID() {
            return DIFFERENT_ID;
        }

        public void setDIFFERENT_ID(int DIFFERENT_ID) {
            this.DIFFERENT_ID = DIFFERENT_ID;
        }

        public String getDIFFERENT_XM() {
            return DIFFERENT_XM;
        }

        public void setDIFFERENT_XM(String DIFFERENT_XM) {
            this.DIFFERENT_XM = DIFFERENT_XM;
        }

        public String getDIFFERENT_NAME() {
            return DIFFERENT_NAME;
        }

        public void setDIFFERENT_NAME(String DIFFERENT_NAME) {
            this.DIFFERENT_NAME = DIFFERENT_NAME;
        }

        public String getDIFFERENT_LBID() {
            return DIFFERENT_LBID;
        }

        public void setDIFFERENT_LBID(String DIFFERENT_LBID) {
            this.DIFFERENT_LBID = DIFFERENT_LBID;
        }

        public String getDIFFERENT_LBNAME() {
            return DIFFERENT_LBNAME;
        }

        public void setDIFFERENT_LBNAME(String DIFFERENT_LBNAME) {
            this.DIFFERENT_LBNAME = DIFFERENT_LBNAME;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }
    }
}
