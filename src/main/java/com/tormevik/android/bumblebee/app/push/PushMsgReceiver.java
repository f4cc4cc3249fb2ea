/*
 * Handles two app broadcasts: newly received push messages, and clicks on their notifications. A
 * new message is accepted only while a user is logged in. Its extra is recorded in
 * MessageRecordStore, and it is acted on only if its message id was not seen before and its type
 * is known. Notification-type messages go through handlePushMessage, which may show a notification
 * and then runs per-type work such as task reminders, EventBus events, voice prompts, the forced
 * logout page or a friend refresh. Message-type messages only trigger a dictionary reload. Task
 * messages link two steps: startTaskReminder saves the extra and starts TaskReminderService, and a
 * later click on the same message id stops it.
 */
package com.tormevik.android.bumblebee.app.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tormevik.android.bumblebee.app.IntentActions;
import com.tormevik.android.bumblebee.app.ladgarage.info.ContactInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.ladset.info.MessageSet;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersDriverDetail;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.ReminderAlarmInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskReminderInfo;
import com.tormevik.android.bumblebee.app.bean.message.MessageDisplayType;
import com.tormevik.android.bumblebee.app.bean.message.MessageExtra;
import com.tormevik.android.bumblebee.app.bean.message.PushMessageData;
import com.tormevik.android.bumblebee.app.db.dao.MessageRecordStore;
import com.tormevik.android.bumblebee.app.db.dao.TaskReminderLoader;
import com.tormevik.android.bumblebee.app.eventbus.TaskSendCarEvent;
import com.tormevik.android.bumblebee.app.exception.ErrorInfo;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.msgutil.DeviceUtil;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import apl.compact.db.dao.MessageSetDao;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.DictDataUtils;
import com.tormevik.android.bumblebee.app.push.util.ContactCacheUpdater;
import com.tormevik.android.bumblebee.app.push.util.LoginConflictNotifier;
import com.tormevik.android.bumblebee.app.push.util.PushExtraUtils;
import com.tormevik.android.bumblebee.app.push.util.TaskReminderService;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.util.TaskAlertSender;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import com.tormevik.android.common.resource.utils.ActivityIntents;
import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.common.resource.ui.ForegroundCallbacks;
import com.tormevik.android.xunfeisdk.VoiceSpeaker;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;

/**
 * 收取消息的广播接收者
 *
 */
public class PushMsgReceiver extends BroadcastReceiver {

