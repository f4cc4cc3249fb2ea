/*
 * Shows one company contact's details, loaded by the "id" string passed in the launching intent,
 * and offers dialing, chatting and adding or removing the contact as a friend. onCreate binds the
 * views, initViews reads the id and getManInfo requests the contact. On success the result is
 * stored in feinfo and initData fills the views. feinfo stays null until that request succeeds, so
 * the send and menu handlers check it first. The popup menu holds one entry and on tap either
 * deletes the friend with a GET or posts an invite, with a progress dialog shown from onStart to
 * onFinish.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.adapter.PopuAdapter;
import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.info.ChatInfo;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.BitmapUtil;
import apl.compact.util.ComMessageUitl;
import apl.compact.util.OptionsUtils;
import apl.compact.util.StringUtils;
import apl.compact.util.SystemTool;
import apl.compact.widget.CircleImageView;
import apl.compact.widget.IknowDialog;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.tormevik.android.bumblebee.app.ladcontact.info.NewFriendInviteInfo;
import com.tormevik.android.bumblebee.app.ladgarage.info.FriendDriverInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.InviteState;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 企业联系人详情
 */
public class LADFirmPersonDetail extends CommonActivity {

    /**
     * Its background is replaced by a blurred copy of the contact's avatar once the image loads in
     * initData.
     */
    private LinearLayout backgroundLayout;

    private Button btnBarBack;
    private Button titlerightbtn;
    private CircleImageView imvPersonIcon;

    private TextView tvPersonName;
    private ImageButton ibtnCall;

