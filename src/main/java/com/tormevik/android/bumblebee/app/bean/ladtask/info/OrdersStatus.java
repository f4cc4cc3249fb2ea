/*
 * Maps the integer order status codes to fixed display labels, with -1 for a cancelled entrustment
 * and 0 to 7 for the other states.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import android.util.Log;

public class OrdersStatus {
    public static final int Unknown = 0;
    public static final int WaitEntrust = 1;
    public static final int WaitCarrier = 2;
    public static final int WaitCar = 3;
    public static final int WaitRun = 4;

    public static final int Runing = 5;
    public static final int Arrive = 6;
    public static final int Finish = 7;

    /**
     * The only negative code, placed below Unknown.
     */
    public static final int CancleEntrust = -1;

    /**
     * Same lookup, with an empty string passed as the fallback.
     */
    public static String getText(int type) {
        return getText(type, "");
    }

    /**
     * The parameter unknown doubles as the result: each matched case overwrites it with a label,
     * while the default branch logs an error and leaves it as passed. So getText(5, "-") returns
     * the Runing label and getText(8, "-") returns "-".
     */
    public static String getText(int type, String unknown) {
        switch (type) {
            case CancleEntrust:
                unknown = "已取消";
                break;

            case Unknown:
                unknown = "未知";
                break;

            case WaitEntrust:
                unknown = "待派单";
                break;

            case WaitCarrier:
                unknown = "未接单";
                break;

            case WaitCar:
                unknown = "待派车";
                break;

            case WaitRun:
                unknown = "待发车";
                break;

            case Runing:
                unknown = "在途";
                break;

            case Arrive:
                unknown = "已到达";
                break;

            case Finish:
                unknown = "已完成";
                break;

            default:
                Log.e("OrdersStatus", "not find string");
                break;
        }
        return unknown;
    }
}