    /**
     * Dispatch is by action string. Any other action is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.i("action-----" + intent.getAction());
        if ("action.com.tormevik.android.bumblebee.app.push.PushMsgReceiver".equals(intent.getAction())) { // 接收到新的推送消息广播

            // This login check applies only to new messages. Notification clicks are handled even
            // when logged out.
            if (!UserUtils.isLoggedIn(context)) {
                // 未登录时，丢弃接收到的推送消息
                return;
            }

            PushMessageData pushMessageData = (PushMessageData) intent.getSerializableExtra("OBJECT");
            Logger.i("pushMessageData-----" + pushMessageData);
            if (pushMessageData == null || pushMessageData.getExtra() == null) {
                return;
            }
            String displayType = pushMessageData.getDisplayType();
            MessageExtra messageExtra = pushMessageData.getExtra();

            // 初始化存储消息记录的DB引用
            MessageRecordStore messageRecordStore = new MessageRecordStore(context);

            // A message id already in the store marks a redelivery. It is saved again but not
            // shown or acted on a second time. An empty id is always treated as a new message.
            String messageId = messageExtra.getMessageId();
            // 消息ID存在并且之前被缓存，则再收到该消息时，只保存该推送消息的记录
            if (StringUtils.isNotEmpty(messageId) && messageRecordStore.contains(messageId)) {
                messageRecordStore.save(messageExtra);
            } else {
                // 收到新推送消息时，先在本地缓存该推送消息
                messageRecordStore.save(messageExtra);
                // 未知类型消息，只缓存，不进行任何操作
                if (isUnknownMessageType(messageExtra.getMessageType())) {
                    return;
                }
                // Display types other than Notification and Message get no further handling.
                if (MessageDisplayType.getEnumForId(displayType) == MessageDisplayType.Notification) {
                    handlePushMessage(context, pushMessageData);
                } else if (MessageDisplayType.getEnumForId(displayType) == MessageDisplayType.Message) {
                    handleMessageDisplay(context, pushMessageData);
                }
            }
        } else if ("action.com.tormevik.android.bumblebee.app.push.msgNotificationClickReceiver".equals(intent.getAction())) { // 点击推送消息的通知广播
            handleNotificationClick(context, intent);
        }
    }

    /**
     * 处理推送信息（在通知中显示）
     *
     * @param context         上下文对象
     * @param pushMessageData 消息数据
     */
    private void handlePushMessage(Context context, PushMessageData pushMessageData) {
        MessageExtra messageExtra = pushMessageData.getExtra();
        String messageType = messageExtra.getMessageType();
        String messageData = messageExtra.getMessageData();
        String voice = messageExtra.getExtraVoiceContent();
        messageExtra.getMinutes();
        // 判断消息开关的接收消息是否可接收新消息(true:可接收)
        if (isReceiveEnabled(context)) {
            showNotification(context, pushMessageData);
        }
        // The reminder and the TaskEvent happen right away. The order fetch in handleTaskMessage
        // completes later and asynchronously, so subscribers to this event cannot rely on the
        // order being saved yet.
        if (MessageType.Task.getValue().equals(messageType)) {
            // 保存该消息并启动任务提醒
            startTaskReminder(context, messageExtra, messageExtra.getOrderCID());
            handleTaskMessage(context, pushMessageData);
            EventBus.getDefault().post(new TaskEvent());
        } else if (MessageType.TASK_ARRIVE.getValue().equals(messageType) || MessageType.TASK_WAY.getValue().equals(messageType) || MessageType.TASK_SEND_CAR.getValue().equals(messageType)) {
            if (ForegroundCallbacks.get(context).isForeground()) {
                TaskAlertSender.show(context, messageType, messageData);
            }
            if (MessageType.TASK_SEND_CAR.getValue().equals(messageType)) {
                EventBus.getDefault().post(new TaskEvent(EventAction.SysDeparting.getValue()));
            } else if (MessageType.TASK_WAY.getValue().equals(messageType)) {
                EventBus.getDefault().post(new TaskEvent(EventAction.SysWay.getValue()));
            } else if (MessageType.TASK_ARRIVE.getValue().equals(messageType)) {
                EventBus.getDefault().post(new TaskEvent(EventAction.SysArrive.getValue()));
            }

            // 友盟统计自动提醒消息数
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("autoReminder", messageType);
            // Each message adds 1 to the task_auto_reminder event, keyed by its type string.
            MobclickAgent.onEventValue(context, "task_auto_reminder", map, 1);
            VoiceSpeaker.speak(context, voice);
        } else if (MessageType.TASK_NOTIFY.getValue().equals(messageType)) {
            VoiceSpeaker.speak(context, voice);
        } else if (MessageType.OffLine.getValue().equals(messageType)) {
            // The logout notice is always shown. The full-screen page is started only when the app
            // is in the foreground and the driver page is not the top activity.
            LoginConflictNotifier.show(context, ErrorInfo.SECONDLOGINEQUIPMENT.getValue());
            // 如果app被后台到前台，则进行强制登出提醒页面
            if (ForegroundCallbacks.get(context).isForeground() && !isDriverPageOnTop()) {
                Intent intent = new Intent(IntentActions.ACTION_OFFLINE);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("STRING", ErrorInfo.SECONDLOGINEQUIPMENT.getValue());
                context.startActivity(intent);
            }
        } else if (MessageType.GoingtoTaskSendCar.getValue().equals(messageType)) {
            // 发车提醒
            ReminderAlarmInfo info = new ReminderAlarmInfo();
            info.setCreateTime(messageExtra.getCreateTime());
            info.setExtraVoiceContent(messageExtra.getExtraVoiceContent());
            info.setMessageData(messageExtra.getMessageData());
            info.setOrderCID(messageExtra.getOrderCID());
            info.setMinutes(messageExtra.getMinutes());
            EventBus.getDefault().post(new TaskSendCarEvent(info));
        } else if (MessageType.New_Friend.getValue().equals(messageType)) {
            // 更新新好友数据信息并发送新消息广播
            ContactCacheUpdater.updateFriend(context, messageExtra.getExtraEntId());
            sendNewMessageBroadcast(context, messageType);
        }
    }