    private TextView tvPersonMoblie;
    private TextView tvFromFirm;
    private TextView tvPersonJob;
    private Button btnSend;
    /**
     * Contact details from getManInfo; null until that request succeeds, and every handler that
     * reads it depends on that.
     */
    private FriendDriverInfo feinfo;
    /**
     * Taken from the "id" intent extra; used both to request the details and as the path segment
     * when deleting the friend.
     */
    private String imGuid;
    private TextView tevtitle;
    /**
     * One instance is reused across taps; its fields are overwritten each time before AddFriend
     * posts it.
     */
    private NewFriendInviteInfo nfiifno = new NewFriendInviteInfo();// 添加好友请求
    private String flag = "";
    /**
     * Created on the first showCenterPopwindow call and reused afterwards.
     */
    private PopupWindow mRightPopupWindow;
    private ListView populistview;
    /**
     * Rows for the popup list, each a map with an "img" drawable id and a "name" label; it holds
     * exactly one row after each showCenterPopwindow call.
     */
    private ArrayList<HashMap> pupuplistdata = new ArrayList<HashMap>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ladfirm_deiver_details);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        titlerightbtn = (Button) findViewById(R.id.titlerightbtn);
        imvPersonIcon = (CircleImageView) findViewById(R.id.imvPersonIcon);
        tvPersonName = (TextView) findViewById(R.id.tvPersonName);
        tvPersonMoblie = (TextView) findViewById(R.id.tvPersonMoblie);
        tvFromFirm = (TextView) findViewById(R.id.tvFromFirm);
        tvPersonJob = (TextView) findViewById(R.id.tvPersonJob);
        ibtnCall = (ImageButton) findViewById(R.id.ibtnCall);
        btnSend = (Button) findViewById(R.id.btnSend);
        backgroundLayout = (LinearLayout) findViewById(R.id.backgroundLayout);
    }

    private void initViews() {
        // Null if the launcher gave no "id" extra; the value is passed to the request as it is.
        imGuid = getIntent().getStringExtra("id");
        getManInfo(imGuid);
    }

    private void bindListener() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ibtnCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The number is read back from the displayed text, so dialing works only after
                // initData has filled it; empty text does nothing.
                if (StringUtils.isNotEmpty(tvPersonMoblie.getText().toString())) {
                    SystemTool.goToDialingInterface(aty, tvPersonMoblie.getText().toString());
                }
            }
        });

        titlerightbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The menu opens only when the contact's invite state from getHeInviteState equals
                // InviteState.Pass.
                if (feinfo != null && feinfo.getHeInviteState() == InviteState.Pass.getValue()) {
                    showCenterPopwindow(titlerightbtn);
                }
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到聊天界面
                if (feinfo == null || TextUtils.isEmpty(feinfo.getImGUID())) {
                    Toast.makeText(LADFirmPersonDetail.this, "该企业联系人不存在，不能发送消息", Toast.LENGTH_SHORT).show();
                } else if (!DemoHXSDKHelper.getInstance().isLogined()) {
                    Toast.makeText(LADFirmPersonDetail.this, "聊天服务器尚未登录", Toast.LENGTH_SHORT).show(); // 未连接到聊天服务器
                } else {
                    Intent intent = new Intent();
                    ChatInfo chatinfo = new ChatInfo();
                    chatinfo.setChatid(feinfo.getImGUID());
                    chatinfo.setHeadImg(feinfo.getHDpic());
                    chatinfo.setName(feinfo.getNiChen());
                    // The chat gets the nickname as its name and the remark as its nicename.
                    chatinfo.setNicename(feinfo.getNameRemark());
                    Bundle budnle = new Bundle();
                    budnle.putSerializable("chatinfo", chatinfo);
                    // The chat screen is started by an action string, with ChatInfo stored under
                    // "chatinfo" inside a Bundle under "bundle", so the receiver must read that
                    // same nesting.
                    intent.setAction("action.com.tormevik.android.bumblebee.app.ChatActivity");
                    intent.putExtra("bundle", budnle);
                    startActivity(intent);
                }
            }
        });

    }

    private void showCenterPopwindow(View parent) {
        // Cleared first so repeated opens never pile up rows.
        pupuplistdata.clear();

        // The delete label appears only when both invite states are Pass; for example, the
        // contact's state is Pass but ours is not, so the row reads "添加好友".
        if (feinfo.getHeInviteState() == InviteState.Pass.getValue() && feinfo.getMyInviteState() == InviteState.Pass.getValue()) {
            HashMap<String, Object> hasmap3 = new HashMap<String, Object>();
            hasmap3.put("img", R.drawable.delete1);
            hasmap3.put("name", "删除好友");
            pupuplistdata.add(hasmap3);
        } else {
            HashMap<String, Object> hasmap3 = new HashMap<String, Object>();
            hasmap3.put("img", R.drawable.add);
            hasmap3.put("name", "添加好友");
            pupuplistdata.add(hasmap3);
        }

        // The popup and its list view are built once; later calls only refill the row data and
        // show it again.
        if (mRightPopupWindow == null) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(this);
            View contentView = mLayoutInflater.inflate(R.layout.popupright_list, null);
            contentView.setBackgroundResource(android.R.color.transparent);
            contentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mRightPopupWindow.dismiss();
                }
            });

            populistview = (ListView) contentView.findViewById(R.id.lv_group);
            PopuAdapter groupAdapter = new PopuAdapter(this, pupuplistdata);
            populistview.setAdapter(groupAdapter);
            // measure(0, 0) measures with unspecified specs, so the list takes its natural content
            // width, which is then fixed into its layout params.
            populistview.measure(0, 0);
            ViewGroup.LayoutParams lp = populistview.getLayoutParams();
            lp.width = populistview.getMeasuredWidth();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            populistview.setLayoutParams(lp);
            populistview.getMeasuredWidth();
            // The popup fills the screen, and the transparent content view dismisses it when a tap
            // falls outside the list.
            mRightPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        }
        // A non-null background drawable plus focus lets the PopupWindow close on an outside touch
        // or the back key.
        mRightPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mRightPopupWindow.setFocusable(true);
        mRightPopupWindow.showAsDropDown(parent, 0, 0);
        // The listener is attached again on every call and reads feinfo at tap time.
        populistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mRightPopupWindow != null) {
                    mRightPopupWindow.dismiss();
                    // Position 0 is the only row; whether it deletes or invites is decided by
                    // isIsFriend, not by the invite states that chose its label.
                    if (position == 0) {
                        if (feinfo.isIsFriend()) {
                            removeDriver(imGuid);
                        } else {
                            // A registered contact is sent with its PersonID; otherwise PersonID
                            // is "0", while the mobile and remark name are still filled in.
                            if (feinfo.isIsReg())
                                nfiifno.setPersonID(feinfo.getPersonID());
                            else
                                nfiifno.setPersonID("0");
                            nfiifno.setMobile(feinfo.getMobile());
                            nfiifno.setName(feinfo.getNameRemark());
                            nfiifno.setInviteType(7);
                            AddFriend(nfiifno);// 添加好友
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and false is returned for every key, so no key press is
        // reported as consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    private void initData() {
        // The avatar is requested even when the URL is empty, using the loader options from
        // OptionsUtils.getUserOptions.
        ImageLoader.getInstance().displayImage(feinfo.getHDpic(), imvPersonIcon, OptionsUtils.getUserOptions());
        // 用头像生成模糊背景
        if (StringUtils.isNotEmpty(feinfo.getHDpic())) {
            // The blurred background is loaded only for a non-empty URL.
            ImageLoader.getInstance().loadImage(feinfo.getHDpic(), BitmapUtil.getFastblurImageLoadingListener(aty, backgroundLayout));
        }

        tvPersonMoblie.setText(StringUtils.isEmptyByString(feinfo.getMobile()));
        // The remark is preferred and the nickname used as fallback; for example, remark "" and
        // nickname "abc" show "abc".
        tvPersonName.setText(StringUtils.isEmpty(feinfo.getNameRemark()) ? feinfo.getNiChen() : feinfo.getNameRemark());
        tvFromFirm.setText(feinfo.getEntName());
        tvPersonJob.setText(feinfo.getJobName());

        btnSend.setText("发送消息");
        btnSend.setVisibility(View.VISIBLE);// 设置可见
        // The title's right button is hidden once the details are shown.
        titlerightbtn.setVisibility(View.GONE);
    }

    /**
     * 获取联系人信息
     *
     * @param id
     */
    public void getManInfo(String id) {
        // The dialog is shown before the request and hidden in both callbacks.
        UCProgressDialog.showProgressDialog(this, "", "获取详情中...");
        ComMessageUitl.requestPersonImInfo(this, id, new ComMessageUitl.RequestListener() {
            @Override
            public void onSuccess(FriendDriverInfo info) {
                UCProgressDialog.hideDialog();
                // Assigned before initData, which reads feinfo for every field.
                feinfo = info;
                initData();
            }

            @Override
            public void onFailure(String message) {
                // On failure feinfo stays null, so the send button later shows the "不存在" toast.
                showMessage(message);
                UCProgressDialog.hideDialog();
            }
        });
    }

    public void AddFriend(NewFriendInviteInfo info) {
        // A relative path; HttpUtilCommon supplies the rest of the URL.
        String urlString = "autobots/Driver/Im/api/DrvFriend/InviteFriend.htm";
        RequestParams params = new RequestParams();
        params.put(null, info);
        System.out.println(">>>303>>>params=" + params);
        HttpUtilCommon httpUtil = new HttpUtilCommon(this);
        httpUtil.post(urlString, params, new HttpCallback() {

            @Override
            public void onStart() {
                UCProgressDialog.showProgressDialog(LADFirmPersonDetail.this, "", "添加好友中...");
            }

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                if (retMsgInfo.isSuc()) {
                    // Only a successful result opens the dialog; an unsuccessful result arriving
                    // here shows nothing.
                    IknowDialog.CreateIknowDialog(LADFirmPersonDetail.this, "提示", "添加成功,等待对方处理中");
                }
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                Toast.makeText(LADFirmPersonDetail.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();
            }
        });
    }

    public void removeDriver(String id) {
        // The id is placed straight into the path; for example, id "42" gives
        // ".../DrvFriend/Del/42.htm".
        String urlString = "autobots/Driver/Im/api/DrvFriend/Del/" + id + ".htm";
        HttpUtilCommon httpUtil = new HttpUtilCommon(this);
        httpUtil.get(urlString, new HttpCallback() {

            @Override
            public void onStart() {
                UCProgressDialog.showProgressDialog(LADFirmPersonDetail.this, "", "正在删除...");
            }

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                // Both outcomes only show the server's message; feinfo is not changed locally.
                Toast.makeText(LADFirmPersonDetail.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                Toast.makeText(LADFirmPersonDetail.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();
            }
        });
    }
}
