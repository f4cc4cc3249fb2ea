/*
 * Immutable friend record. The constructor sets all six text fields and only getters follow, so
 * changing a friend means building a new object. FriendDao.toValues copies each getter into the
 * column of the same name.
 */
package cn.rongcloud.im.db;

/**
 * 好友
 */
public class Friend {

    /**
     * Written to the USER_ID column, which is the NOT NULL primary key, so a row insert needs it
     * set.
     */
    private String userId;
    private String name;
    private String portraitUri;
    private String displayName;
    private String region;
    private String phoneNumber;

    public Friend(String userId, String name, String portraitUri, String displayName, String region, String phoneNumber) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.displayName = displayName;
        this.region = region;
        this.phoneNumber = phoneNumber;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRegion() {
        return region;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
