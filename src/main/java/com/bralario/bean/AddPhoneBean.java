/*
 * Has no setters, so nothing here changes error or msg; if never filled they read 0 and null.
 */
package com.bralario.bean;

/**
 * Reply of phone.add: only the error code and message.
 */
public class AddPhoneBean {

    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
