package com.bralario.bean;

/**
 * Plain holder pairing an int group id with its name. Neither setter checks its value.
 */
public class GroupEntity {
    private int GroupId;
    private String GroupName;

    public int getGroupId() {
        return this.GroupId;
    }

    public void setGroupId(int paramInt) {
        this.GroupId = paramInt;
    }

    public String getGroupName() {
        return this.GroupName;
    }

    public void setGroupName(String paramString) {
        this.GroupName = paramString;
    }
}
