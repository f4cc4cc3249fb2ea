/*
 * Shows the signed-in user's own posted dynamics in a pull-to-refresh list, under a header with
 * the user's name, avatar and a blurred copy of the avatar as background. Every load goes through
 * getDynamicData, which reads the shared fields time and isUp, so each caller sets both fields
 * first. A pull-down sends the first row's time with isUp false, and the results go to the front
 * of the list. The initial load and each pull-up send isUp true, and the results go to the end. A
 * scroll listener switches the title bar between transparent and opaque, and onActivityResult
 * reloads the newest rows when a post returns RESULT_OK.
 */
package com.tormevik.android.bumblebee.app.laddynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apl.compact.info.UserInfo;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.BitmapUtil;
import apl.compact.util.ContactUitl;
import apl.compact.util.JsonUtils;
import apl.compact.util.OptionsUtils;
import apl.compact.util.PreferUtils;
import apl.compact.util.Uitl;
import apl.compact.widget.CircleImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendDetail;
import com.tormevik.android.bumblebee.app.laddynamic.adapter.MyselfDynamicListAdapter;
import com.tormevik.android.bumblebee.app.laddynamic.ui.MessagePWinActivity;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LADMyselfDynamic extends MessagePWinActivity {
	
	private Button btnBarBack;
	private RelativeLayout rltTitle;
	private TextView tvTitle;
	private UserInfo userInfo;
	
	private CircleImageView imvDriverIcon;
	private TextView tvDriverName;
	
	/**
	 * Backing list, shared by instance with the adapter, so rows added in place appear after
	 * notifyDataSetChanged; index 0 gives the pull-down cursor and the last index gives the
	 * pull-up cursor.
	 */
	private ArrayList<EventDetail> eventDetails = new ArrayList<EventDetail>();
	private MyselfDynamicListAdapter adapter;
	/**
	 * Paging cursor read by getDynamicData; isUp true with time "" is the initial full load.
	 */
	private boolean isUp;
	private String time;
	
	/**
	 * Request codes checked in onActivityResult.
	 */
	public static final int LADTASK_LIST_REFRESH = 100;//刷新列表
    public static final int LADTASK_LIST_REFRESH_ITEM = 101;//刷新单个
	
	private LinearLayout backgroundLayout;
    private ListView mListView;
	private PullToRefreshListView mpullToRefreshListView;
	private View headView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself_dynamic);
		
		findViews();
		initViews();
		bindListener();
	}

	public void findViews() {
		rltTitle = (RelativeLayout) findViewById(R.id.rltTitle);
		btnBarBack = (Button)findViewById(R.id.btnBarBack);
		
		tvTitle = (TextView) findViewById(R.id.tevtitle);
		
    	mpullToRefreshListView = (PullToRefreshListView) findViewById(R.id.xListView);
    	
    	// Inflated with no parent and attached later through addHeaderView, so findViews must run
    	// before initViews uses headView and backgroundLayout.
    	headView = LayoutInflater.from(aty).inflate(R.layout.activity_myself_dynamic_headview, null);
    	backgroundLayout = (LinearLayout) headView.findViewById(R.id.backgroundLayout);
    	
    	tvDriverName = (TextView) headView.findViewById(R.id.tvDriverName);
		imvDriverIcon = (CircleImageView) headView.findViewById(R.id.imvDriverIcon);
		
		// Starts transparent, which matches the onScroll branch for the top positions.
		rltTitle.setBackgroundResource(R.color.transparent);
		
	}

	public void initViews() {
		tvTitle.setText("我的动态");
		
        userInfo = PreferUtils.getUserInfoCheckByPfM(aty);
        getDetailsByImGuid(aty, userInfo, imvDriverIcon, tvDriverName);
        
        time = "";
        isUp = true;
        // The adapter gets the same eventDetails instance rather than a copy.
        adapter = new MyselfDynamicListAdapter(aty, eventDetails);
        mpullToRefreshListView.setAdapter(adapter);

        adapter.setFBName(userInfo.getMyName());
        
        getDynamicData();
        
        mpullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            	mpullToRefreshListView.setRefreshTime(Uitl.getSYSData());
            	// On an empty list, a pull-down falls back to the initial load (time "", isUp
            	// true).
            	if(eventDetails.size() > 0){
            		time = eventDetails.get(0).getEventTime();
            		isUp = false;
            	}else{
            		time = "";
            		isUp = true;
            	}
            	
            	getDynamicData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            	mpullToRefreshListView.setRefreshTime(Uitl.getSYSData());
            	// A pull-up always asks with isUp true; on an empty list, time "" reloads from the
            	// start.
            	if(eventDetails.size() > 0){
            		time = eventDetails.get(eventDetails.size() - 1).getEventTime();
            	}else{
            		time = "";
            	}
            	isUp = true;
            	getDynamicData();
            }
        });
        
    	mListView = mpullToRefreshListView.getRefreshableView();
        // The header becomes a list item, so it counts in firstVisibleItem in onScroll.
        mListView.addHeaderView(headView);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //滑过头部后标题栏换成不透明背景和深色返回图标
                if (firstVisibleItem < 2) {
                	// setCompoundDrawables draws nothing without bounds, so the drawable is sized
                	// to its minimum width and height first; positions 0 and 1 keep the white back
                	// icon.
                	Drawable leftDrawable = getResources().getDrawable(R.drawable.btn_left_writhe);
                	leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                	btnBarBack.setCompoundDrawables(leftDrawable, null, null, null);
                	
                	rltTitle.setBackgroundResource(R.color.transparent);
                } else {
                	Drawable leftDrawable = getResources().getDrawable(R.drawable.btn_left_back);
                	leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                	btnBarBack.setCompoundDrawables(leftDrawable, null, null, null);
                	
                	rltTitle.setBackgroundResource(R.drawable.bg_topbar);
                }
            }
        });
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows each time the activity returns to the foreground.
		adapter.notifyDataSetChanged();
		
	}
	
	public void bindListener() {
		imvDriverIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				
			}
		});
	}
	
    /**
     * Takes a View so it can serve as a click handler named from a layout.
     */
    public void btnBarBack_Click(View view){
    	finish();
    }
    
    /**
     * Fetches a friend's detail by guid and, when isSuc is true and the data is not JSON null,
     * puts the name remark into the header name view.
     */
    public void getManInfo(String guid){
		String urlString = "autobots/Driver/Im/api/DrvFriend/Detail/" + guid + ".htm";
			
		HttpUtilCommon httpUtil = new HttpUtilCommon(aty);
		httpUtil.get(urlString, new HttpCallback() {

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				if(retMsgInfo.isSuc()){
					JsonElement data = retMsgInfo.getData();
					if(!data.isJsonNull()){
						FriendDetail feinfo = JsonUtils.getMyGson().fromJson(data, FriendDetail.class);
						ImageLoader.getInstance().displayImage("", imvDriverIcon, OptionsUtils.getUserOptions());
						tvDriverName.setText(feinfo.getNameRemark());
					}
					
				}
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				
			}
		});
	}
	
	/**
	 * 获取我的动态列表数据
	 */
	private void getDynamicData() {
		// Returns the next page of the user's dynamics.
		String urlString = "autobots/Driver/Im/api/PerDynamic/Me.htm";
			
		// Both paging fields are sent as query parameters.
		RequestParams params = new RequestParams();
		params.put("isUp", isUp);
		params.put("time", time);
		final boolean requestUp = isUp;
		
		HttpUtilCommon httpUtil = new HttpUtilCommon(aty);
		httpUtil.get(urlString, params, new HttpCallback() {
			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(aty, "", "数据加载中...");
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
				// The pull indicator is reset here, with the dialog, so it clears whatever the
				// callback result.
				mpullToRefreshListView.onRefreshComplete();
			}

			@Override	
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				// A JSON-null payload leaves the list as it is.
				if(!data.isJsonNull()){
					List<EventDetail> retList = JsonUtils.getMyGson().fromJson(data, new TypeToken<List<EventDetail>>(){}.getType());
					// isUp is taken when the request is sent, so a later pull that changes it
					// does not decide which end this page joins.
					if(!requestUp){
						eventDetails.addAll(0,retList);
					}else{
						eventDetails.addAll(retList);
						// isGo on an appended page turns pull-up loading off, and nothing in this
						// class turns it back on.
						if(retMsgInfo.isGo()){
							mpullToRefreshListView.setPullLoadEnable(false);
						}
					}
					adapter.notifyDataSetChanged();
				}
				
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				
			}
		});
	}
	
	/**
	 * Sets the header name through ContactUitl.getNameByThree, from the real name, user name and
	 * nickname. If the stored GUID matches the user's IM name ignoring case, the image path is the
	 * HD picture from the stored person info; otherwise it is the user's logo. The chosen path is
	 * loaded twice: once into the avatar, and once blurred with radius 70 into backgroundLayout. A
	 * null userInfo leaves both views untouched.
	 */
	public void getDetailsByImGuid(Context context, UserInfo userInfo,
			ImageView headImv, TextView nameTev) {
		if (userInfo != null) {
			String personname = userInfo.getMyName();
			String nameRemark = userInfo.getUserName();
			String nick = userInfo.getNiChen();
			String headpath = userInfo.getLogo();
			
			nameTev.setText(ContactUitl.getNameByThree(personname, nameRemark, nick));
			
			
			if (PreferUtils.getUserInfoCheckByPfM(context).getGUID().equalsIgnoreCase(userInfo.getImUserName())) {
				String path = PreferUtils.getPersonInfo(context).getHDpic();
				ImageLoader.getInstance().displayImage(path, headImv, OptionsUtils.getUserOptions());
				
				ImageLoader.getInstance().loadImage(path, BitmapUtil.getFastblurImageLoadingListener(aty, backgroundLayout, 70));
			} else {
				ImageLoader.getInstance().displayImage(headpath, headImv, OptionsUtils.getUserOptions());
				
				ImageLoader.getInstance().loadImage(headpath, BitmapUtil.getFastblurImageLoadingListener(aty, backgroundLayout, 70));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a new dynamic is posted, load what is newer than the newest row (isUp false) and put
		// it at the front of the list.
		if (requestCode == LADTASK_LIST_REFRESH && resultCode == RESULT_OK) {
			mpullToRefreshListView.setRefreshTime(Uitl.getSYSData());
			if(eventDetails.size() > 0){
        		time = eventDetails.get(0).getEventTime();
        	}else{
        		time = "";
        	}
        	isUp = false;
        	
        	// Sets the static flag on LADDynamic before the reload starts.
        	LADDynamic.DYNAMIC_ADD = true;
        	
        	getDynamicData();
		}
		
		System.out.println(">>>>>299>>>requestCode="+requestCode+",resultCode="+resultCode);
		
		
		// For a single-item result, only a log line is printed and the list is not reloaded.
		if (requestCode == LADTASK_LIST_REFRESH_ITEM && resultCode == RESULT_OK) {
			System.out.println(">>>>>302>>>");
		}
		
		
	}
}
