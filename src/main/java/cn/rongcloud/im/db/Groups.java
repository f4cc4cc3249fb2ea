/*
 * Immutable group record of four text fields, set once in the constructor. GroupsDao.toValues
 * copies each getter into the matching GROUPS column.
 */
package cn.rongcloud.im.db;

/**
 * 群组，role为当前用户在群中的角色
 */
public class Groups {

    private String groupsId;
    private String name;
    private String portraitUri;
    /**
     * Kept as text, whereas GetGroupResponse carries the role as an int.
     */
    private String role;

    public Groups(String groupsId, String name, String portraitUri, String role) {
        this.groupsId = groupsId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.role = role;
    }

    public String getGroupsId() {
        return groupsId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getRole() {
        return role;
    }
}
