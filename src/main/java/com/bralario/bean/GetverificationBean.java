/*
 * Read-only: reports only whether the SMS request went through, via error and msg.
 */
package com.bralario.bean;

/**
 * Reply of system.sms.post: only the error code and message.
 */
public class GetverificationBean {

    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
