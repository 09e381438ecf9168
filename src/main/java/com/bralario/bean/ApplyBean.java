/*
 * Read-only holder; a field never filled keeps the Java default, 0 for error and null for msg.
 */
package com.bralario.bean;

/**
 * Reply of agent.apply: only the error code and message.
 */
public class ApplyBean {

    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
