/*
 * Immutable event; the text is stored exactly as passed in, with no trimming.
 */
package com.bralario.bean;

/**
 * EventBus event: the group name typed in InputPopup.
 */
public class HomeEventBean {

    private String groupName;

    public HomeEventBean(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
