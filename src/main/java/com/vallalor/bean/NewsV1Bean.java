/*
 * Wraps a success flag and a list of news rows; each row carries 27 independent values, seven ints
 * and twenty strings, reached only through plain getters and setters. Several fields share a stem,
 * such as NEWS_PACK and NEWS_PACK_NAME or NEWS_FB_DATE and NEWS_FB_DATE_SHORT, but no method links
 * them, so each must be set on its own. Unset strings read as null and unset ints as 0.
 */
package com.vallalor.bean;

import java.util.List;

public class NewsV1Bean {

    private boolean success;
    /**
     * Null until setRows; the list reference is stored and returned as is, so edits made through
     * getRows show up here.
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
     * A separate type from the RowsBean classes in the special-topic beans, though its SPECIAL_ID
     * has the same name and int type as theirs, so the two can be compared directly as ints.
     */
    public static class RowsBean {

        /**
         * Set separately from NEWS_FB_DATE; changing one leaves the other as it was.
         */
        private String NEWS_FB_DATE_SHORT;
        /**
         * Text paired by name with NEWS_TYPE below; the class does not keep the two in step.
         */
        private String NEWS_TYPE_NAME;
        private String NEWS_CHECK_NAME;
        /**
         * Shares a stem with the int NEWS_PACK; setting either does not update the other.
         */
        private String NEWS_PACK_NAME;
        private String NEWS_FROM_NAME;
        private String NEWS_SHOW_NAME;
        /**
         * Unset ids read as 0, so 0 cannot be told apart from a missing id.
         */
        private int NEWS_ID;
        private int SPECIAL_ID;
        private String NEWS_TITLE;
        /**
         * Stored exactly as set; no getter here trims, escapes or shortens text.
         */
        private String NEWS_CONTENT;
        private String NEWS_FB_CODE;
        private String NEWS_FB_NAME;
        private String NEWS_FB_DATE;
        private String NEWS_IMG;
        private String NEWS_TOP_ZT;
        /**
         * A String, unlike the int fields NEWS_PACK, NEWS_FROM and NEWS_SHOW, so compare it with
         * equals rather than ==.
         */
        private String NEWS_TYPE;
        private String NEWS_SUMMARY;
        /**
         * Text, not a boolean; compare with equals, because == on strings tests identity, not
         * content.
         */
        private String DELETE_ZT;
        private String NEWS_CHECK;
        /**
         * An int, so ordering by it is numeric: 9 comes before 10, unlike text ordering where "10"
         * comes first.
         */
        private int NEWS_ORDER;
        private String NEWS_ADDRESS_S;
        private String NEWS_SHARE;
        /**
         * Starts at 0 and changes only through setNEWS_NUM; nothing here counts or increments it.
         */
        private int NEWS_NUM;
        private String NEWS_MARK;
        /**
         * Like NEWS_FROM and NEWS_SHOW, an int whose _NAME counterpart is a separate String field;
         * the two are never set together here.
         */
        private int NEWS_PACK;
        private int NEWS_FROM;
        private int NEWS_SHOW;

        public String getNEWS_FB_DATE_SHORT() {
            return NEWS_FB_DATE_SHORT;
        }

        public void setNEWS_FB_DATE_SHORT(String NEWS_FB_DATE_SHORT) {
            this.NEWS_FB_DATE_SHORT = NEWS_FB_DATE_SHORT;
        }

        public String getNEWS_TYPE_NAME() {
            return NEWS_TYPE_NAME;
        }

        public void setNEWS_TYPE_NAME(String NEWS_TYPE_NAME) {
            this.NEWS_TYPE_NAME = NEWS_TYPE_NAME;
        }

        public String getNEWS_CHECK_NAME() {
            return NEWS_CHECK_NAME;
        }

        public void setNEWS_CHECK_NAME(String NEWS_CHECK_NAME) {
            this.NEWS_CHECK_NAME = NEWS_CHECK_NAME;
        }

        public String getNEWS_PACK_NAME() {
            return NEWS_PACK_NAME;
        }

        public void setNEWS_PACK_NAME(String NEWS_PACK_NAME) {
            this.NEWS_PACK_NAME = NEWS_PACK_NAME;
        }

        public String getNEWS_FROM_NAME() {
            return NEWS_FROM_NAME;
        }

        public void setNEWS_FROM_NAME(String NEWS_FROM_NAME) {
            this.NEWS_FROM_NAME = NEWS_FROM_NAME;
        }

        public String getNEWS_SHOW_NAME() {
            return NEWS_SHOW_NAME;
        }

        public void setNEWS_SHOW_NAME(String NEWS_SHOW_NAME) {
            this.NEWS_SHOW_NAME = NEWS_SHOW_NAME;
        }