    /**
     * 处理信息直接展示类型的消息数据
     *
     * @param context         上下文对象
     * @param pushMessageData 消息数据
     */
    private void handleMessageDisplay(Context context, PushMessageData pushMessageData) {
        String messageType = pushMessageData.getExtra().getMessageType();
        // Only the dictionary update type does anything here. Other types were only recorded.
        if (MessageType.DICTINFO.getValue().equals(messageType)) {
            DictDataUtils.requestAllDictData(context);
        }
    }

    /**
     * 处理通知点击事件，根据消息类型对应跳转指定页面
     *
     * @param context 上下文对象
     * @param intent  点击通知的意图Intent
     */
    private void handleNotificationClick(Context context, Intent intent) {
        PushMessageData pushMessageData = (PushMessageData) intent.getSerializableExtra("OBJECT");
        Logger.i("pushMessageData-----" + pushMessageData);
        if (pushMessageData == null || pushMessageData.getExtra() == null) {
            return;
        }
        MessageExtra messageExtra = pushMessageData.getExtra();
        Logger.d("Message_Type-->" + messageExtra.getMessageType());
        // An unmatched type string becomes Unkonwn, whose action is not empty.
        MessageType mType = MessageType.getEnum(messageExtra.getMessageType());
        // 点击自动消息提醒后，将语音提醒内容提示出来
        if (mType == MessageType.TASK_ARRIVE || mType == MessageType.TASK_WAY || mType == MessageType.TASK_SEND_CAR) {
            TaskAlertSender.show(context, mType.getValue(), messageExtra.getMessageData());
        }

        // TASK_NOTIFY opens its page through ActivityIntents. Every other type opens the action
        // stored in its MessageType, when it has one.
        if (mType == MessageType.TASK_NOTIFY) {
            Intent notificationIntent = ActivityIntents.getTaskNotifyIntent(context);
            context.startActivity(notificationIntent);
        } else if (StringUtils.isNotEmpty(mType.getActivityAction())) {
            // TaskWay and UpdateDictInfo have no page to open.
            Intent notificationIntent = new Intent(mType.getActivityAction());
            if (mType == MessageType.Task) {
                notificationIntent.putExtra("OrderCID", messageExtra.getOrderCID());
                // 消除任务提醒
                cancelTaskReminder(context, messageExtra.getMessageId());
            } else if (mType == MessageType.OffLine) {
                notificationIntent.putExtra("STRING", ErrorInfo.SECONDLOGINEQUIPMENT.getValue());
            }
            // The context is a receiver context, not an Activity, so starting an activity from it
            // requires FLAG_ACTIVITY_NEW_TASK.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(notificationIntent);
        }
    }

    /**
     * 发送新消息接收的广播
     *
     * @param context     上下文对象
     * @param messageType 消息类型
     */
    private void sendNewMessageBroadcast(Context context, String messageType) {
        // The broadcast uses LocalBroadcastManager, so it stays inside this app's process.
        // Listeners register for "Broad_New_Push_Message" and read the type from the "MessageType"
        // extra.
        LocalBroadcastManager broadcastMgr = LocalBroadcastManager.getInstance(context);
        Intent broadcastIntent = new Intent("Broad_New_Push_Message");
        broadcastIntent.putExtra("MessageType", messageType);
        broadcastMgr.sendBroadcast(broadcastIntent);
    }

