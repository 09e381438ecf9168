/*
 * No setters: error and msg are read-only once the reply object exists.
 */
package com.bralario.bean;

/**
 * Reply of info.delete: only the error code and message.
 */
public class DeleteItemBean {

    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
