package com.tormevik.android.bumblebee.app.ladresource.taskaction;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import apl.compact.app.ActivityAction;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.qr.QRCapture;
import apl.compact.util.JsonUtils;

import com.tormevik.android.bumblebee.app.ladcontact.LADAddEntPartnersByNumActivity;
import com.tormevik.android.bumblebee.app.ladcontact.LADSearchFirm;
import com.tormevik.android.bumblebee.app.ladcontact.LADUnCoopEntDetails;
import com.tormevik.android.bumblebee.app.ladcontact.info.EntCoopInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;

/**
 * 各页面共用的跳转动作。
 */
public class TaskActionHelper {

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

    /** 扫描名片二维码："Driver:&lt;id&gt;" 打开司机详情，"Ent:&lt;id&gt;" 打开企业详情。 */
    public static void goToQRScan(final BaseUI ui) {
        ui.startActivityForResult(QRCapture.class, new ActivityResultCallback() {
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

    /** 合作企业打开企业详情，其他企业打开申请合作页。 */
    public static void goToEntDetail(final Activity activity, final String entId) {
        new HttpUtilCommon(activity).get("autobots/Driver/Im/api/DrvFriend/EntDetail/" + entId + ".htm", new HttpCallback() {
            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                EntCoopInfo info = JsonUtils.getMyGson().fromJson(retMsgInfo.getData(), EntCoopInfo.class);
                Intent intent = info.isIsFriend() ? new Intent(ActivityAction.LADFirmDetails) : new Intent(activity, LADUnCoopEntDetails.class);
                intent.putExtra("EntId", entId);
                intent.putExtra("inviteType", 5);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                Toast.makeText(activity, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
