/*
 * Holds one member record as a mutable set of private fields, each read and written only through
 * its own public getter and setter. No member validates, converts or derives anything: setters
 * store exactly what they receive and getters hand it back. Paired values, such as a raw date and
 * its short form or two search bounds, stay consistent only if the caller sets both. The string
 * form of an instance is its MEMBER_CODE alone.
 */
package com.vallalor.bean;

public class GDPersonBean {

    /**
     * An int, so an instance on which setMEMBER_ID was never called reports 0 rather than null,
     * and callers cannot tell an unset id from a real id of 0.
     */
    private int MEMBER_ID;
    private String MEMBER_CODE;
    /**
     * Kept exactly as passed to the setter and returned unchanged by the getter; nothing in this
     * class transforms the value.
     */
    private String MEMBER_PWD;
    private String MEMBER_TEL;
    private String MEMBER_NAME;
    private String MEMBER_REG_DATE;
    private String MEMBER_DZ;
    private String MEMBER_SFZ;
    private String MEMBER_XB;
    private String MEMBER_TX;
    private String MEMBER_NC;
    private String MEMBER_PROGRESS;
    /**
     * Like MEMBER_ID, an int that reads 0 until set. The setter has no range check, so a negative
     * age is stored as given.
     */
    private int MEMBER_AGE;
    private String SCHOOL_NAME;
    private String BUILDING_NAME;
    private String FACULTY_NAME;

    public String getMEMBER_XB_NAME() {
        return MEMBER_XB_NAME;
    }

    public void setMEMBER_XB_NAME(String MEMBER_XB_NAME) {
        this.MEMBER_XB_NAME = MEMBER_XB_NAME;
    }

    /**
     * Set independently of MEMBER_XB: changing either one never updates the other.
     */
    private String MEMBER_XB_NAME;

    public String getMEMBER_EDUCATION_NAME() {
        return MEMBER_EDUCATION_NAME;
    }

    public void setMEMBER_EDUCATION_NAME(String MEMBER_EDUCATION_NAME) {
        this.MEMBER_EDUCATION_NAME = MEMBER_EDUCATION_NAME;
    }

    private String MEMBER_EDUCATION_NAME;

    public String getMEMBER_REG_DATE_SHORT() {
        return MEMBER_REG_DATE_SHORT;
    }

    public void setMEMBER_REG_DATE_SHORT(String MEMBER_REG_DATE_SHORT) {
        this.MEMBER_REG_DATE_SHORT = MEMBER_REG_DATE_SHORT;
    }

    /**
     * Separate from MEMBER_REG_DATE. Neither setter derives or refreshes the other, so a caller
     * must set both to keep them in step.
     */
    private String MEMBER_REG_DATE_SHORT;
    /**
     * SEARCH_DATE_Q and SEARCH_DATE_Z are stored independently. Nothing checks that one comes
     * before the other, and either may stay null.
     */
    private String SEARCH_DATE_Q;
    private String SEARCH_DATE_Z;

    /**
     * Declared to return Object although the field and the setter use String, so callers need a
     * cast before calling String methods on the result.
     */
    public Object getSEARCH_DATE_Q() {
        return SEARCH_DATE_Q;
    }

    public void setSEARCH_DATE_Q(String SEARCH_DATE_Q) {
        this.SEARCH_DATE_Q = SEARCH_DATE_Q;
    }

    public String getSEARCH_DATE_Z() {
        return SEARCH_DATE_Z;
    }

    public void setSEARCH_DATE_Z(String SEARCH_DATE_Z) {
        this.SEARCH_DATE_Z = SEARCH_DATE_Z;
    }

    public String getSCHOOL_NAME() {
        return SCHOOL_NAME;
    }

    public void setSCHOOL_NAME(String SCHOOL_NAME) {
        this.SCHOOL_NAME = SCHOOL_NAME;
    }

    public String getBUILDING_NAME() {
        return BUILDING_NAME;
    }

    public void setBUILDING_NAME(String BUILDING_NAME) {
        this.BUILDING_NAME = BUILDING_NAME;
    }

    public String getFACULTY_NAME() {
        return FACULTY_NAME;
    }

    public void setFACULTY_NAME(String FACULTY_NAME) {
        this.FACULTY_NAME = FACULTY_NAME;
    }

    public int getMEMBER_ID() {
        return MEMBER_ID;
    }

    public void setMEMBER_ID(int MEMBER_ID) {
        this.MEMBER_ID = MEMBER_ID;
    }

    public String getMEMBER_CODE() {
        return MEMBER_CODE;
    }

    public void setMEMBER_CODE(String MEMBER_CODE) {
        this.MEMBER_CODE = MEMBER_CODE;
    }

    public String getMEMBER_PWD() {
        return MEMBER_PWD;
    }

    public void setMEMBER_PWD(String MEMBER_PWD) {
        this.MEMBER_PWD = MEMBER_PWD;
    }

    public String getMEMBER_TEL() {
        return MEMBER_TEL;
    }

    public void setMEMBER_TEL(String MEMBER_TEL) {
        this.MEMBER_TEL = MEMBER_TEL;
    }

    public String getMEMBER_NAME() {
        return MEMBER_NAME;
    }

    public void setMEMBER_NAME(String MEMBER_NAME) {
        this.MEMBER_NAME = MEMBER_NAME;
    }

    public String getMEMBER_REG_DATE() {
        return MEMBER_REG_DATE;
    }

    public void setMEMBER_REG_DATE(String MEMBER_REG_DATE) {
        this.MEMBER_REG_DATE = MEMBER_REG_DATE;
    }

    public String getMEMBER_DZ() {
        return MEMBER_DZ;
    }

    public void setMEMBER_DZ(String MEMBER_DZ) {
        this.MEMBER_DZ = MEMBER_DZ;
    }

    public String getMEMBER_SFZ() {
        return MEMBER_SFZ;
    }

    public void setMEMBER_SFZ(String MEMBER_SFZ) {
        this.MEMBER_SFZ = MEMBER_SFZ;
    }

    public String getMEMBER_XB() {
        return MEMBER_XB;
    }

    public void setMEMBER_XB(String MEMBER_XB) {
        this.MEMBER_XB = MEMBER_XB;
    }

    public String getMEMBER_TX() {
        return MEMBER_TX;
    }

    public void setMEMBER_TX(String MEMBER_TX) {
        this.MEMBER_TX = MEMBER_TX;
    }

    public String getMEMBER_NC() {
        return MEMBER_NC;
    }

    public void setMEMBER_NC(String MEMBER_NC) {
        this.MEMBER_NC = MEMBER_NC;
    }

    public String getMEMBER_PROGRESS() {
        return MEMBER_PROGRESS;
    }

    public void setMEMBER_PROGRESS(String MEMBER_PROGRESS) {
        this.MEMBER_PROGRESS = MEMBER_PROGRESS;
    }

    public int getMEMBER_AGE() {
        return MEMBER_AGE;
    }

    public void setMEMBER_AGE(int MEMBER_AGE) {
        this.MEMBER_AGE = MEMBER_AGE;
    }

    /**
     * Returns MEMBER_CODE, which is null until it is set; concatenating such an instance into a
     * string then yields "null". Two instances with the same MEMBER_CODE print the same even when
     * their other fields differ.
     */
    @Override
    public String toString() {
        return MEMBER_CODE;
    }
}
