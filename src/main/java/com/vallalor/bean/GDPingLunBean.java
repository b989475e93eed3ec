/*
 * Pairs a success flag with a list of comment rows, all set and read through plain accessors with
 * no logic. A new instance starts with success false and rows null, so callers should check both
 * before they iterate the rows.
 */
package com.vallalor.bean;

import java.util.List;

public class GDPingLunBean {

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
     * Stores the given list reference itself rather than a copy, so later changes to that list are
     * seen through getRows.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static, so a row can be created without an enclosing GDPingLunBean.
     */
    public static class RowsBean {

        private int COMMENT_ID;
        /**
         * An int that reads 0 until set. Nothing here checks that the id matches any other record.
         */
        private int RELEASE_ID;
        private String MEMBER_TX;
        private String COMMENT_NR;
        private String MEMBER_NC;
        private String COMMENT_DATE;
        /**
         * DELETE_ZT is kept as a raw String that nothing here interprets, so any filtering on it
         * is left to callers.
         */
        private String DELETE_ZT;

        public String getMEMBER_TX() {
            return MEMBER_TX;
        }

        public void setMEMBER_TX(String MEMBER_TX) {
            this.MEMBER_TX = MEMBER_TX;
        }

        public int getCOMMENT_ID() {
            return COMMENT_ID;
        }

        public void setCOMMENT_ID(int COMMENT_ID) {
            this.COMMENT_ID = COMMENT_ID;
        }

        public int getRELEASE_ID() {
            return RELEASE_ID;
        }

        public void setRELEASE_ID(int RELEASE_ID) {
            this.RELEASE_ID = RELEASE_ID;
        }

        public String getCOMMENT_NR() {
            return COMMENT_NR;
        }

        public void setCOMMENT_NR(String COMMENT_NR) {
            this.COMMENT_NR = COMMENT_NR;
        }

        public String getMEMBER_NC() {
            return MEMBER_NC;
        }

        public void setMEMBER_NC(String MEMBER_NC) {
            this.MEMBER_NC = MEMBER_NC;
        }

        public String getCOMMENT_DATE() {
            return COMMENT_DATE;
        }

        public void setCOMMENT_DATE(String COMMENT_DATE) {
            this.COMMENT_DATE = COMMENT_DATE;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }
    }
}
