/*
 * Member entity that adds a GroupInfo reference and a bind flag, false by default, to
 * BaseMemberEntity.
 */
package com.drabetro.cloud.entities;

public class GroupEntity extends BaseMemberEntity {

    private static final long serialVersionUID = 1L;
    private GroupInfo info;
    private boolean bind;

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setInfo(GroupInfo info) {
        this.info = info;
    }

    public GroupInfo getInfo() {
        return info;
    }

}
