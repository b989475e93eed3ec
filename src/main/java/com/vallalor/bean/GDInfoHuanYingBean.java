/*
 * Holds a success flag and a list of RowsBean records of one int and ten Strings, each exposed by
 * a get and set pair that only stores or returns the value. Its row has the same field names and
 * types as the GDDifferentWebBean row, minus WEB_FLAG and WEB_ADDRESS. The two types are
 * unrelated, though, so moving data between them means copying each field by hand.
 */
package com.vallalor.bean;

import java.util.List;

public class GDInfoHuanYingBean {

    private boolean success;
    /**
     * Null until setRows is called. getRows hands back the stored list itself, so callers that add
     * or remove rows change this object.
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
         * Reads 0 when never set, because it is an int rather than an Integer.
         */
        private int HY_ID;
        private String HY_TITLE;
        private String HY_CONTENT;
        private String HY_FB_CODE;
        private String HY_FB_NAME;
        /**
         * HY_FB_DATE, HY_FB_DATE_SHORT and HY_DAY are independent Strings, and no field here is
         * derived from another.
         */
        private String HY_FB_DATE;
        private String HY_FB_DATE_SHORT;
        private String HY_DAY;
        /**
         * A single String stored as given, and nothing checks its form.
         */
        private String HY_IMG;
        private String DELETE_ZT;
        private String HY_SUMMARY;

        public String getHY_FB_DATE_SHORT() {
            return HY_FB_DATE_SHORT;
        }

        public void setHY_FB_DATE_SHORT(String HY_FB_DATE_SHORT) {
            this.HY_FB_DATE_SHORT = HY_FB_DATE_SHORT;
        }

        public int getHY_ID() {
            return HY_ID;
        }

        public void setHY_ID(int HY_ID) {
            this.HY_ID = HY_ID;
        }

        public String getHY_TITLE() {
            return HY_TITLE;
        }

        public void setHY_TITLE(String HY_TITLE) {
            this.HY_TITLE = HY_TITLE;
        }

        public String getHY_CONTENT() {
            return HY_CONTENT;
        }

        public void setHY_CONTENT(String HY_CONTENT) {
            this.HY_CONTENT = HY_CONTENT;
        }

        public String getHY_FB_CODE() {
            return HY_FB_CODE;
        }

        public void setHY_FB_CODE(String HY_FB_CODE) {
            this.HY_FB_CODE = HY_FB_CODE;
        }

        public String getHY_FB_NAME() {
            return HY_FB_NAME;
        }

        public void setHY_FB_NAME(String HY_FB_NAME) {
            this.HY_FB_NAME = HY_FB_NAME;
        }

        public String getHY_FB_DATE() {
            return HY_FB_DATE;
        }

        public void setHY_FB_DATE(String HY_FB_DATE) {
            this.HY_FB_DATE = HY_FB_DATE;
        }

        public String getHY_DAY() {
            return HY_DAY;
        }

        public void setHY_DAY(String HY_DAY) {
            this.HY_DAY = HY_DAY;
        }

        public String getHY_IMG() {
            return HY_IMG;
        }

        public void setHY_IMG(String HY_IMG) {
            this.HY_IMG = HY_IMG;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getHY_SUMMARY() {
            return HY_SUMMARY;
        }

        public void setHY_SUMMARY(String HY_SUMMARY) {
            this.HY_SUMMARY = HY_SUMMARY;
        }
    }
}
