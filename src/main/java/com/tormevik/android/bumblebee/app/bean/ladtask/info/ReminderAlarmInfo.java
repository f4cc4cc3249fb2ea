/*
 * Stores one reminder or alarm for an order as a row of the ORMLite table ReminderAlarmInfo. The
 * row has a database-generated id, the order number, creation time, alarm time, lead minutes,
 * message data and extra voice text. All seven fields are columns, and the class has only
 * accessors.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

// 提醒告警信息
@DatabaseTable(tableName = "ReminderAlarmInfo")
public class ReminderAlarmInfo implements Serializable {

    /**序号*/
    @DatabaseField(generatedId = true)
    private int id;

    /**表中对应订单号*/
    @DatabaseField
    private String OrderCID;

    /**表中的创建时间*/
    @DatabaseField
    private String createTime;

    /**告警时间*/
    @DatabaseField
    private long alarmTime;

    /**提前提醒分钟数*/
    @DatabaseField
    private String minutes;

    /**消息内容数据**/
    @DatabaseField
    private String MessageData;

    /**提醒语音个性化文字**/
    @DatabaseField
    private String extraVoiceContent;

    /**
     * With generatedId, the database assigns id when the row is created, and it reads 0 before
     * that.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * OrderCID is not unique, so one order can have several reminder rows, each told apart by id.
     */
    public String getOrderCID() {
        return OrderCID;
    }

    public void setOrderCID(String OrderCID) {
        this.OrderCID = OrderCID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * alarmTime is a long while createTime is text, so comparing the two needs a parse of
     * createTime first.
     */
    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    /**
     * minutes is stored as text, so any arithmetic on the lead time needs a parse that handles a
     * null or non-numeric value.
     */
    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getMessageData() {
        return MessageData;
    }

    public void setMessageData(String messageData) {
        MessageData = messageData;
    }

    public String getExtraVoiceContent() {
        return extraVoiceContent;
    }

    public void setExtraVoiceContent(String extraVoiceContent) {
        this.extraVoiceContent = extraVoiceContent;
    }
}
