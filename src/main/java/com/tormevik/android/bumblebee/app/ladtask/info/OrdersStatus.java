/*
 * Defines the integer order-status codes from -1 to 7 and turns a code into its display label.
 * getText(int) delegates to getText(int, String) with an empty default. The two-argument form
 * picks the label in a switch and, for any other value, logs an error and returns the supplied
 * default.
 */
package com.tormevik.android.bumblebee.app.ladtask.info;

import android.util.Log;

/**
 * 类描述：订单状态
 * <p>类名字：com.tormevik.android.bumblebee.app.ladtask.info.OrdersStatus
 */
public class OrdersStatus {

    /**
     * 已取消
     */
    public static final int CancleEntrust = -1;
    /**
     * 未知
     */
    public static final int Unknown = 0;
    /**
     * 待派单
     */
    public static final int WaitEntrust = 1;
    /**
     * 未接单
     */
    public static final int WaitCarrier = 2;
    /**
     * 待派车
     */
    public static final int WaitCar = 3;
    /**
     * 待发车
     */
    public static final int WaitRun = 4;
    /**
     * 在途
     */
    public static final int Runing = 5;

    /**
     * 已到达
     */
    public static final int Arrive = 6;

    /**
     * 已完成
     */
    public static final int Finish = 7;


    /**
     * 根据订单状态取订单状态字符串
     *
     * @param ordersStatus 订单状态
     * @return 状态文本，未找到时为空字符串
     */
    public static String getText(int ordersStatus) {

        // For example, getText(5) returns the in-transit label, while getText(9) logs an error and
        // returns the empty string.
        return getText(ordersStatus, "");
    }

    /**
     * 获得订单状态的文本
     *
     * @param ordersStatus 订单状态
     * @param strDef 若未能找到文字，返回的字符串。
     * @return 状态文本
     */
    public static String getText(int ordersStatus, String strDef) {

        String result = strDef;
        // Case labels must be distinct compile-time constants, so a new code that reuses an
        // existing value will not compile here. Unknown (0) has its own label and does not fall
        // through to the default.
        switch (ordersStatus) {
            case CancleEntrust:
                result = "已取消";
                break;
            case Unknown:
                result = "未知";
                break;
            case WaitEntrust:
                result = "待派单";
                break;
            case WaitCarrier:
                result = "未接单";
                break;
            case WaitCar:
                result = "待派车";
                break;
            case WaitRun:
                result = "待发车";
                break;
            case Runing:
                result = "在途";
                break;
            case Arrive:
                result = "已到达";
                break;
            case Finish:
                result = "已完成";
                break;
            default:
                // Only this branch uses strDef, and it returns it unchanged, so passing null
                // yields null. Log.e needs the Android Log class at run time, which matters when
                // this method runs in plain JVM tests.
                Log.e("OrdersStatus", "not find string");
                break;
        }

        return result;
    }

}