    /**
     * 处理任务类型的消息，本地没有存储该任务订单时，主动获取订单信息并保存
     *
     * @param context         上下文对象
     * @param pushMessageData 消息数据
     */
    private void handleTaskMessage(Context context, PushMessageData pushMessageData) {
        TaskReminderLoader taskReminderLoader = new TaskReminderLoader(context);
        MessageExtra messageExtra = pushMessageData.getExtra();
        String messageType = messageExtra.getMessageType();
        String orderCID = messageExtra.getOrderCID();
        // The order is fetched only when the message names an order and no reminder record exists
        // for it yet. This keeps repeated task messages for one order from creating duplicate
        // records.
        if (StringUtils.isNotEmpty(orderCID) && !taskReminderLoader.exists(orderCID)) {
            fetchOrderAndNotify(context, orderCID, messageExtra.getMessageId(), messageType);
        }
    }

    /**
     * 通过订单CID获取对应的订单信息，并提示收到新消息
     *
     * @param context     上下文对象
     * @param orderCid    订单CID
     * @param messageId   消息id
     * @param messageType 消息类型
     */
    private void fetchOrderAndNotify(final Context context, final String orderCid, final String messageId, final String messageType) {
        // The order CID is inserted as the last path segment. For example, "C1" gives
        // ".../GetOrdersInfo/C1.htm".
        String url = String.format("autobots/Driver/Task/api/DriverTask/GetOrdersInfo/%s.htm", orderCid);
        new ApiRequest(context).request(url, (RequestParams) null, new ResponseCallback() {

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                // If the data cannot be parsed into a detail object, nothing is saved and no
                // broadcast is sent.
                OrdersDriverDetail driverDetail = JsonUtils.fromJson(retMsgInfo.getData(), OrdersDriverDetail.class);
                if (driverDetail != null) {
                    // 构造任务数据并保存到本地
                    TaskReminderInfo taskReminderInfo = new TaskReminderInfo();
                    taskReminderInfo.setMessageId(messageId);
                    taskReminderInfo.setOrderCID(orderCid);
                    taskReminderInfo.setOrderCarId(driverDetail.getOrderCarId());
                    // The receive time is the device's local time when the response arrives, not
                    // when the push was received.
                    taskReminderInfo.setReceiverTime(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    taskReminderInfo.setEndAreaPlanArriveTime(driverDetail.getEndAreaPlanArriveTime());
                    taskReminderInfo.setStartAreaPlanLeavTime(driverDetail.getStartAreaPlanLeavTime());
                    taskReminderInfo.setDuration(driverDetail.getDuration());
                    // The start area comes from the first entry and the end area from the last.
                    // For example, with 3 entries, the start is [0] and the end is [2]. With a
                    // single entry, only the start name is set.
                    OrdersAreaInfo[] areaInfos = driverDetail.getAreaInfoList();
                    if (areaInfos != null && areaInfos.length > 0) {
                        taskReminderInfo.setStartAreaName(areaInfos[0].getAreaName());
                        if (areaInfos.length > 1) {
                            taskReminderInfo.setEndAreaName(areaInfos[areaInfos.length - 1].getAreaName());
                        }
                    }
                    ContactInfo entrustEnt = driverDetail.getEntrustEnt();
                    if (entrustEnt != null) {
                        // The enterprise name is set only when it is not empty, but the logo is
                        // copied even if it is null.
                        if (StringUtils.isNotEmpty(entrustEnt.getName())) {
                            taskReminderInfo.setEntrustEntName(entrustEnt.getName());
                        }
                        taskReminderInfo.setEntrustEntLogo(entrustEnt.getLogo());
                    }
                    // The record is saved before the broadcast, so listeners that reload on the
                    // broadcast can see the new order.
                    new TaskReminderLoader(context).save(taskReminderInfo);
                    ContactCacheUpdater.refresh(context);
                    // 提示收到新消息
                    sendNewMessageBroadcast(context, messageType);
                }
            }

            // On failure, nothing is stored and no listener is told. The reminder started earlier
            // keeps running.
            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {

            }
        });
    }

