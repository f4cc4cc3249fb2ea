/*
 * Holds the action strings that open screens. Each is a shared prefix plus a screen path, so a
 * sender and the matching filter must agree character for character.
 */
package com.tormevik.android.bumblebee.app;

/**
 * Intent actions of the screens the app opens by action; each is declared in the manifest's
 * intent-filter of its screen.
 */
public class IntentActions {
    /**
     * Every action below starts with this prefix, so changing it renames all of them at once.
     */
    private static final String PREFIX = "action.com.tormevik.android.bumblebee.app.";

    public static final String ACTION_SETTINGS = PREFIX + "ladset.LADSet";
    public static final String ACTION_DRIVER_DETAILS = PREFIX + "ladcontact.LADDriverDetail";
    public static final String ACTION_LOGIN = PREFIX + "ladlogin.LADLogin";
    public static final String ACTION_EXIT_APP = PREFIX + "LADTranslucentActivity";
    public static final String ACTION_OFFLINE = PREFIX + "LADOffLineActivity";
    public static final String LOGIN_CONFLICT = PREFIX + "LOGIN_CONFLICT";
    public static final String ACTION_TASK = PREFIX + "ladtask.LADNewTaskRemindActivity";
    public static final String ACTION_NEW_FRIEND = PREFIX + "ladcontact.LADNewLinkMan";
    public static final String ACTION_GOING_TO_SEND_CAR = PREFIX + "ladtask.LADGoingToSendCarActivity";
    /** 送达、发车、即将发车的通知都打开任务首页 */
    public static final String ACTION_TASK_ARRIVE = PREFIX + "ladcontact.LADIndexActivity";
    /**
     * This constant and the next are aliases of ACTION_TASK_ARRIVE, with equal strings, so an
     * intent sent with any of the three reaches the same screen.
     */
    public static final String ACTION_TASK_SEND_CAR = ACTION_TASK_ARRIVE;
    public static final String ACTION_GOING_TO_TASK_SEND_CAR = ACTION_TASK_ARRIVE;
}
