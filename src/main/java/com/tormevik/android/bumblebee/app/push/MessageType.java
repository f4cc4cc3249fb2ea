/*
 * Maps the type string carried in a push message's extra to a constant. Each constant pairs that
 * wire value with the intent action the receiver opens when the notification is clicked. An empty
 * action means a click opens no page.
 */
package com.tormevik.android.bumblebee.app.push;

import com.tormevik.android.bumblebee.app.IntentActions;

/**
 * 推送消息类型枚举类
 */
public enum MessageType {

    /**
     * getEnum falls back to this constant for any unmatched value. The receiver stores messages of
     * this type without acting on them.
     */
    Unkonwn("Unkonwn", "Unkonwn"),

    /**
     * 订单信息
     */
    Task("Task", IntentActions.ACTION_TASK),

    /**
     * 新好友消息
     */
    New_Friend("New_Friend", IntentActions.ACTION_NEW_FRIEND),

    /**
     * 企业词典信息
     */
    DICTINFO("UpdateDictInfo", ""),

    /**
     * 任务处理提示消息
     */
    TASK_NOTIFY("TaskNotify", ""),

    /**
     * 车辆在途消息
     */
    TASK_WAY("TaskWay", ""),

    /**
     * 送达消息
     */
    TASK_ARRIVE("TaskArrive", IntentActions.ACTION_TASK_ARRIVE),
    /**
     * 车辆发车消息
     */
    TASK_SEND_CAR("TaskSendCar", IntentActions.ACTION_TASK_SEND_CAR),
    /**
     * 即将发车的提醒消息
     */
    GoingtoTaskSendCar("GoingToTaskSendCar", IntentActions.ACTION_GOING_TO_TASK_SEND_CAR),
    /**
     * 自动登出的消息
     */
    OffLine("OffLine", IntentActions.ACTION_OFFLINE);

    private final String val;
    private final String activityAction;

    MessageType(String val, String activityAction) {
        this.val = val;
        this.activityAction = activityAction;
    }

    public String getValue() {
        return val;
    }

    public String getActivityAction() {
        return activityAction;
    }

    /**
     * 得到枚举对象的方法
     *
     * @param value 通过枚举值获取
     * @return 相应的枚举类型值
     */
    public static MessageType getEnum(String value) {
        // This is a linear, case-sensitive match on the wire value. A null value matches nothing
        // and yields Unkonwn.
        for (MessageType menum : values()) {
            if (menum.getValue().equals(value)) {
                return menum;
            }
        }
        return Unkonwn;
    }
}
