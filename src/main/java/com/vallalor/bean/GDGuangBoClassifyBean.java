/*
 * A bean for the radio category reply with no logic of its own: the outer object carries the
 * success flag and the category list, and each RowsBean one category, all read and written only
 * through getters and setters.
 */
package com.vallalor.bean;

import java.util.List;

/**
 * Radio on-demand categories: success flag and rows. rows is null until set.
 */
public class GDGuangBoClassifyBean {

    private boolean success;
    private List<RowsBean> rows;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<RowsBean> getRows() {
        // The stored list itself is returned, not a copy, so a caller's changes stay in the bean.
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One category; TYPE_PICTURE is a path relative to URL.root.
     */
    public static class RowsBean {

        /**
         * TYPE_ID is 0 and the strings are null until their setters are called.
         */
        private int TYPE_ID;
        private String TYPE_NAME;
        private String TYPE_PICTURE;

        public int getTYPE_ID() {
            return TYPE_ID;
        }

        public void setTYPE_ID(int TYPE_ID) {
            this.TYPE_ID = TYPE_ID;
        }

        public String getTYPE_NAME() {
            return TYPE_NAME;
        }

        public void setTYPE_NAME(String TYPE_NAME) {
            this.TYPE_NAME = TYPE_NAME;
        }

        public String getTYPE_PICTURE() {
            return TYPE_PICTURE;
        }

        public void setTYPE_PICTURE(String TYPE_PICTURE) {
            this.TYPE_PICTURE = TYPE_PICTURE;
        }
    }
}