    /**
     * 判断driver页面是否在前台
     */
    private static boolean isDriverPageOnTop() {
        // The top activity is matched by simple class name. A renamed driver activity would no
        // longer be detected.
        Activity topActivity = ActivityStack.create().topActivity();
        if (topActivity != null) {
            return "LogisAPPDriver".equals(topActivity.getClass().getSimpleName());
        } else {
            return false;
        }
    }

    /**
     * This also catches a null or empty type, because getEnum returns Unkonwn for those.
     */
    private static boolean isUnknownMessageType(String messageType) {
        return MessageType.getEnum(messageType) == MessageType.Unkonwn;
    }

    // 没有消息设置时默认接收
    private static boolean isReceiveEnabled(Context context) {
        // Message settings are stored per person by the message settings screen.
        MessageSet messageSet = new MessageSetDao(context).queryByPersonId(DeviceUtil.getPersonId(context));
        // If the user has no settings row, messages are received by default.
        return messageSet == null || messageSet.getIsReceive();
    }

    private static void startTaskReminder(Context context, MessageExtra messageExtra, String orderCID) {
        // The extra is saved so that cancelTaskReminder can later compare its message id with the
        // clicked notification's id.
        PushExtraUtils.save(context, messageExtra);
        context.startService(new Intent(context, TaskReminderService.class));
        // 如果app被后台到前台，则进行订单页面提醒
        if (ForegroundCallbacks.get(context).isForeground() && !isDriverPageOnTop()) {
            Intent intent = new Intent(MessageType.Task.getActivityAction());
            intent.putExtra("OrderCID", orderCID);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Logger.e("TaskReminder:>>>>>>>>>>>前台执行");
        }
        Logger.e("TaskReminder:>>>>>>>>>>>>>>>start  id:" + messageExtra.getMessageId());
    }

    /**
     * 显示一个新通知
     *
     * @param context 上下文对象
     * @param data    消息数据
     */
    private void showNotification(Context context, PushMessageData data) {
        // 此处获取手机默认通知显示的文本和在消息通知栏显示的文本没有关系
        String ticker = data.getTicker();
        //消息通知栏显示的文本
        String title = data.getTitle();
        //状态栏点击展开后显示的文本
        String text = data.getText();

        // Both vibration and sound are on by default. They are replaced only when the user has a
        // settings row.
        boolean isVibrate = true;
        boolean isSound = true;
        // 判断通知弹出通知栏中 振动和声音
        MessageSet messageSet = new MessageSetDao(context).queryByPersonId(DeviceUtil.getPersonId(context));
        if (messageSet != null) {
            isVibrate = messageSet.getIsVibrate();
            isSound = messageSet.getIsSound();
        }
        NotificationHelper.getInstance().show(context, ticker, title, text, isVibrate, isSound, data);
    }

    /**
     * 取消对应订单的任务提醒
     *
     * @param context   上下文对象
     * @param messageId 任务订单消息ID
     */
    private static void cancelTaskReminder(Context context, String messageId) {
        MessageExtra messageExtra = PushExtraUtils.get(context);
        // The reminder stops only when the saved extra's message id equals the clicked one. A
        // click on a notification with any other message id leaves it running.
        if (messageExtra != null && StringUtils.isNotEmpty(messageExtra.getMessageId()) && messageExtra.getMessageId().equals(messageId)) {
            PushExtraUtils.clear(context);
            TaskReminderService.stop(context);
            Logger.e("TaskReminder:>>>>>>>>>>>>>>>cancel  id:" + messageId);
        }
    }

}
