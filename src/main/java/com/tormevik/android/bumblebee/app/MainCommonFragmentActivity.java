/*
 * Provides the same title bar, content area and right-hand menu as a fragment-capable activity.
 * Callers inflate layouts into contentLayout with setContent, and the menu offers adding a
 * contact, scanning a QR code or starting a chat. The popup is created on the first open and
 * reused, and its rows are rebuilt each time. Scans are launched with request code 0 and return to
 * onActivityResult. That method parses "type:id" text and then opens driver details, looks up an
 * enterprise through getFirmDeatils, or calls showErrorDialog. Calls that need a context use the
 * inherited activity field.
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

public class MainCommonFragmentActivity extends CommonFragmentActivity  {
    private TextView titleView;
    private FrameLayout contentLayout;
    private UserInfo userInfo2;
    private ListView popupListView;
    /**
     * The single list handed to PopuAdapter on first open; showRightPopwindow refills it in place
     * instead of assigning a new list.
     */
    private ArrayList<HashMap> popupListData = new ArrayList<HashMap>();
    /**
     * Stays null until the menu is first opened, then is reused for every later open.
     */
    private PopupWindow rightPopupWindow;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // findViews depends on this layout being set first, and initViews depends on titleView
        // found by findViews.
        setContentView(com.tormevik.android.bumblebee.app.resources.R.layout.mainactivity);
        findViews();
        initViews();
    }

    private void findViews() {
        titleView = (TextView)findViewById(com.tormevik.android.bumblebee.app.resources.R.id.tevtitle);
        contentLayout = (FrameLayout)findViewById(com.tormevik.android.bumblebee.app.resources.R.id.fltContent);
    }
    private void initViews() {
        titleView.setText(getResources().getString(com.tormevik.android.bumblebee.app.resources.R.string.latask));
    }

    public void btnLeftSet_Click(View view) {
        // Starts settings by action only, with no extras.
        Intent intent = new Intent(IntentActions.ACTION_SETTINGS);
        startActivity(intent);
    }

    public void btnRightCreate_Click(View view) {
        showRightPopwindow(view);
    }


	private void showRightPopwindow(View source) {
        // Without this clear, each open would append three more rows; e.g. a third open would list
        // nine.
        popupListData.clear();
    	HashMap hm1 = new HashMap();
    	hm1.put("img", com.tormevik.android.bumblebee.app.resources.R.drawable.main_addlinkman);
    	hm1.put("name", "添加联系人");
        popupListData.add(hm1);
		HashMap hm2 = new HashMap();
    	hm2.put("img", com.tormevik.android.bumblebee.app.resources.R.drawable.main_scan);
    	hm2.put("name", "扫一扫");
        popupListData.add(hm2);
		HashMap hm3 = new HashMap();
    	hm3.put("img", com.tormevik.android.bumblebee.app.resources.R.drawable.main_chat);
    	hm3.put("name", "发起聊天");
        popupListData.add(hm3);

    	// Only the first open inflates the root, sizes the list and creates the window;
    	// popupListView is assigned here and used by the listener below.
    	if (rightPopupWindow == null) {
    	    View rootView = LayoutInflater.from(this).inflate(com.tormevik.android.bumblebee.app.resources.R.layout.app_right_pup_layout, null);
            // 添加点击退出动作
            rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rightPopupWindow.dismiss();
                }
            });
    		popupListView = (ListView) rootView.findViewById(com.tormevik.android.bumblebee.app.resources.R.id.app_lv_group);
    		PopuAdapter pupulistdapter = new PopuAdapter(this, popupListData);
            popupListView.setAdapter(pupulistdapter);
            //测量listview子控件宽高
            popupListView.measure(0,0);
            ViewGroup.LayoutParams layoutParams = popupListView.getLayoutParams();
            // The list is narrowed to four fifths of that width; e.g. 500 becomes 400, and 333
            // becomes 266 in integer math.
            layoutParams.width = popupListView.getMeasuredWidth() * 4 / 5;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            popupListView.setLayoutParams(layoutParams);
            int listviewwidth = popupListView.getMeasuredWidth();

            // 创建
    		rightPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

    	//设置背景颜色
    	rightPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#95000000")));
    	// Focus lets the window receive key events, so Back dismisses it.
    	rightPopupWindow.setFocusable(true);


    	// Anchored just below the button that was tapped.
    	rightPopupWindow.showAsDropDown(source, 0, 0);

    	// Reattached on every open; the new listener replaces the old one, and each copy does the
    	// same thing.
    	popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 if (rightPopupWindow != null) {
					 rightPopupWindow.dismiss();
				        // The row order fixed above decides the action: 0 add contact, 1 scan, 2
				        // chat. The menu is closed first in every case.
				        if(position==0){
				        	//添加联系人
				        	Intent intent = new Intent();
				        	intent.setAction("action.com.tormevik.android.bumblebee.app.ladcontact.LADAddLinkMan");
				        	// The enterprise id is looked up at tap time and sent as "id" only
				        	// when non-empty.
				        	UserInfo userinfo = UserUtils.getUserInfo(activity);
				        	String entid = userinfo.getEntID();
				        	if(!TextUtils.isEmpty(entid)){
				        		intent.putExtra("id", entid);
				        	}
				        	startActivity(intent);
				        }
				        if(position==1){
				        	Intent intent = new Intent(activity,QRCapture.class);
                            // The literal request code 0 must match the case in onActivityResult
                            // and the rescan in showErrorDialog.
                            startActivityForResult(intent, 0);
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
     * @param layoutResId
     */
    public void setContent(int layoutResId){
        // Inflated with no parent and added to contentLayout; earlier children stay, so calls
        // accumulate views.
        LayoutInflater inflaterChat = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View chatlayout = inflaterChat.inflate(layoutResId, null);
        contentLayout.addView(chatlayout);
    }
    /**
     * 获取UserInfo
     * @return
     */
    @Override
    public UserInfo getUserInfo(){
        // Loaded through UserUtils each time; userInfo2 just holds the latest copy.
        userInfo2 = UserUtils.getUserInfo(appContext);
        return userInfo2;
    }
    /**
     * 设置标题文字
     * @param title
     */
	public void setTitleBarText(CharSequence title) {
		titleView.setText(title);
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
        // Results other than RESULT_OK, such as a cancelled scan, are ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 0:
                    	 Bundle bundle = data.getExtras();
                         String result = bundle.getString("result");
                         
                         // Empty text does nothing and shows no error.
                         if (!result.isEmpty()) {
                        	 // "Driver:8" opens driver details with id 8, and "Ent:12" looks up
                        	 // enterprise 12. Any other prefix, or a part count other than two
                        	 // such as "x:y:z" or "Ent:" (trailing empty part dropped), shows the
                        	 // error dialog.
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
    * The OK button rescans with request code 0, so its result comes back through onActivityResult;
    * the other button only closes the dialog.
    */
   public void showErrorDialog(){
	   final OKorNODialog dialog = new OKorNODialog(activity);
		dialog.setTiele("错误提示");
		dialog.setMsg("不是正确的示例企业（或司机）名片", com.tormevik.android.bumblebee.app.resources.R.color.font_color_red);
		dialog.setOkDialog("重扫一次", new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(activity,QRCapture.class);
                startActivityForResult(intent, 0);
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
		// Shown here and closed only by onFinish below.
		getLoadDialog().show();
		// Enterprise id 12 produces autobots/Driver/Im/api/DrvFriend/EntDetail/12.htm.
		String str =String.format("autobots/Driver/Im/api/DrvFriend/EntDetail/%s.htm", entId);
		ApiRequest apiRequest = new ApiRequest(activity);
        apiRequest.request(str, new ResponseCallback() {
			@Override
			public void onSuccess(RetMsgInfo info) {
				JsonElement data = info.getData();
				// The data payload and the success flag must both be present; otherwise the
				// content_err message is toasted.
				if ((data != null) && (info.isSuc())) {
					EntCoopInfo entinfo = JsonUtils.getInstance().fromJson(data, EntCoopInfo.class);
					// Friends go to LADFirmDetails. Others go to LADUnCoopEntDetails with
					// inviteType 5. Both get the id under EntId.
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
							activity,
							getResources().getString(com.tormevik.android.bumblebee.app.resources.R.string.content_err),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(RetMsgInfo info) {
				// Displays the message carried in the failed response.
				Toast.makeText(activity, info.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				// Ends the loading state started when getFirmDeatils began.
				getLoadDialog().dismiss();
			}
		});
	}
}
