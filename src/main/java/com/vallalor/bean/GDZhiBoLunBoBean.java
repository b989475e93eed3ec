/*
 * Pairs a success flag with a list of RowsBean entries. Each entry holds LB fields, a DELETE_ZT
 * marker and a short date string. All members are plain accessors with no logic, so success starts
 * false and rows stays null until set, and callers should check both before iterating.
 */
package com.vallalor.bean;

import java.util.List;

public class GDZhiBoLunBoBean {

    private boolean success;
    /**
     * The setter stores the caller's list reference rather than a copy, so later edits to that
     * list are visible through getRows.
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
     * Static, so rows can be created without an enclosing GDZhiBoLunBoBean.
     */
    public static class RowsBean {

        private int LB_ID;
        private String LB_TITLE;
        private String LB_CONTENT;
        /**
         * LB_FB_CODE and LB_FB_NAME are stored independently, and nothing here keeps them
         * consistent.
         */
        private String LB_FB_CODE;
        private String LB_FB_NAME;
        private String LB_FB_DATE;
        /**
         * Held as a String, so comparing values as text puts "10" before "9". Parse them before
         * any numeric ordering.
         */
        private String LB_ORDER;
        private String LB_IMG;
        private String DELETE_ZT;
        private String LB_SUMMARY;
        /**
         * Stored and returned as given, with no format check.
         */
        private String LB_ADDRESS_S;

        public String getLB_FB_DATE_SHORT() {
            return LB_FB_DATE_SHORT;
        }

        public void setLB_FB_DATE_SHORT(String LB_FB_DATE_SHORT) {
            this.LB_FB_DATE_SHORT = LB_FB_DATE_SHORT;
        }

        /**
         * Not derived from LB_FB_DATE. Each has its own setter, so both must be set to keep them
         * in step.
         */
        private String LB_FB_DATE_SHORT;

        public int getLB_ID() {
            return LB_ID;
        }

        public void setLB_ID(int LB_ID) {
            this.LB_ID = LB_ID;
        }

        public String getLB_TITLE() {
            return LB_TITLE;
        }

        public void setLB_TITLE(String LB_TITLE) {
            this.LB_TITLE = LB_TITLE;
        }

        public String getLB_CONTENT() {
            return LB_CONTENT;
        }

        public void setLB_CONTENT(String LB_CONTENT) {
            this.LB_CONTENT = LB_CONTENT;
        }

        public String getLB_FB_CODE() {
            return LB_FB_CODE;
        }

        public void setLB_FB_CODE(String LB_FB_CODE) {
            this.LB_FB_CODE = LB_FB_CODE;
        }

        public String getLB_FB_NAME() {
            return LB_FB_NAME;
        }

        public void setLB_FB_NAME(String LB_FB_NAME) {
            this.LB_FB_NAME = LB_FB_NAME;
        }

        public String getLB_FB_DATE() {
            return LB_FB_DATE;
        }

        public void setLB_FB_DATE(String LB_FB_DATE) {
            this.LB_FB_DATE = LB_FB_DATE;
        }

        public String getLB_ORDER() {
            return LB_ORDER;
        }

        public void setLB_ORDER(String LB_ORDER) {
            this.LB_ORDER = LB_ORDER;
        }

        public String getLB_IMG() {
            return LB_IMG;
        }

        public void setLB_IMG(String LB_IMG) {
            this.LB_IMG = LB_IMG;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getLB_SUMMARY() {
            return LB_SUMMARY;
        }

        public void setLB_SUMMARY(String LB_SUMMARY) {
            this.LB_SUMMARY = LB_SUMMARY;
        }

        public String getLB_ADDRESS_S() {
            return LB_ADDRESS_S;
        }

        public void setLB_ADDRESS_S(String LB_ADDRESS_S) {
            this.LB_ADDRESS_S = LB_ADDRESS_S;
        }
    }
}
