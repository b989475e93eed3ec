/*
 * Gives a success flag and a list of RowsBean records, each one int key and six Strings read and
 * written through plain accessors. Unlike the other row types shown alongside it, this row has no
 * DELETE_ZT field, so code that reads that value from other rows cannot do so here.
 */
package com.vallalor.bean;

import java.util.List;

public class GDHuoDongBean {

    private boolean success;
    /**
     * Null until setRows is called, so an empty list and a missing list are different states here.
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
         * Defaults to 0 when never set, since it is a primitive int.
         */
        private int HD_UNIN_ID;
        private String HD_UNIN_TITLE;
        private String HD_UNIN_CONTENT;
        /**
         * The name HD_UNIN_ADRESS_S stands as written, and its getter and setter use the same
         * spelling. Anything matching on property names must use it exactly.
         */
        private String HD_UNIN_ADRESS_S;
        private String HD_UNIN_PICTURE;
        private String HD_UNIN_TYPE;
        private String HD_UNIN_DATE;

        public int getHD_UNIN_ID() {
            return HD_UNIN_ID;
        }

        public void setHD_UNIN_ID(int HD_UNIN_ID) {
            this.HD_UNIN_ID = HD_UNIN_ID;
        }

        public String getHD_UNIN_TITLE() {
            return HD_UNIN_TITLE;
        }

        public void setHD_UNIN_TITLE(String HD_UNIN_TITLE) {
            this.HD_UNIN_TITLE = HD_UNIN_TITLE;
        }

        public String getHD_UNIN_CONTENT() {
            return HD_UNIN_CONTENT;
        }

        public void setHD_UNIN_CONTENT(String HD_UNIN_CONTENT) {
            this.HD_UNIN_CONTENT = HD_UNIN_CONTENT;
        }

        public String getHD_UNIN_ADRESS_S() {
            return HD_UNIN_ADRESS_S;
        }

        public void setHD_UNIN_ADRESS_S(String HD_UNIN_ADRESS_S) {
            this.HD_UNIN_ADRESS_S = HD_UNIN_ADRESS_S;
        }

        public String getHD_UNIN_PICTURE() {
            return HD_UNIN_PICTURE;
        }

        public void setHD_UNIN_PICTURE(String HD_UNIN_PICTURE) {
            this.HD_UNIN_PICTURE = HD_UNIN_PICTURE;
        }

        public String getHD_UNIN_TYPE() {
            return HD_UNIN_TYPE;
        }

        public void setHD_UNIN_TYPE(String HD_UNIN_TYPE) {
            this.HD_UNIN_TYPE = HD_UNIN_TYPE;
        }

        public String getHD_UNIN_DATE() {
            return HD_UNIN_DATE;
        }

        public void setHD_UNIN_DATE(String HD_UNIN_DATE) {
            this.HD_UNIN_DATE = HD_UNIN_DATE;
        }
    }
}
