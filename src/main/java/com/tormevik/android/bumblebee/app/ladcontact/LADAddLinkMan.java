/*
 * Offers the ways to add a contact: search for a driver, search for an enterprise, scan a QR card,
 * or show my own QR card. On create, getDriverData loads the user's card. The "my QR" entry stays
 * hidden until a non-null MyIndexPerInfo arrives. My card encodes "Driver:" followed by the person
 * ID. onActivityResult parses scans of the same "type:id" form and opens driver or enterprise
 * details; any other form shows an error dialog that offers a rescan.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.qr.EncodeQR;
import apl.compact.qr.QRCapture;
import apl.compact.util.OptionsUtils;
import apl.compact.widget.OKorNODialog;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.InviteType;
import com.tormevik.android.bumblebee.app.ladset.info.MyIndexPerInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 添加联系人
 * 
 */
public class LADAddLinkMan extends CommonActivity {

	// 标题
	private TextView tevtitle;
	// 标题栏 返回按钮
	private Button btnBarBack;
	// 我的 二维码 加好友
	private LinearLayout firmerweima_llt;
	// 添加对方 通讯录中的联系人 为司机
	private LinearLayout addreledriver_llt;
	// 添加企业联系人
	private LinearLayout addjoinfirm_llt;
	// 扫一扫 加好友
	private LinearLayout scantoadd_llt;
	/**
	 * Holds the QR card dialog built by initdialog.
	 */
	private Dialog dialog;

	/**
	 * Stays null until getDriverData succeeds; while it is null, initdialog does nothing.
	 */
	private MyIndexPerInfo perInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laadd_link_man);

		findViews();
		initViews();
		bindListener();
	}

	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);

		// 二维码加 好友
		firmerweima_llt = (LinearLayout) findViewById(R.id.firmerweima_llt);
		// Hidden here and shown by getDriverData once card data has loaded.
		firmerweima_llt.setVisibility(View.GONE);
		addjoinfirm_llt = (LinearLayout) findViewById(R.id.addjoinfirm_llt);
		addreledriver_llt = (LinearLayout) findViewById(R.id.addreledriver_llt);
		scantoadd_llt = (LinearLayout) findViewById(R.id.scantoadd_llt);
	}

	private void initViews() {
		tevtitle.setText("添加联系人");
		// Starts loading the user's card as soon as the screen opens.
		getDriverData();
	}

	public void initdialog() {
		if (perInfo != null) {
			LayoutInflater lif = LayoutInflater.from(this);
			LinearLayout layout = (LinearLayout) lif.inflate(
					R.layout.firm_erweima_dialog_layout, null);

			RoundImageView firmhead_imv = (RoundImageView) layout
					.findViewById(R.id.firmhead_imv);
			TextView firmname_tev = (TextView) layout
					.findViewById(R.id.firmname_tev);

			ImageView erweima_imv = (ImageView) layout
					.findViewById(R.id.firmerweima_imv);

			ImageLoader
					.getInstance()
					.displayImage(
							perInfo.getHdpic() == null ? "" : perInfo.getHdpic(),
							firmhead_imv, OptionsUtils.getUserOptions());
			firmname_tev.setText(perInfo.getMyName());
			// For personID 1024 the encoded text is "Driver:1024", the same form onActivityResult
			// accepts when scanning.
			EncodeQR.createQRImage(erweima_imv, "Driver:" + perInfo.getPersonID());
			dialog = new AlertDialog.Builder(this).create();

			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.show();
			// The layout is set after show() so that AlertDialog's own content does not replace
			// it.
			dialog.getWindow().setContentView(layout);
		}
	}

	private void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 二维码加好友
		firmerweima_llt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initdialog();
			}
		});

		// 添加我的联系 通讯录中的司机 为好友
		addreledriver_llt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LADAddLinkMan.this, LADAddFriendDriver.class);
				showActivity(LADAddLinkMan.this, intent);

			}
		});

		// 企业联系人
		addjoinfirm_llt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LADAddLinkMan.this, LADAddFirm.class);
				// The enterprise search is started with the CarToEnt invite type.
				intent.putExtra("inviteType", InviteType.CarToEnt.getValue());
				showActivity(LADAddLinkMan.this, intent);

			}
		});

		// 扫一扫加好友
		scantoadd_llt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(LADAddLinkMan.this, QRCapture.class);
				// Request code 0 equals GET_CODE, so the result is handled in onActivityResult.
				startActivityForResult(intent, 0);
			}
		});

	}

	// 扫一扫 企业（司机）名片加 联系人
	public void ONCLICK_ADD_QY_LINKMAN(View view) {

	}

	public void showErrorDialog() {
		// This local dialog hides the dialog field. It is final so its button handlers can dismiss
		// it.
		final OKorNODialog dialog = new OKorNODialog(this);
		dialog.setTiele("错误提示");
		dialog.setMsg("不是正确的卡多企业（或司机）名片", R.color.font_color_red);
		dialog.setOkDialog("重扫一次", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(LADAddLinkMan.this, QRCapture.class);
				// The rescan uses the same request code, so the new result goes through the same
				// parsing.
				startActivityForResult(intent, 0);
			}
		});
		dialog.setNoDialog("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * 回调扫描的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled scans and results for other request codes are ignored.
		if (resultCode == RESULT_OK && requestCode == GET_CODE) {
			String result = data.getExtras().getString("result");
			// An empty scan result is skipped silently, without the error dialog.
			if (!result.isEmpty()) {
				String[] str = result.split(":");
				// Exactly two parts are required: "Ent:77" opens enterprise details, while
				// "Ent:7:7" or "Driver:" (trailing empty part dropped) shows the error dialog.
				if (str.length == 2) {
					if (str[0].equals("Driver")) {
						// 判断 是司机or企业 :Driver or Ent
						Intent intent = new Intent(this, LADFriendDriverDetails.class);
						intent.putExtra("personId", str[1]);
						showActivity(this, intent);
					} else if (str[0].equals("Ent")) {
						Intent intent = new Intent(this, LADFirmDetails.class);
						intent.putExtra("EntId", str[1]);
						showActivity(this, intent);
					} else {
						showErrorDialog();
					}
				} else {
					// 非法信息
					showErrorDialog();
				}
			}
		}
		

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Request code shared by both scan launches and checked in onActivityResult.
	 */
	private static final int GET_CODE = 0;

	/**
	 * 获取 我的 名片信息
	 */
	private void getDriverData() {
		// The progress dialog is shown before the request and hidden in onFinish.
		UCProgressDialog.showProgressDialog(this, "", getResources().getString(R.string.xlistview_header_hint_loading));

		String urlString = "autobots/Driver/User/api/PerCenter/MyIndex";

		HttpUtilCommon httpUtil = new HttpUtilCommon(aty);

		httpUtil.get(urlString, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = (JsonElement) retMsgInfo.getData();
				// A JSON null payload leaves perInfo null and the QR entry hidden.
				if (!data.isJsonNull()) {
					perInfo = (new GsonBuilder().create()).fromJson(data, MyIndexPerInfo.class);
					if (perInfo == null) {
						firmerweima_llt.setVisibility(View.GONE);
					} else {
						firmerweima_llt.setVisibility(View.VISIBLE);
					}

				}

			}

			// Failure is silent, so the QR entry simply stays hidden.
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {

			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

		});
	}

}
