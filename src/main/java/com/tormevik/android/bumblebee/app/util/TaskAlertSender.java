/*
 * Turns an automatic task reminder push into an activity. The order JSON is parsed into
 * SimpleOrderInfo and passed as the OBJECT extra to the arrival or departure reminder page.
 */
package com.tormevik.android.bumblebee.app.util;

import android.content.Context;
import android.content.Intent;

import apl.compact.util.StringUtils;

import com.google.gson.JsonParser;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.SimpleOrderInfo;
import com.tormevik.android.bumblebee.app.push.MessageType;

/**
 * 自动提醒消息（送达、发车、在途）的应用内提示：送达打开到达提示页，发车与在途打开离开提示页
 */
public class TaskAlertSender {

    private static final String ARRIVAL = "com.tormevik.android.bumblebee.app.ladtask.LADArrivalReminderActivity";
    private static final String DEPARTURE = "com.tormevik.android.bumblebee.app.ladtask.LADDepartureReminderActivity";

    /**
     * @param messageData 推送的MessageData：订单的JSON（SimpleOrderInfo）
     */
    public static void show(Context context, String messageType, String messageData) {
        if (StringUtils.isEmpty(messageData)) {
            return;
        }
        SimpleOrderInfo orderInfo = JsonUtils.fromJson(JsonParser.parseString(messageData), SimpleOrderInfo.class);
        Intent intent = new Intent();
        // Only TASK_ARRIVE opens the arrival page. Any other type, departure or in-transit alike,
        // opens the departure page.
        intent.setClassName(context, MessageType.TASK_ARRIVE.getValue().equals(messageType) ? ARRIVAL : DEPARTURE);
        intent.putExtra("OBJECT", orderInfo);
        // NEW_TASK is needed when context is not an activity, such as a service handling the push.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
