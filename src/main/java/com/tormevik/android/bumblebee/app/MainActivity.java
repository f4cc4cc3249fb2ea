/*
 * Shows a title bar over a FrameLayout that callers fill through setContent, plus a right-hand
 * menu popup with three actions: add a contact, scan a QR code, or start a chat. The popup window
 * and its ListView are built on the first open and reused, while the menu rows are rebuilt on
 * every open. A scan launched with GET_CODE comes back through onActivityResult. That method
 * splits the scanned text on ':' and then opens driver details for "Driver", passes "Ent" ids to
 * getFirmDeatils, or calls showErrorDialog. getFirmDeatils asks the server about the enterprise
 * and picks one of two enterprise screens from the returned friend flag.
 */
package com.tormevik.android.bumblebee.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import apl.compact.adapter.PopuAdapter;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopInfo;
import apl.compact.info.LoginInfo;
import apl.compact.info.UserInfo;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.qr.QRCapture;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import apl.compact.widget.OKorNODialog;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends CommonActivity {
    private TextView tevtitle;
    private FrameLayout fltContent;
    private UserInfo userinfo;
    private LoginInfo logininfo;
    private ListView populistview;
    /**
     * Row data for the popup adapter; PopuAdapter is given this list instance on first open, so
     * later opens refill it in place rather than replacing it.
     */
    private ArrayList<HashMap> pupuplistdata = new ArrayList<HashMap>();
    /**
     * Null until the first showRightPopwindow call creates it; kept afterwards so each later open
     * reuses the same window.
     */
    private PopupWindow mRightPopupWindow;
    /**
     * Request code shared by both scanner launches; onActivityResult acts only on results that
     * carry it.
     */
    private static final int GET_CODE = 0;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The layout must be set before findViews, since findViewById searches it, and initViews
        // needs tevtitle already found.
        setContentView(com.tormevik.android.bumblebee.app.resources.R.layout.mainactivity);
        findViews();
        initViews();
    }
    /**
     * 获得titlebar高度
     * @return
     */
    public int getTitleheight(){
        View title_inc = findViewById(com.tormevik.android.bumblebee.app.resources.R.id.title_inc);
        // measure(0,0) passes an UNSPECIFIED spec, so the result is the height the title bar
        // wants, available even before the first layout pass.
        title_inc.measure(0,0);
        int height = title_inc.getMeasuredHeight();
        return height;
    }
    private void findViews() {
        tevtitle = (TextView)findViewById(com.tormevik.android.bumblebee.app.resources.R.id.tevtitle);
        fltContent = (FrameLayout)findViewById(com.tormevik.android.bumblebee.app.resources.R.id.fltContent);
    }
    private void initViews() {
        tevtitle.setText(getResources().getString(com.tormevik.android.bumblebee.app.resources.R.string.latask));
    }

    public void btnLeftSet_Click(View view) {
        // Implicit intent with no extras; the settings screen is resolved from the action alone.
        Intent intent = new Intent(IntentActions.ACTION_SETTINGS);
        startActivity(intent);
    }

    public void btnRightCreate_Click(View view) {
        showRightPopwindow(view);
    }


	private void showRightPopwindow(View source) {
    	// Clearing first keeps exactly three rows; without it, a second open would show six.
    	pupuplistdata.clear();
    	HashMap hm1 = new HashMap();
    	hm1.put("img", com.tormevik.android.bumblebee.app.resources.R.drawable.main_addlinkman);
    	hm1.put("name", "添加联系人");
    	pupuplistdata.add(hm1);
		HashMap hm2 = new HashMap();
    	hm2.put("img", com.tormevik.android.bumblebee.app.resources.R.drawable.main_scan);
    	hm2.put("name", "扫一扫");
    	pupuplistdata.add(hm2);
		HashMap hm3 = new HashMap();
    	hm3.put("img", com.tormevik.android.bumblebee.app.resources.R.drawable.main_chat);
    	hm3.put("name", "发起聊天");
    	pupuplistdata.add(hm3);

    	// The root click listener, list sizing and window are set up once; populistview is
    	// assigned only here, and the item listener below relies on it.
    	if (mRightPopupWindow == null) {
    	    View rootView = LayoutInflater.from(this).inflate(com.tormevik.android.bumblebee.app.resources.R.layout.app_right_pup_layout, null);
            // 添加点击退出动作
            rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mRightPopupWindow.dismiss();
                }
            });
    		populistview = (ListView) rootView.findViewById(com.tormevik.android.bumblebee.app.resources.R.id.app_lv_group);
    		PopuAdapter pupulistdapter = new PopuAdapter(this, pupuplistdata);
            populistview.setAdapter(pupulistdapter);
            //测量listview子控件宽高
            populistview.measure(0,0);
            ViewGroup.LayoutParams layoutParams = populistview.getLayoutParams();
            // Integer math with multiplication first: a measured width of 333 gives 333*4/5 = 266.
            layoutParams.width = populistview.getMeasuredWidth() * 4 / 5;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            populistview.setLayoutParams(layoutParams);
            int listviewwidth = populistview.getMeasuredWidth();

            // 创建
    		mRightPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

    	//设置背景颜色
    	mRightPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#95000000")));
    	// Focusable so the window takes key input, which lets Back close it.
    	mRightPopupWindow.setFocusable(true);


    	// Drops down from the tapped button with no offset.
    	mRightPopupWindow.showAsDropDown(source,0,0);

    	// Set on each open, replacing the previous listener; it captures nothing from the call, so
    	// every copy behaves the same.
    	populistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 if (mRightPopupWindow != null) {
					 mRightPopupWindow.dismiss();
				        // Positions follow the order the rows were added above: 0 add contact, 1
				        // scan, 2 chat. The window is dismissed before any new screen starts.
				        if(position==0){
				        	//添加联系人
				        	Intent intent = new Intent();
				        	intent.setAction("action.com.tormevik.android.bumblebee.app.ladcontact.LADAddLinkMan");
				        	// User info is read fresh here; the "id" extra is added only when the
				        	// enterprise id is non-empty, so the contact screen may receive no id.
				        	UserInfo userinfo = UserUtils.getUserInfo(MainActivity.this);
				        	String entid = userinfo.getEntID();
				        	if(!TextUtils.isEmpty(entid)){
				        		intent.putExtra("id", entid);
				        	}
				        	startActivity(intent);
				        }
				        if(position==1){
				        	Intent intent = new Intent(MainActivity.this,QRCapture.class);
                            // Launched for a result so the scanned text returns to
                            // onActivityResult under GET_CODE.
                            startActivityForResult(intent, GET_CODE);
				        }
				        if(position==2){
				        	//聊天
				        	Intent intent = new Intent();
				        	intent.setAction("action.com.tormevik.android.bumblebee.app.ladcontact.LADGroupChat");
				        	startActivity(intent);
				        }
			        }
			}

		});
    }
    /**
     * 设置布局内容
     * @param resid
     */
    public void setContent(int resid){
        // The view is inflated without a parent and added on top of whatever fltContent already
        // holds; nothing is removed, so repeated calls stack views.
        LayoutInflater inflaterChat = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View chatlayout = inflaterChat.inflate(resid, null);
        fltContent.addView(chatlayout);
    }
    /**
     * 获取UserInfo
     * @return
     */
    @Override
    public UserInfo getUserinfo(){
        // Re-read through UserUtils on every call; the field only keeps the last value fetched.
        userinfo = UserUtils.getUserInfo(mContext);
        return userinfo;
    }
    /**
     * 获取Logininfo
     * @return
     */
    @Override
    public LoginInfo getLoginInfo(){
        // Fetched on every call, the same as getUserinfo; logininfo holds the last result.
        logininfo = UserUtils.getLoginInfo(mContext);
        return logininfo;
    }
    /**
     * 设置标题文字
     * @param title
     */
	public void setTitleBarText(CharSequence title) {
		tevtitle.setText(title);
	}
    /**
     * scan the qr code
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled scan falls to default and does nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case GET_CODE:
                    	 Bundle bundle = data.getExtras();
                         String result = bundle.getString("result");
                         
                         // An empty scan result is ignored without showing the error dialog.
                         if (!result.isEmpty()) {
                        	 // "Driver:123" splits into two parts and opens driver details with id
                        	 // 123. "Ent:45" calls getFirmDeatils("45"), and "Bus:7" shows the
                        	 // error dialog. "a:b:c" gives three parts and "Driver:" gives one,
                        	 // because split drops trailing empty strings, so both of those show
                        	 // the error too.
                        	 String[] resultarray = result.split(":");
                        	 if(resultarray.length==2){
                        		if(resultarray[0].equals("Driver"))
                        		{
                        		Intent intent = new Intent(IntentActions.ACTION_DRIVER_DETAILS);
                        		intent.putExtra("id",resultarray[1]);
                        		startActivity(intent);
                        		}else if(resultarray[0].equals("Ent")){
                        		getFirmDeatils(resultarray[1]);
                        		}else{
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
                break;

            default:
                break;
        }
    }
   /**
    * Offers a rescan or cancel; the rescan uses GET_CODE, so its result returns through
    * onActivityResult again.
    */
   public void showErrorDialog(){
	   final OKorNODialog dialog = new OKorNODialog(MainActivity.this);
		dialog.setTiele("错误提示");
		dialog.setMsg("不是正确的示例企业（或司机）名片", com.tormevik.android.bumblebee.app.resources.R.color.font_color_red);
		dialog.setOkDialog("重扫一次", new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(MainActivity.this,QRCapture.class);
                startActivityForResult(intent, GET_CODE);
			}
		});
		dialog.setNoDialog("取消", new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
   }
	
	
	/********************
	 * 获得单个企业的详情
	 ***********************/
	public void getFirmDeatils(final String entId) {
		// The loading dialog is shown here and dismissed only in onFinish below.
		getLoadDialog().show();
		// An id of 45 gives the path autobots/Driver/Im/api/DrvFriend/EntDetail/45.htm.
		String str =String.format("autobots/Driver/Im/api/DrvFriend/EntDetail/%s.htm", entId);
		ApiRequest apiRequest = new ApiRequest(this);
        apiRequest.request(str, new ResponseCallback() {
			@Override
			public void onSuccess(RetMsgInfo info) {
				JsonElement data = info.getData();
				// Both a data payload and the success flag are required; otherwise the content_err
				// toast appears.
				if ((data != null) && (info.isSuc())) {
					EntCoopInfo entinfo = JsonUtils.getInstance().fromJson(data, EntCoopInfo.class);
					// A friend enterprise opens the LADFirmDetails action. Any other opens
					// LADUnCoopEntDetails with inviteType 5. Both carry the id as EntId.
					if(entinfo.isIsFriend()){
						Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADFirmDetails");
						intent.putExtra("EntId", entId);
						startActivity(intent);
					}else{
						Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADUnCoopEntDetails");
						intent.putExtra("inviteType", 5);
						intent.putExtra("EntId", entId);
						startActivity(intent);
					}
				} else {
					Toast.makeText(
							MainActivity.this,
							getResources().getString(com.tormevik.android.bumblebee.app.resources.R.string.content_err),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(RetMsgInfo info) {
				// The server's message is shown as it is.
				Toast.makeText(MainActivity.this, info.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				// Closes the loading dialog opened at the start of getFirmDeatils.
				getLoadDialog().dismiss();
			}

		});
	}
}
