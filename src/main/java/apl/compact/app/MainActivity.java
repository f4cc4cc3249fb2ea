/*
 * Main screen showing a title bar and a content frame that layouts are inflated into. A right-hand
 * popup menu offers adding a contact, scanning a QR card or starting a group chat. A scanned card
 * returns through onActivityResult as "Driver:<id>" or "Ent:<id>". Drivers open a detail screen
 * directly, while enterprises are first fetched from the server, and the reply decides between the
 * partner and non-partner detail screens. Any other value shows an error dialog whose confirm
 * button restarts the scanner with the same request code, looping back into the same handler.
 */
package apl.compact.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.R;
import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.adapter.PopuAdapter;
import apl.compact.info.LoginInfo;
import apl.compact.info.UserInfo;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.qr.QRCapture;
import apl.compact.util.JsonUtils;
import apl.compact.util.PreferUtils;
import apl.compact.widget.OKorNODialog;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladcontact.info.EntCoopInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends CommonActivity {
	/**
	 * Request code for the QR scanner; onActivityResult acts only on this code.
	 */
	private static final int GET_CODE = 0;
	private TextView tevtitle;

	private FrameLayout fltContent;

	private UserInfo userinfo;

	private LoginInfo logininfo;

	// 右面创建的弹出对象
	private PopupWindow mRightPopupWindow;

	// 弹出listview
	private ListView populistview;

	/**
	 * Backing list shared with the popup's adapter. It is refilled in place on each show, so the
	 * adapter, created once, keeps seeing the current rows.
	 */
	private ArrayList<HashMap> pupuplistdata = new ArrayList<HashMap>();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainactivity);
		findViews();
		initViews();
	}

	public int getTitleheight() {
		View inc = this.findViewById(R.id.title_inc);
		// measure(0, 0) passes UNSPECIFIED specs, so the result is the title bar's natural height,
		// available even before layout has run.
		inc.measure(0, 0);
		return inc.getMeasuredHeight();
	}

	/**
	 * <p>
	 * Title: findViews
	 * </p>
	 * <p>
	 * Description: 找view
	 * </p>
	 */
	private void findViews() {
		tevtitle = (TextView) this.findViewById(R.id.tevtitle);
		fltContent = (FrameLayout) this.findViewById(R.id.fltContent);
	}

	/**
	 * <p>
	 * Title: initViews
	 * </p>
	 * <p>
	 * Description: 初始化view
	 * </p>
	 */
	private void initViews() {
		tevtitle.setText(getResources().getString(R.string.latask));

	}

	public void btnLeftSet_Click(View v) {
		Intent intent = new Intent(ActivityAction.LADSet);
		this.startActivity(intent);
	}

	public void btnRightCreate_Click(View v) {
		showRightPopwindow(v);
	}

	// 弹出窗口。
	private void showRightPopwindow(View v) {
		// Row order fixes the click mapping below: position 0 adds a contact, 1 scans and 2 starts
		// a chat.
		pupuplistdata.clear();
		HashMap hm = new HashMap();
		hm.put("img", R.drawable.main_addlinkman);
		hm.put("name", "添加联系人");
		pupuplistdata.add(hm);
		HashMap hm2 = new HashMap();
		hm2.put("img", R.drawable.main_scan);
		hm2.put("name", "扫一扫");
		pupuplistdata.add(hm2);
		HashMap hm1 = new HashMap();
		hm1.put("img", R.drawable.main_chat);
		hm1.put("name", "发起聊天");
		pupuplistdata.add(hm1);

		// The window and its views are built only on the first call and reused afterwards.
		if (mRightPopupWindow == null) {
			LayoutInflater mLayoutInflater = LayoutInflater.from(this);
			View contentView = mLayoutInflater.inflate(
					R.layout.app_right_pup_layout, null);
			// The content view fills the screen, so a tap on the dimmed area outside the list
			// closes the popup.
			contentView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mRightPopupWindow.dismiss();
				}
			});
			populistview = (ListView) contentView
					.findViewById(R.id.app_lv_group);
			PopuAdapter groupAdapter = new PopuAdapter(this, pupuplistdata);
			populistview.setAdapter(groupAdapter);

			// 设置列表的宽度为测量宽度的4/5。
			populistview.measure(0, 0);
			LayoutParams lp = populistview.getLayoutParams();
			// A measured width of 300 px gives 300 * 4 / 5 = 240 px; integer division rounds down.
			lp.width = populistview.getMeasuredWidth() * 4 / 5;
			lp.height = LayoutParams.WRAP_CONTENT;
			populistview.setLayoutParams(lp);
			populistview.getMeasuredWidth();
			mRightPopupWindow = new PopupWindow(contentView,
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		}
		mRightPopupWindow.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#95000000")));
		// Focusable lets the popup take touch and back-key events so it can be dismissed.
		mRightPopupWindow.setFocusable(true);
		mRightPopupWindow.showAsDropDown(v, 0, 0);
		// The item listener is replaced on every show. It first closes the popup, then starts the
		// chosen screen.
		populistview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (mRightPopupWindow != null) {
					mRightPopupWindow.dismiss();
				} else {
					return;
				}
				if (position == 0) {
					Intent intent = new Intent();
					intent.setAction(ActivityAction.LADAddLinkMan);
					// The enterprise id is attached only when the stored user has a non-empty one.
					String Entid = PreferUtils.getUserInfoCheckByPfM(
							MainActivity.this).getEntID();
					if (!TextUtils.isEmpty(Entid))
						intent.putExtra("id", Entid);
					startActivity(intent);
				} else if (position == 1) {
					Intent intent = new Intent(MainActivity.this,
							QRCapture.class);
					startActivityForResult(intent, GET_CODE);
				} else if (position == 2) {
					Intent intent = new Intent();
					intent.setAction(ActivityAction.LADGroupChat);
					startActivity(intent);
				}
			}
		});
	}

	/***
	 * @Title: setContent
	 * @Description: 为帧布局填充加载布局
	 * @param id
	 *            -->布局id
	 */
	public void setContent(int id) {

		LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(id, null);
		// The inflated view is added on top of any children already in the frame; nothing is
		// removed.
		fltContent.addView(view);
	}

	public UserInfo getUserinfo() {
		// Re-reads the stored user from preferences on each call and caches it in the field.
		userinfo = PreferUtils.getUserInfoCheckByPfM(mContext);
		return userinfo;
	}

	public LoginInfo getLoginInfo() {
		logininfo = PreferUtils.getLoginCheckByPfM(mContext);
		return logininfo;
	}

	public void setTitleBarText(CharSequence charsequence) {
		tevtitle.setText(charsequence);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed scans are ignored; only RESULT_OK with GET_CODE is parsed.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case GET_CODE:
					String result=data.getExtras().getString("result");
					if (!result.isEmpty()) {
						// Exactly two parts are required. "Ent:42" fetches enterprise 42, while
						// "Driver:7:x" splits into three parts and shows the error dialog. An
						// empty result does nothing.
						String[] str = result.split(":");
						if (str.length == 2) {
							if (str[0].equals("Driver")) {
								Intent intent=new Intent(ActivityAction.LADDriverDetail);
								intent.putExtra("id", str[1]);
								startActivity(intent);
							} else if (str[0].equals("Ent")) {
								getFirmDeatils(str[1]);
							} else {
								showErrorDialog();
							}
						}else{
							showErrorDialog();
						}
					}
					 break;
				default:
					break;
			}
		}
	}
	public void showErrorDialog(){
		 final OKorNODialog dialog=new OKorNODialog(this);
 		dialog.setTiele("错误提示");
 		dialog.setMsg("不是正确的示例企业（或司机）名片",R.color.font_color_red);
 		dialog.setOkDialog("重扫一次", new OnClickListener() {
			
			@Override
			public void onClick(View v) {dialog.dismiss();
				Intent intent = new Intent(MainActivity.this,
						QRCapture.class);
				startActivityForResult(intent, GET_CODE);
				
			}
		});
 		dialog.setNoDialog("取消", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});dialog.show();
	}
	public void getFirmDeatils(final String id){
		UCProgressDialog.showProgressDialog(this, "", "加载企业信息中...");

		// The enterprise id goes into the path before the .htm suffix; for example, id 42 gives
		// .../EntDetail/42.htm.
		String urlString = "autobots/Driver/Im/api/DrvFriend/EntDetail/" + id+".htm" ;
		HttpUtilCommon httpUtil = new HttpUtilCommon(this);
		httpUtil.get(urlString, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();

				// Both a data body and a success flag are needed; otherwise a generic
				// content-error toast is shown.
				if (data != null && retMsgInfo.isSuc()) {
					EntCoopInfo ecinfo = JsonUtils.getMyGson().fromJson(data,
							EntCoopInfo.class);
					// A partner enterprise opens the firm details screen; otherwise the
					// non-partner screen opens with inviteType 5 and the same EntId.
					if(ecinfo.isIsFriend()){
						Intent intent=new Intent(ActivityAction.LADFirmDetails);
						 intent.putExtra("EntId", id);
						 startActivity(intent);
					}else{
						Intent intent=new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADUnCoopEntDetails");
						intent.putExtra("inviteType", 5);
						intent.putExtra("EntId", id);
						startActivity(intent);
					}
				} else {
					Toast.makeText(
							MainActivity.this,
							getResources().getString(
									R.string.content_err),
							Toast.LENGTH_SHORT).show();

				}

			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(MainActivity.this,
						retMsgInfo.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onFinish() {
				// Closes the progress dialog opened at the top of getFirmDeatils.
				UCProgressDialog.hideDialog();
			}

		});	
	}
}
