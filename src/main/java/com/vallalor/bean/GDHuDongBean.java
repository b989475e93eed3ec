/*
 * Holds a success flag and a list of RowsBean records of three ints and seven Strings. Each value
 * is reached through a get and set pair that stores or returns it with no checks.
 */
package com.vallalor.bean;

import java.util.List;

public class GDHuDongBean {

    private boolean success;
    /**
     * Kept by reference: the list passed to setRows is the one getRows returns, with no copy made.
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

        private int RELEASE_ID;
        /**
         * A plain int, so an unset value cannot be told apart from an explicit 0.
         */
        private int PLATE_ID;
        private String RELEASE_NR;
        private String MEMBER_NC;
        /**
         * RELEASE_PRAISE is an int while COMMENT_NUM below is a String. The first reads 0 when
         * unset and the second reads null. Arithmetic on COMMENT_NUM needs a parse, which can
         * throw NumberFormatException.
         */
        private int RELEASE_PRAISE;
        /**
         * Plain text with no parsing or time zone attached.
         */
        private String RELEASE_DATE;
        private String DELETE_ZT;
        private String RELEASE_PICTURE;
        private String COMMENT_NUM;
        private String MEMBER_TX;

        public String getCOMMENT_NUM() {
            return COMMENT_NUM;
        }

        public void setCOMMENT_NUM(String COMMENT_NUM) {
            this.COMMENT_NUM = COMMENT_NUM;
        }

        public String getMEMBER_TX() {
            return MEMBER_TX;
        }

        public void setMEMBER_TX(String MEMBER_TX) {
            this.MEMBER_TX = MEMBER_TX;
        }

        public int getRELEASE_ID() {
            return RELEASE_ID;
        }

        public void setRELEASE_ID(int RELEASE_ID) {
            this.RELEASE_ID = RELEASE_ID;
        }

        public int getPLATE_ID() {
            return PLATE_ID;
        }

        public void setPLATE_ID(int PLATE_ID) {
            this.PLATE_ID = PLATE_ID;
        }

        public String getRELEASE_NR() {
            return RELEASE_NR;
        }

        public void setRELEASE_NR(String RELEASE_NR) {
            this.RELEASE_NR = RELEASE_NR;
        }

        public String getMEMBER_NC() {
            return MEMBER_NC;
        }

        public void setMEMBER_NC(String MEMBER_NC) {
            this.MEMBER_NC = MEMBER_NC;
        }

        public int getRELEASE_PRAISE() {
            return RELEASE_PRAISE;
        }

        public void setRELEASE_PRAISE(int RELEASE_PRAISE) {
            this.RELEASE_PRAISE = RELEASE_PRAISE;
        }

        public String getRELEASE_DATE() {
            return RELEASE_DATE;
        }

        public void setRELEASE_DATE(String RELEASE_DATE) {
            this.RELEASE_DATE = RELEASE_DATE;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getRELEASE_PICTURE() {
            return RELEASE_PICTURE;
        }

        public void setRELEASE_PICTURE(String RELEASE_PICTURE) {
            this.RELEASE_PICTURE = RELEASE_PICTURE;
        }
    }
}
