/*
 * ORMLite-persisted record of one received push message, stored in the MessageExtra table and
 * Serializable so the whole object can be passed along. ORMLite instantiates rows through the
 * implicit no-argument constructor and fills the annotated fields directly. The accessors wrap
 * plain fields with no checks, and toString renders every field on one line.
 */
package com.tormevik.android.bumblebee.app.bean.message;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * @category 展示在消息中的信息Bean
 */
@DatabaseTable(tableName = "MessageExtra")
public class MessageExtra implements Serializable {
    /**
     * Primary key assigned by the database when ORMLite creates the row; a freshly built object
     * holds 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int id;

    // 消息唯一值
    @DatabaseField
    private String MessageId;
    // 消息标识key
    @DatabaseField
    private String MessageType;
    // 语音内容（语音字段消息）
    @DatabaseField
    private String extraVoiceContent;
    // Bean id
    @DatabaseField
    private String OrderCID;
    // 对应的Bean的json字符串
    @DatabaseField
    private String MessageData;
    // 推送方式 eg:友盟 或 SocketIO
    @DatabaseField
    private String pushType;
    // 创建时间
    @DatabaseField
    private String createTime;
    // 提醒时间
    @DatabaseField
    private long alarmTime;
    // 提醒时间间隔 单位：分钟
    @DatabaseField
    private String minutes;
    //企业Id
    @DatabaseField
    private String extraEntId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessageId() {
        return MessageId;
    }

    /**
     * The field is capitalised, so the lowercase parameter does not shadow it and the assignment
     * needs no this prefix.
     */
    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getExtraVoiceContent() {
        return extraVoiceContent;
    }

    public void setExtraVoiceContent(String extraVoiceContent) {
        this.extraVoiceContent = extraVoiceContent;
    }

    public String getOrderCID() {
        return OrderCID;
    }

    public void setOrderCID(String orderCID) {
        OrderCID = orderCID;
    }

    public String getMessageData() {
        return MessageData;
    }

    public void setMessageData(String messageData) {
        MessageData = messageData;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    /**
     * alarmTime is the only numeric column besides id; minutes is kept as a String, so arithmetic
     * on it needs parsing first.
     */
    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getExtraEntId() {
        return extraEntId;
    }

    public void setExtraEntId(String extraEntId) {
        this.extraEntId = extraEntId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while id and alarmTime are not, so a null
        // MessageId prints as MessageId='null' and the full MessageData JSON appears inline.
        return "MessageExtra{" +
                "id=" + id +
                ", MessageId='" + MessageId + '\'' +
                ", MessageType='" + MessageType + '\'' +
                ", extraVoiceContent='" + extraVoiceContent + '\'' +
                ", OrderCID='" + OrderCID + '\'' +
                ", MessageData='" + MessageData + '\'' +
                ", pushType='" + pushType + '\'' +
                ", createTime='" + createTime + '\'' +
                ", alarmTime=" + alarmTime +
                ", minutes='" + minutes + '\'' +
                ", extraEntId='" + extraEntId + '\'' +
                '}';
    }
}
