package com.vallalor.bean;

/** The server's reply to a write: success, or the refusal's errorMsg, and the reply's own value. */
public class GDMessageBean {
    private boolean success;
    private String errorMsg;
    private String yzm;
    private String picture;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getYzm() {
        return yzm;
    }

    public String getPicture() {
        return picture;
    }

    public String getMessage() {
        return message;
    }
}
