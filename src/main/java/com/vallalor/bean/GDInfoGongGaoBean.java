/*
 * Carries a success flag and a list of RowsBean records of one int and eight Strings. Each value
 * is stored and returned through a get and set pair with no checks or conversion.
 */
package com.vallalor.bean;

import java.util.List;

public class GDInfoGongGaoBean {

    /**
     * Starts false, as every boolean field does, until setSuccess is called.
     */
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

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static, so rows exist without a GDInfoGongGaoBean instance and the same row object can sit
     * in more than one list.
     */
    public static class RowsBean {

        /**
         * A primitive int, so 0 is returned both when the value is unset and when it was set to 0.
         */
        private int GG_ID;
        private String GG_TITLE;
        private String GG_CONTENT;
        private String GG_FB_CODE;
        private String GG_FB_NAME;
        /**
         * GG_FB_DATE and GG_FB_DATE_SHORT are set separately. Changing one does not update the
         * other, so the caller must keep both in step.
         */
        private String GG_FB_DATE;
        /**
         * A String, so any ordering by it compares text: "10" sorts before "9".
         */
        private String GG_ORDER;
        private String DELETE_ZT;
        private String GG_FB_DATE_SHORT;

        public String getGG_FB_DATE_SHORT() {
            return GG_FB_DATE_SHORT;
        }

        public void setGG_FB_DATE_SHORT(String GG_FB_DATE_SHORT) {
            this.GG_FB_DATE_SHORT = GG_FB_DATE_SHORT;
        }

        public int getGG_ID() {
            return GG_ID;
        }

        public void setGG_ID(int GG_ID) {
            this.GG_ID = GG_ID;
        }

        public String getGG_TITLE() {
            return GG_TITLE;
        }

        public void setGG_TITLE(String GG_TITLE) {
            this.GG_TITLE = GG_TITLE;
        }

        public String getGG_CONTENT() {
            return GG_CONTENT;
        }

        public void setGG_CONTENT(String GG_CONTENT) {
            this.GG_CONTENT = GG_CONTENT;
        }

        public String getGG_FB_CODE() {
            return GG_FB_CODE;
        }

        public void setGG_FB_CODE(String GG_FB_CODE) {
            this.GG_FB_CODE = GG_FB_CODE;
        }

        public String getGG_FB_NAME() {
            return GG_FB_NAME;
        }

        public void setGG_FB_NAME(String GG_FB_NAME) {
            this.GG_FB_NAME = GG_FB_NAME;
        }

        public String getGG_FB_DATE() {
            return GG_FB_DATE;
        }

        public void setGG_FB_DATE(String GG_FB_DATE) {
            this.GG_FB_DATE = GG_FB_DATE;
        }

        public String getGG_ORDER() {
            return GG_ORDER;
        }

        public void setGG_ORDER(String GG_ORDER) {
            this.GG_ORDER = GG_ORDER;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }
    }
}
