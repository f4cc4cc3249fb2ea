/*
 * Caches one order as a row of the ORMLite table TaskOrdersInfo. The order number is the key, the
 * main order data is one string column, and the status code has its own column, so a query can
 * filter on status without reading that string.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 订单信息内容
 */
@DatabaseTable(tableName = "TaskOrdersInfo")
public class TaskOrdersInfo implements Serializable {
    /**表中对应订单号*/
    @DatabaseField(id = true)
    private String OrdersCID;

    /**表中订单主要信息*/
    @DatabaseField
    private String ordersInfo;

    /**表中订单状态*/
    @DatabaseField
    private int ordersStatus;

    /**
     * OrdersCID uses id = true, so ORMLite does not generate it; it must be set before insert, and
     * one order number maps to at most one row.
     */
    public String getOrdersCID() {
        return OrdersCID;
    }

    public void setOrdersCID(String OrdersCID) {
        this.OrdersCID = OrdersCID;
    }

    public String getOrdersInfo() {
        return ordersInfo;
    }

    /**
     * Stored as one text column; its format is set by whoever writes it, not by this class.
     */
    public void setOrdersInfo(String ordersInfo) {
        this.ordersInfo = ordersInfo;
    }

    public int getOrdersStatus() {
        return ordersStatus;
    }

    public void setOrdersStatus(int ordersStatus) {
        this.ordersStatus = ordersStatus;
    }

    /**
     * ordersStatus is quoted here although it is an int, so status 5 prints as ordersStatus='5'.
     */
    @Override
    public String toString() {
        return "TaskOrdersInfo{" +
                "OrdersCID='" + OrdersCID + '\'' +
                ", ordersInfo='" + ordersInfo + '\'' +
                ", ordersStatus='" + ordersStatus + '\'' +
                '}';
    }
}
