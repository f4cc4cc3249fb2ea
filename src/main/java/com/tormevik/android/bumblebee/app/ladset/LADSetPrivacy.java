/*
 * Lets the user set three privacy switches on the server: GPS sharing with cooperating
 * enterprises, GPS sharing within the same group, and the add-friend setting. Each switch is first
 * set from a value cached in DataStorage. Then the server's current settings are fetched, and they
 * overwrite both the switches and the cache. Flipping a switch sends its new state as the open
 * parameter. On success that state is written to the cache; on failure the switch is flipped back
 * and the server message is shown.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.widget.SwitchButtonView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladset.info.SetPerInfo;
import com.tormevik.android.bumblebee.app.ladset.util.DataStorage;
import com.loopj.android.http.RequestParams;

/**
 * 隐私设置
 */
public class LADSetPrivacy extends CommonActivity {
	
	/**
	 * Title text, set in initViews.
	 */
	private TextView tevtitle;
	
	private SwitchButtonView coopSwitch;	//合作商开关
	private SwitchButtonView myEntSwitch;	//同集团开关
	private SwitchButtonView addFriendSwitch;	//添加好友
	
	/**
	 * Cache keys in DataStorage. Each key is written by its setter on success and by
	 * getSetPerInfo, and read once in initViews.
	 */
	private final String COOPENT = "CoopEnt";
	private final String	MYENT = "MyEnt";
	private final String ADDFRIEND = "AddFriend";
	
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_privacy_set);
	        findViews();
	        initViews();
	        // Listeners are bound after initViews has applied the cached values, so those first
	        // setChecked calls run before any OnChanged handler is attached.
	        bindListener();
	    }
	  
	   private void findViews() {
	    	tevtitle = (TextView) findViewById(R.id.tevtitle);
	    	//开关
	    	coopSwitch = (SwitchButtonView) findViewById(R.id.coopSwitch);
	    	myEntSwitch = (SwitchButtonView) findViewById(R.id.myEntSwitch);
	    	addFriendSwitch = (SwitchButtonView) findViewById(R.id.addFriendSwitch);
	    }
	   
	   private void initViews() {
	   tevtitle.setText("隐私设置");
	   //获取本地存储信息；
	   coopSwitch.setChecked(DataStorage.getBoolean(getApplicationContext() , COOPENT));
	   myEntSwitch.setChecked(DataStorage.getBoolean(getApplicationContext() , MYENT));
	   addFriendSwitch.setChecked(DataStorage.getBoolean(getApplicationContext() , ADDFRIEND));
	   getSetPerInfo();
	}
	    /**
	     * 点击事件
	     */
	    private void bindListener() {
	    	coopSwitch.setOnChangedListener(new SwitchButtonView.OnChangedListener() {
				
				@Override
				public void OnChanged(SwitchButtonView switchView, boolean checkState) {
					// checkState is the switch's new state. The switch itself is passed along so a
					// failure can flip it back.
					setCoopEnt(switchView , checkState);
				}
			});
	    	myEntSwitch.setOnChangedListener(new SwitchButtonView.OnChangedListener() {
				
				@Override
				public void OnChanged(SwitchButtonView switchView, boolean checkState) {
					setMyEnt(switchView , checkState);
				}
			});
	    	addFriendSwitch.setOnChangedListener(new SwitchButtonView.OnChangedListener() {
				
				@Override
				public void OnChanged(SwitchButtonView switchView, boolean checkState) {
					setFriend(switchView ,checkState);
				}
			});
	    }
	    /**
	     * 结束当前页
	     */
	    public void btnBarBack_Click(View v){
	        finish();
	    }
	    
	    /**
	     * 修改合作商的GPS开关
	     */
	    private void setCoopEnt(final SwitchButtonView switchView, final boolean checkState){
	    	  UCProgressDialog.showProgressDialog(this, "", "设置中...");
	    	    String urlString = "autobots/Driver/User/api/PerCenter/ShareGpsCoopEnt";
	    	    
	    	    RequestParams params = new RequestParams();
	    		// open carries the requested state, for example true when the user has just turned
	    		// sharing on.
	    		params.put("open" , Boolean.valueOf(checkState));
	    	    HttpUtilCommon httpUtilCommon = new HttpUtilCommon(aty);
	    	    httpUtilCommon.get(urlString, params, new HttpCallback() {
	    	        
	    	        @Override
	    	        public void onSuccess(RetMsgInfo retMsgInfo) {
	  	    	      // The cache is written only after the server accepts the change, so it
	  	    	      // follows the server's value rather than the tap.
	  	    	      DataStorage.saveBoolean(getApplicationContext(), COOPENT, checkState);
	    	        }

	    	        @Override
	    	        public void onFinish() {
	    	            UCProgressDialog.hideDialog();
	    	        }

	    	        // On failure the switch is toggled back to its state before the tap, and the
	    	        // cache is left unchanged.
	    	        @Override
	    	        public void onFailure(RetMsgInfo retMsgInfo) {
	    	        	//反转
	    	        	switchView.toggle();
	    	            showMessage(retMsgInfo.getMessage()); 
	    	        }
	    	    });
	    }
	    
	    /**
	     * 修改同集团的GPS开关
	     */
	  private void setMyEnt(final SwitchButtonView switchView, final boolean checkState){
	    	// Same flow as setCoopEnt, against the same-group GPS endpoint and the MYENT cache
	    	// key.
	    	UCProgressDialog.showProgressDialog(this, "", "设置中...");
	  	    String urlString = "autobots/Driver/User/api/PerCenter/ShareGpsMyEnt";
	  	    
	  	  RequestParams params = new RequestParams();
		  params.put("open" , Boolean.valueOf(checkState));
	  	    
	  	    HttpUtilCommon httpUtilCommon = new HttpUtilCommon(aty);
	  	    httpUtilCommon.get(urlString, params, new HttpCallback() {
	  	        @Override
	  	        public void onSuccess(RetMsgInfo retMsgInfo) {
		  	    	  DataStorage.saveBoolean(getApplicationContext(), MYENT, checkState);
	  	        }

	  	        @Override
	  	        public void onFinish() {
	  	            UCProgressDialog.hideDialog();
	  	        }

	  	        @Override
	  	        public void onFailure(RetMsgInfo retMsgInfo) {
	  	        	switchView.toggle();
	  	            showMessage(retMsgInfo.getMessage());
	  	        }
	  	    });
	    }
	    /**
	     * 修改能否搜索到该联系人开关
	     */
	   private void setFriend(final SwitchButtonView switchView,final boolean checkState){
	    	// Same flow as the two GPS setters, for the add-friend endpoint and the ADDFRIEND
	    	// cache key.
	    	UCProgressDialog.showProgressDialog(this, "", "设置中...");
	    	 String urlString = "autobots/Driver/User/api/PerCenter/CheckFriend";
		  	    
		  	  RequestParams params = new RequestParams();
			  params.put("open" , Boolean.valueOf(checkState));
		  	    
		  	    HttpUtilCommon httpUtilCommon = new HttpUtilCommon(aty);
		  	    httpUtilCommon.get(urlString, params, new HttpCallback() {
		  	        @Override
		  	        public void onSuccess(RetMsgInfo retMsgInfo) {
			  	    	  DataStorage.saveBoolean(getApplicationContext(), ADDFRIEND, checkState);
		  	        }

		  	        @Override
		  	        public void onFinish() {
		  	            UCProgressDialog.hideDialog();
		  	        }

		  	        @Override
		  	        public void onFailure(RetMsgInfo retMsgInfo) {
		  	        	switchView.toggle();
		  	            showMessage(retMsgInfo.getMessage());
		  	        }
		  	    });
		    }
    
	    /**
	     * 获取当前的隐私设置的权限
	     */
	   private void getSetPerInfo(){
		   UCProgressDialog.showProgressDialog(this, "", "设置中...");
	  	    String urlString = "autobots/Driver/User/api/PerCenter/MySet";
	  	    HttpUtilCommon httpUtilCommon = new HttpUtilCommon(aty);
	  	    // This request carries no parameters. It only reads the user's current settings.
	  	    httpUtilCommon.get(urlString, new HttpCallback() {
	  	        @Override
	  	        public void onSuccess(RetMsgInfo retMsgInfo) {
	  	        	JsonElement data = retMsgInfo.getData();
		               // With null or JSON-null data, the switches keep the cached values applied
		               // in initViews.
		               if (data != null && !data.isJsonNull()) {
		                   Gson gson = new GsonBuilder().create();
		                   SetPerInfo perInfo = gson.fromJson(data, SetPerInfo.class);
		        	        // Server values replace the switch states and are then written to the
		        	        // cache, so the next visit starts from them.
		        	        coopSwitch.setChecked(perInfo.isIsShareGpsToCoopEnt());
		        	        myEntSwitch.setChecked(perInfo.isIsShareGpsToMyEnt());
		        	        addFriendSwitch.setChecked(perInfo.isIsCheckFriend());
		  	    	        DataStorage.saveBoolean(getApplicationContext(), COOPENT, perInfo.isIsShareGpsToCoopEnt());
		  	    	        DataStorage.saveBoolean(getApplicationContext(), MYENT, perInfo.isIsShareGpsToMyEnt());
		  	    	        DataStorage.saveBoolean(getApplicationContext(), ADDFRIEND, perInfo.isIsCheckFriend());
		               }
	  	      }

	  	        @Override
	  	        public void onFinish() {
	  	            UCProgressDialog.hideDialog();
	  	        }

	  	        @Override
	  	        public void onFailure(RetMsgInfo retMsgInfo) {
	  	            // On failure the switches and cache keep their cached values; only the server
	  	            // message is shown.
	  	            showMessage(retMsgInfo.getMessage());
	  	        }
	  	    });
		   
	   }
	   

}
