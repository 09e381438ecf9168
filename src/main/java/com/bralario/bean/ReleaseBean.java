/*
 * Shared by two endpoints, so both the publish and the edit paths read error and msg from it.
 */
package com.bralario.bean;

/**
 * Reply of info.publish and info.edit: only the error code and message.
 */
public class ReleaseBean {

    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
