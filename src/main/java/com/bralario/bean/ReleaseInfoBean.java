/*
 * Read-only: tells only whether the store was published, via error and msg.
 */
package com.bralario.bean;

/**
 * Reply of store.publish: only the error code and message.
 */
public class ReleaseInfoBean {

    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
