/*
 * Holds one flat record of four values, two ints and two strings, each with a plain getter and
 * setter and no logic between them.
 */
package com.vallalor.bean;

public class NewsTypeV1Bean {

    private int PACK_ID;
    private String PACK_NAME;
    /**
     * An int, so a value never set reads as 0, not null.
     */
    private int PACK_SHORT;
    private String DELETE_ZT;

    public int getPACK_ID() {
        return PACK_ID;
    }

    public void setPACK_ID(int PACK_ID) {
        this.PACK_ID = PACK_ID;
    }

    public String getPACK_NAME() {
        return PACK_NAME;
    }

    public void setPACK_NAME(String PACK_NAME) {
        this.PACK_NAME = PACK_NAME;
    }

    public int getPACK_SHORT() {
        return PACK_SHORT;
    }

    public void setPACK_SHORT(int PACK_SHORT) {
        this.PACK_SHORT = PACK_SHORT;
    }

    public String getDELETE_ZT() {
        return DELETE_ZT;
    }

    public void setDELETE_ZT(String DELETE_ZT) {
        this.DELETE_ZT = DELETE_ZT;
    }
}
