/*
 * Pairs a success flag with a list of RowsBean entries, each a flat record of JZ fields plus
 * DELETE_ZT. All fields are stored and returned as given.
 */
package com.vallalor.bean;

import java.util.List;

public class GDWeiJuZhenBean {

    private boolean success;
    /**
     * Null until setRows is called. The setter keeps the caller's list reference, not a copy.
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

        private int JZ_ID;
        private String JZ_MESSAGE;
        private String JZ_PICTURE;
        /**
         * An int, unlike the String order fields of the other row classes here, so its values
         * compare numerically. It reads 0 when unset, which cannot be told apart from an explicit
         * 0.
         */
        private int JZ_ORDER;
        private String DELETE_ZT;
        private String JZ_TITEL;

        public int getJZ_ID() {
            return JZ_ID;
        }

        public void setJZ_ID(int JZ_ID) {
            this.JZ_ID = JZ_ID;
        }

        public String getJZ_MESSAGE() {
            return JZ_MESSAGE;
        }

        public void setJZ_MESSAGE(String JZ_MESSAGE) {
            this.JZ_MESSAGE = JZ_MESSAGE;
        }

        public String getJZ_PICTURE() {
            return JZ_PICTURE;
        }

        public void setJZ_PICTURE(String JZ_PICTURE) {
            this.JZ_PICTURE = JZ_PICTURE;
        }

        public int getJZ_ORDER() {
            return JZ_ORDER;
        }

        public void setJZ_ORDER(int JZ_ORDER) {
            this.JZ_ORDER = JZ_ORDER;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getJZ_TITEL() {
            return JZ_TITEL;
        }

        public void setJZ_TITEL(String JZ_TITEL) {
            this.JZ_TITEL = JZ_TITEL;
        }
    }
}