        public int getNEWS_ID() {
            return NEWS_ID;
        }

        /**
         * Accepts any int, negative or zero included; no range check is made.
         */
        public void setNEWS_ID(int NEWS_ID) {
            this.NEWS_ID = NEWS_ID;
        }

        public int getSPECIAL_ID() {
            return SPECIAL_ID;
        }

        public void setSPECIAL_ID(int SPECIAL_ID) {
            this.SPECIAL_ID = SPECIAL_ID;
        }

        public String getNEWS_TITLE() {
            return NEWS_TITLE;
        }

        public void setNEWS_TITLE(String NEWS_TITLE) {
            this.NEWS_TITLE = NEWS_TITLE;
        }

        public String getNEWS_CONTENT() {
            return NEWS_CONTENT;
        }

        public void setNEWS_CONTENT(String NEWS_CONTENT) {
            this.NEWS_CONTENT = NEWS_CONTENT;
        }

        public String getNEWS_FB_CODE() {
            return NEWS_FB_CODE;
        }

        public void setNEWS_FB_CODE(String NEWS_FB_CODE) {
            this.NEWS_FB_CODE = NEWS_FB_CODE;
        }

        public String getNEWS_FB_NAME() {
            return NEWS_FB_NAME;
        }

        public void setNEWS_FB_NAME(String NEWS_FB_NAME) {
            this.NEWS_FB_NAME = NEWS_FB_NAME;
        }

        public String getNEWS_FB_DATE() {
            return NEWS_FB_DATE;
        }

        public void setNEWS_FB_DATE(String NEWS_FB_DATE) {
            this.NEWS_FB_DATE = NEWS_FB_DATE;
        }

        public String getNEWS_IMG() {
            return NEWS_IMG;
        }

        public void setNEWS_IMG(String NEWS_IMG) {
            this.NEWS_IMG = NEWS_IMG;
        }

        public String getNEWS_TOP_ZT() {
            return NEWS_TOP_ZT;
        }

        public void setNEWS_TOP_ZT(String NEWS_TOP_ZT) {
            this.NEWS_TOP_ZT = NEWS_TOP_ZT;
        }

        public String getNEWS_TYPE() {
            return NEWS_TYPE;
        }

        public void setNEWS_TYPE(String NEWS_TYPE) {
            this.NEWS_TYPE = NEWS_TYPE;
        }

        public String getNEWS_SUMMARY() {
            return NEWS_SUMMARY;
        }

        public void setNEWS_SUMMARY(String NEWS_SUMMARY) {
            this.NEWS_SUMMARY = NEWS_SUMMARY;
        }

        public String getDELETE_ZT() {
            return DELETE_ZT;
        }

        public void setDELETE_ZT(String DELETE_ZT) {
            this.DELETE_ZT = DELETE_ZT;
        }

        public String getNEWS_CHECK() {
            return NEWS_CHECK;
        }

        public void setNEWS_CHECK(String NEWS_CHECK) {
            this.NEWS_CHECK = NEWS_CHECK;
        }

        public int getNEWS_ORDER() {
            return NEWS_ORDER;
        }

        public void setNEWS_ORDER(int NEWS_ORDER) {
            this.NEWS_ORDER = NEWS_ORDER;
        }

        public String getNEWS_ADDRESS_S() {
            return NEWS_ADDRESS_S;
        }

        public void setNEWS_ADDRESS_S(String NEWS_ADDRESS_S) {
            this.NEWS_ADDRESS_S = NEWS_ADDRESS_S;
        }

        public String getNEWS_SHARE() {
            return NEWS_SHARE;
        }

        public void setNEWS_SHARE(String NEWS_SHARE) {
            this.NEWS_SHARE = NEWS_SHARE;
        }

        public int getNEWS_NUM() {
            return NEWS_NUM;
        }

        public void setNEWS_NUM(int NEWS_NUM) {
            this.NEWS_NUM = NEWS_NUM;
        }

        public String getNEWS_MARK() {
            return NEWS_MARK;
        }

        public void setNEWS_MARK(String NEWS_MARK) {
            this.NEWS_MARK = NEWS_MARK;
        }

        public int getNEWS_PACK() {
            return NEWS_PACK;
        }

        public void setNEWS_PACK(int NEWS_PACK) {
            this.NEWS_PACK = NEWS_PACK;
        }

        public int getNEWS_FROM() {
            return NEWS_FROM;
        }

        public void setNEWS_FROM(int NEWS_FROM) {
            this.NEWS_FROM = NEWS_FROM;
        }

        public int getNEWS_SHOW() {
            return NEWS_SHOW;
        }

        public void setNEWS_SHOW(int NEWS_SHOW) {
            this.NEWS_SHOW = NEWS_SHOW;
        }
    }
}
