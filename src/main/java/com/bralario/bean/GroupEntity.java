/*
 * Mutable holder of an integer group id and its name, with plain getters and setters.
 */
package com.bralario.bean;

public class GroupEntity {
    private int groupId;
    private String groupName;

    public int getGroupId() {
        return this.groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
