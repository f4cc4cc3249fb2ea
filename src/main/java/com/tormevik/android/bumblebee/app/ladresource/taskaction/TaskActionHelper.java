package com.tormevik.android.bumblebee.app.ladresource.taskaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import apl.compact.app.ActivityAction;
import apl.compact.app.SendFeedback;
import apl.compact.push.MessageType;
import apl.compact.info.ChatInfo;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.qr.QRCapture;
import apl.compact.util.Uitl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.AreaVo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskEvent;
import com.tormevik.android.bumblebee.app.LADWebViewActivity;
import com.tormevik.android.bumblebee.app.ladcontact.LADAddEntPartnersByNumActivity;
import com.tormevik.android.bumblebee.app.ladcontact.LADMyEntOrgActivity;
import com.tormevik.android.bumblebee.app.ladcontact.LADSearchFirm;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import com.tormevik.android.bumblebee.app.ladlogin.regist.LADSelectPhoto;
import com.tormevik.android.bumblebee.app.ladtask.LADExecuteTaskActivity;
import com.tormevik.android.bumblebee.app.ladtask.LADHistoryTask;
import com.tormevik.android.bumblebee.app.ladtask.LADTaskBarcodeActivity;
import com.tormevik.android.bumblebee.app.ladtask.LADTaskErrorDepartureActivity;
import com.tormevik.android.bumblebee.app.ladtask.LADTaskErrorFinishActivity;
import com.tormevik.android.bumblebee.app.ladtask.LADTaskQrCodeActivity;
import com.tormevik.android.bumblebee.app.ladmain.LADTabMain;
import com.tormevik.android.bumblebee.app.prefs.GpsSettings;
import com.tormevik.android.bumblebee.app.ui.cityselect.SelectCity;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import com.tormevik.android.share.ShareActivity;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * Task actions shared by the task screens, navigation, reminders and the other tabs: opening the task
 * screens, and the driver's depart / arrive / finish action on an order.
 */
public class TaskActionHelper {

    /** The task's execute screen (map, stops, actions), collapsed. */
    public static void goToExecuteTask(Context context, String orderCarId) {
        context.startActivity(new Intent(context, LADExecuteTaskActivity.class)
                .putExtra("orderCarId", orderCarId).putExtra("action", 1));
    }

    public static void openTask(Activity activity, String orderCarId) {
        goToExecuteTask(activity, orderCarId);
    }

    /** The task's execute screen scrolled to the order's information. */
    public static void goToTaskDetail(Context context, String orderCarId) {
        context.startActivity(new Intent(context, LADExecuteTaskActivity.class)
                .putExtra("orderCarId", orderCarId).putExtra("action", 2));
    }

    public static void openTaskDetail(Context context, String orderCarId) {
        goToTaskDetail(context, orderCarId);
    }

