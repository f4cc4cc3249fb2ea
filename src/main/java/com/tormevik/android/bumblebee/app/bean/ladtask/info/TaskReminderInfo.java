/*
 * Stores one received reminder message for an order as a row of the ORMLite table
 * TaskReminderInfo, keyed by a database-generated id. Each of its twelve fields is a column:
 * message id, order and order-car ids, start and end area names, receive time, the entrusting
 * enterprise's name and logo, planned arrival and departure times, and duration. Several of these
 * share names and types with fields of OrdersInfo. The class has only accessors and toString.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 信息的实体类
 */
@DatabaseTable(tableName = "TaskReminderInfo")
public class TaskReminderInfo implements Serializable {
    /**表中对应的id*/
    @DatabaseField(generatedId = true)
    private int id;

    /**消息ID*/
    @DatabaseField
    private String messageId;

    /**订单ID*/
    @DatabaseField
    private String orderCID;

    /**订单车辆ID*/
    @DatabaseField
    private String orderCarId;

    /**出发地名称*/
    @DatabaseField
    private String startAreaName;

    /*目的地名称*/
    @DatabaseField
    private String endAreaName;

    /*接收信息的时间*/
    @DatabaseField
    private String receiverTime;

    /**委托企业名称*/
    @DatabaseField
    private String entrustEntName;

    /**委托企业LOGO*/
    @DatabaseField
    private String entrustEntLogo;

    /**预计到达时间*/
    @DatabaseField
    private String endAreaPlanArriveTime;

    /**预计发车时间*/
    @DatabaseField
    private String startAreaPlanLeavTime;

    /**运行时间*/
    @DatabaseField
    private int duration;

    /**
     * With generatedId, the database sets id when the row is created, and it reads 0 until then.
     * It is the only unique field, so the same messageId or orderCID can appear in several rows.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * orderCID is not unique, so querying by it finds every reminder stored for one order.
     */
    public String getOrderCID() {
        return orderCID;
    }

    public void setOrderCID(String orderCID) {
        this.orderCID = orderCID;
    }

    public String getStartAreaName() {
        return startAreaName;
    }

    public void setStartAreaName(String startAreaName) {
        this.startAreaName = startAreaName;
    }

    public String getEndAreaName() {
        return endAreaName;
    }

    public void setEndAreaName(String endAreaName) {
        this.endAreaName = endAreaName;
    }

    /**
     * receiverTime is text, unlike the long alarm time in ReminderAlarmInfo, so ordering by time
     * needs a parse or a sortable string format.
     */
    public String getReceiverTime() {
        return receiverTime;
    }

    public void setReceiverTime(String receiverTime) {
        this.receiverTime = receiverTime;
    }

    public String getEntrustEntName() {
        return entrustEntName;
    }

    public void setEntrustEntName(String entrustEntName) {
        this.entrustEntName = entrustEntName;
    }

    /**
     * The planned times are strings with the same names as in OrdersInfo, so values can be copied
     * across without conversion.
     */
    public String getEndAreaPlanArriveTime() {
        return endAreaPlanArriveTime;
    }

    public void setEndAreaPlanArriveTime(String endAreaPlanArriveTime) {
        this.endAreaPlanArriveTime = endAreaPlanArriveTime;
    }

    public String getStartAreaPlanLeavTime() {
        return startAreaPlanLeavTime;
    }

    public void setStartAreaPlanLeavTime(String startAreaPlanLeavTime) {
        this.startAreaPlanLeavTime = startAreaPlanLeavTime;
    }

    /**
     * duration is an int column, and nothing in this class fixes its unit.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The logo is stored as text only, and nothing here loads or checks it.
     */
    public String getEntrustEntLogo() {
        return entrustEntLogo;
    }

    public void setEntrustEntLogo(String entrustEntLogo) {
        this.entrustEntLogo = entrustEntLogo;
    }

    /**
     * messageId is a plain column with no unique constraint, so storing the same message twice
     * gives two rows.
     */
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getOrderCarId() {
        return orderCarId;
    }

    public void setOrderCarId(String orderCarId) {
        this.orderCarId = orderCarId;
    }

    /**
     * Writes all twelve fields and quotes each string field, so a null one shows as 'null'.
     */
    @Override
    public String toString() {
        return "TaskReminderInfo{" +
                "id=" + id +
                ", messageId='" + messageId + '\'' +
                ", orderCID='" + orderCID + '\'' +
                ", orderCarId='" + orderCarId + '\'' +
                ", startAreaName='" + startAreaName + '\'' +
                ", endAreaName='" + endAreaName + '\'' +
                ", receiverTime='" + receiverTime + '\'' +
                ", entrustEntName='" + entrustEntName + '\'' +
                ", entrustEntLogo='" + entrustEntLogo + '\'' +
                ", endAreaPlanArriveTime='" + endAreaPlanArriveTime + '\'' +
                ", startAreaPlanLeavTime='" + startAreaPlanLeavTime + '\'' +
                ", duration=" + duration +
                '}';
    }
}
