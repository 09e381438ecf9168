package com.bralario.bean;

/**
 * EventBus event: the group name typed in InputPopup.
 */
public class HomeEventBean {

    private String msg;

    public HomeEventBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