    /**
     * The driver's action (depart, arrive, finish) on the order at the stop: sent as a task event with the
     * order's status and type as the caller last saw them, the app's last fix as its place and the order's car
     * as the abnormal depart and finish send them; on success every task screen reloads (TaskEvent).
     */
    public static void submitEvent(final Context context, String ordersCID, String entId, final int eventAction,
                                   int ordersStatus, int orderType, OrdersAreaInfo areaInfo) {
        JsonObject event = new JsonObject();
        event.addProperty("OrdersCID", ordersCID);
        event.addProperty("EntId", entId);
        event.addProperty("OrdersAreaGUID", areaInfo == null ? null : areaInfo.getGUID());
        event.addProperty("EventAction", eventAction);
        event.addProperty("OrdersStatus", ordersStatus);
        event.addProperty("OrderType", orderType);
        event.addProperty("ActionTime", Uitl.getSYSData());
        event.addProperty("IsAtPoint", 1);
        event.addProperty("CarID", ordersCID);
        event.add("Gps", new Gson().toJsonTree(GpsSettings.getGpsShortInfo(context)));
        RequestParams params = new RequestParams();
        params.put("event", event.toString());
        final Context app = context.getApplicationContext();
        new ApiRequest(context).request("autobots/Driver/Im/api/PerDynamic/AddTaskEvent.htm", params, new ResponseCallback() {
            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                Toast.makeText(app, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new TaskEvent(eventAction));
            }

            @Override
            public void onError(RetMsgInfo retMsgInfo) {
                Toast.makeText(app, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void doTaskAction(Context context, String ordersCID, String entId, int eventAction,
                                    int ordersStatus, int orderType, OrdersAreaInfo areaInfo) {
        submitEvent(context, ordersCID, entId, eventAction, ordersStatus, orderType, areaInfo);
    }

    public static void handleTaskAction(Context context, String ordersCID, String entId, int eventAction,
                                        int ordersStatus, int orderType, OrdersAreaInfo areaInfo) {
        submitEvent(context, ordersCID, entId, eventAction, ordersStatus, orderType, areaInfo);
    }

    /** Abnormal departure from the stop: reason and photos. */
    public static void errorDepart(Activity activity, AreaVo area, String orderCarId) {
        activity.startActivity(new Intent(activity, LADTaskErrorDepartureActivity.class)
                .putExtra("orderCarId", orderCarId).putExtra("areaVo", area));
    }

    /** Abnormal finish at the end stop: reason and photos. */
    public static void errorFinish(Activity activity, AreaVo area, String orderCarId) {
        activity.startActivity(new Intent(activity, LADTaskErrorFinishActivity.class)
                .putExtra("orderCarId", orderCarId).putExtra("areaVo", area));
    }

    /** Task feedback of the order, located first (the feedback screen reads "gps"). */
    public static void openFeedback(Activity activity, int requestCode, String ordersCID) {
        Intent intent = new Intent(SendFeedback.INTENT_STRING_ACTION);
        intent.putExtra("isFeedBack", true);
        intent.putExtra("ordersCID", ordersCID);
        SendFeedback.loadLocation(activity, requestCode, intent);
    }

    public static void goToEventReport(Activity activity, int requestCode, String ordersCID) {
        openFeedback(activity, requestCode, ordersCID);
    }

    /** Shares a link by the system's share sheet. */
    public static void shareLink(BaseUI ui, String title, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        ui.startActivity(Intent.createChooser(send, title));
    }

    public static void showBarcode(Activity activity, String barcode, String barcodeSymbology) {
        activity.startActivity(new Intent(activity, LADTaskBarcodeActivity.class)
                .putExtra("barcode", barcode).putExtra("barcodeSymbology", barcodeSymbology));
    }

    public static void showQrCode(Activity activity, String qrCode) {
        activity.startActivity(new Intent(activity, LADTaskQrCodeActivity.class).putExtra("STRING", qrCode));
    }

    /** The enterprise's detail screen. */
    public static void goToEntDetail(Activity activity, String entId) {
        activity.startActivity(new Intent(ActivityAction.LADFirmDetails).putExtra("EntId", entId));
    }

    public static void goToFinishedTaskList(Context context) {
        context.startActivity(new Intent(context, LADHistoryTask.class));
    }

    /** A chat with the person (IM talk id). */
    public static void startChat(Context context, String talkId, String name) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setChatid(talkId.toLowerCase());
        chatInfo.setName(name);
        chatInfo.setNicename(name);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatinfo", chatInfo);
        context.startActivity(new Intent(ActivityAction.ChatActivity).putExtra("bundle", bundle));
    }

    public static void openChat(Context context, String talkId, String name) {
        startChat(context, talkId, name);
    }

    /** A place on the map (the event timeline's and a notice's location). */
    public static void showLocationOnMap(Context context, double lat, double lng, String address) {
        context.startActivity(new Intent().setClassName(context, "com.tormevik.android.bumblebee.app.ladcompanymessage.LADAMapActivity")
                .putExtra("latitude", lat).putExtra("longitude", lng).putExtra("address", address));
    }

    // ---- other areas' actions (each area adds its own below) ----

    /** Picks a city with SelectCity; its result (bundle "bundle" holding the City "city") goes to the callback. */
    public static void startSelectCity(Activity activity, ActivityResultCallback callback) {
        ((BaseUI) activity).startActivityForResult(SelectCity.class, callback);
    }

    // ---- web pages (TormevikBumblebeeBrowserPlugin) ----

    /** LADSelectPhoto: type 0 crops, 1 not; the photo's path comes back (result 1) as "photopath". */
    public static void selectPhoto(BaseUI ui, int type, ActivityResultCallback callback) {
        Intent intent = new Intent(ui.getContext(), LADSelectPhoto.class).putExtra("core", type);
        ui.startActivityForResult(intent, callback);
    }

    /** SelectCity at the level regionType (SelectCity.CITY or AREA; others pick a city). */
    public static void selectCity(BaseUI ui, int regionType, ActivityResultCallback callback) {
        Intent intent = new Intent(ui.getContext(), SelectCity.class)
                .putExtra(SelectCity.CITY_TYPE, regionType == SelectCity.AREA ? SelectCity.AREA : SelectCity.CITY);
        ui.startActivityForResult(intent, callback);
    }

    /** The share sheet for a link; medilsType is a ShareMedia value, isCustom adds "copy link". */
    public static void share(Activity activity, String title, String content, String url, boolean isCustom, int medilsType) {
        activity.startActivity(new Intent(activity, ShareActivity.class).putExtra("title", title)
                .putExtra("content", content).putExtra("url", url).putExtra("isCustom", isCustom)
                .putExtra("medilsType", medilsType));
    }

    public static void goToFirmContact(Activity activity, String entId) {
        activity.startActivity(new Intent(ActivityAction.LADFirmDetails).putExtra("EntId", entId));
    }

    /** the main screen's tasks tab (index 1) */
    public static void goToCurrentTasks(Activity activity, String entId) {
        activity.startActivity(new Intent(activity, LADTabMain.class).putExtra("index", 1)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public static void goToCooperationNum(Activity activity, String entId) {
        goToFirmContact(activity, entId);
    }

    /** a chat with the enterprise's customer service */
    public static void contactCustomerService(Activity activity, String serverId, String serverName, String entName,
                                              String personName) {
        startChat(activity, serverId, entName + "-" + serverName);
    }

    // ---- contacts ----

    /** 企业人员详情（按 IM guid 加载）。 */
    public static void goEntPersonDetail(Activity activity, String imGuid, String personId, String entId) {
        Intent intent = new Intent(ActivityAction.LADFirmPersonDetail);
        intent.putExtra("id", imGuid);
        activity.startActivity(intent);
    }

    public static void goDriverDetail(Activity activity, String personId) {
        Intent intent = new Intent(ActivityAction.LADDriverDetail);
        intent.putExtra("id", personId);
        activity.startActivity(intent);
    }

    public static void goToSearch(Activity activity) {
        activity.startActivity(new Intent(activity, LADSearchFirm.class));
    }

    public static void goToAddEntPerson(Activity activity) {
        activity.startActivity(new Intent(activity, LADAddEntPartnersByNumActivity.class));
    }

    /** QRCapture; the decoded text comes back as "result". */
    public static void goToScan(BaseUI ui, ActivityResultCallback callback) {
        ui.startActivityForResult(QRCapture.class, callback);
    }

    /** 扫描名片二维码："Driver:&lt;id&gt;" 打开司机详情，"Ent:&lt;id&gt;" 打开企业详情。 */
    public static void goToQRScan(final BaseUI ui) {
        goToScan(ui, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                Activity activity = (Activity) ui.getContext();
                String[] card = String.valueOf(data == null ? null : data.getStringExtra("result")).split(":");
                if (card.length == 2 && card[0].equals("Driver")) {
                    goDriverDetail(activity, card[1]);
                } else if (card.length == 2 && card[0].equals("Ent")) {
                    goToEntDetail(activity, card[1]);
                } else {
                    Toast.makeText(activity, "不是正确的企业（或司机）名片", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(activity, LADWebViewActivity.class).putExtra("url", url));
    }

    /** 本人企业的组织架构 */
    public static void goToOrgPartner(Activity activity) {
        activity.startActivity(new Intent(activity, LADMyEntOrgActivity.class)
                .putExtra("entId", UserUtils.getUserInfo(activity).getEntID()).putExtra("entName", "组织伙伴"));
    }

    public static void goToTaskReminderList(Activity activity) {
        activity.startActivity(new Intent(MessageType.Task.getActivityAction()));
    }

    /** 新的联系人 */
    public static void goToNewLinkMan(BaseUI ui, ActivityResultCallback callback) {
        ui.startActivityForResult(ActivityAction.LADNewLinkMan, callback);
    }

    /**
     * Picks a photo with LADSelectPhoto (uncropped) for a caller that takes up to maxCount; the callback gets it
     * as the list of Uris under Intent.EXTRA_RETURN_RESULT.
     */
    public static void startSelectPhoto(Activity activity, int maxCount, final ActivityResultCallback callback) {
        Intent pick = new Intent("action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADSelectPhoto").putExtra("core", 1);
        ((BaseUI) activity).startActivityForResult(pick, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
            }

            @Override
            public void onResultOther(int resultCode, Intent data) {
                // LADSelectPhoto answers resultCode 1 with the file under "photopath"
                if (resultCode == 1) {
                    ArrayList<Uri> uris = new ArrayList<Uri>();
                    uris.add(Uri.fromFile(new File(data.getStringExtra("photopath"))));
                    callback.onResultOk(new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, uris));
                }
            }
        });
    }
}
