/*
 * Builds one FriendDao and one GroupsDao over the same SQLiteOpenHelper and hands them out. Both
 * are created once in the package-private constructor and never replaced.
 */
package cn.rongcloud.im.db;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * 各表的Dao
 */
public class DaoSession {

    private final FriendDao friendDao;
    private final GroupsDao groupsDao;

    DaoSession(SQLiteOpenHelper helper) {
        friendDao = new FriendDao(helper);
        groupsDao = new GroupsDao(helper);
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }

    public GroupsDao getGroupsDao() {
        return groupsDao;
    }
}
