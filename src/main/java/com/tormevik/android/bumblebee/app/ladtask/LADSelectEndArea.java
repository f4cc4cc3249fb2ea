/*
 * Activity for picking the arrival network point, with two swipeable tabs: saved history at index
 * 0 and the full server list at index 1. Both pages get the entId intent extra in their arguments.
 * Tapping the search box opens LADSearchNetwork instead of typing here. A Network chosen on either
 * tab or on the search screen goes through onSelectNetwork, which saves it locally, returns it
 * under "OBJECT" with RESULT_OK and finishes. The bottom indicator is half the screen wide and
 * jumps under the selected tab.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apl.compact.adapter.FragmentAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.bumblebee.app.CommonFragmentActivity;
import apl.compact.db.dao.NetworkDao;
import apl.compact.widget.SimpleSearchView;

import com.tormevik.android.bumblebee.app.bean.ladtask.info.Network;

import java.util.ArrayList;

/**
 * 描述：到车点
 */
public class LADSelectEndArea extends CommonFragmentActivity {
	
	private SimpleSearchView edtSearch;
	private ViewPager viewPager;
	private ArrayList<Fragment> mFragmentList;
	private ImageView mTabLineIv;// 底部的位移的指示ImageView
	/**
	 * Index in this array matches the ViewPager page index and the index chosen in onTabClicked.
	 */
	private RelativeLayout[] mTabLayouts;// 选项卡导航按钮布局
	
	/**
	 * Both start at 0, matching the first page and the indicator's resting position.
	 */
	private int currentTabIndex; // 当前活动标签的索引
	private int currentIndicatorLeft; // 当前Indicator的坐标
	protected int currentPageIndex;
	
	/**
	 * Only used by saveInDb to store the chosen network.
	 */
	private NetworkDao networkDao;
	private String entId;// 用于网点查询

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladselectendarea);
		// Views must be looked up first because initViews uses viewPager and mTabLineIv.
		findViews();
		initViews();
		bindListener();
	}

	private void findViews() {
		edtSearch = (SimpleSearchView) findViewById(R.id.edtSearch);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		mTabLineIv = (ImageView) findViewById(R.id.mTabLineIv);
		mTabLayouts = new RelativeLayout[2];
		mTabLayouts[0] = (RelativeLayout) findViewById(R.id.rltHistory);
		mTabLayouts[1] = (RelativeLayout) findViewById(R.id.rltNetworkList);
	}

	private void initViews() {
		((TextView)findViewById(R.id.tevtitle)).setText("到车点");
		// Read before initViewPager, which copies entId into each fragment's arguments; reading it
		// later would hand the fragments null.
		entId = getIntent().getStringExtra("STRING");
		networkDao = new NetworkDao(this);
		initViewPager();
		initTabLineWidth();
	}

	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		int screenWidth = dpMetrics.widthPixels;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();
		// Two tabs, so the line spans half the screen, e.g. 540 px on a 1080 px wide display.
		lp.width = screenWidth/2;
		mTabLineIv.setLayoutParams(lp);
	}
	
	private void setTabButtonSelect(int tabIndex){
		int currentItemleft = mTabLayouts[tabIndex].getLeft(); // 获得当前点击的ITEM的坐标
		// Clears the previous tab's highlight before marking the new one, so only one tab is
		// selected at a time.
		mTabLayouts[currentTabIndex].setSelected(false);// 将之前被点击的节点图片取消
		mTabLayouts[tabIndex].setSelected(true); // 设置当前点击ITEM背景
		// When the page really changes, the pager's onPageSelected calls back into this method
		// with the same index; the inner setCurrentItem then does not change the page, so the loop
		// ends.
		viewPager.setCurrentItem(tabIndex); // 设置哪个被选中;
		
		// 设置动画
		TranslateAnimation animation = new TranslateAnimation(
				currentIndicatorLeft, currentItemleft, 0, 0);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(0);
		// Translation is measured from the line's laid-out spot, and fillAfter keeps it at the end
		// point. So the start must be the last tab's absolute left, e.g. moving from tab 0 to tab
		// 1 goes from 0 to 540 with no visible motion at duration 0.
		animation.setFillAfter(true);
		mTabLineIv.startAnimation(animation); // 开始动画
		currentTabIndex = tabIndex;
		// Stored as the start point of the next indicator move.
		currentIndicatorLeft = mTabLayouts[tabIndex].getLeft();
	}
	
	private void initViewPager(){
		mFragmentList = new ArrayList<Fragment>();
		
		// Page order must match mTabLayouts: history first, full list second.
		LADSelectEndAreaHistoryFragment ladSelectEndAreaHistoryFragment = new LADSelectEndAreaHistoryFragment();
		Bundle historyBundle = new Bundle();
		historyBundle.putString("STRING", entId);
		ladSelectEndAreaHistoryFragment.setArguments(historyBundle);
		mFragmentList.add(ladSelectEndAreaHistoryFragment);
		
		LADSelectEndAreaFragment ladSelectEndAreaFragment = new LADSelectEndAreaFragment();
		Bundle listBundle = new Bundle();
		listBundle.putString("STRING", entId);
		ladSelectEndAreaFragment.setArguments(listBundle); 
		mFragmentList.add(ladSelectEndAreaFragment);
		
		FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
		viewPager.setAdapter(fragmentAdapter);
        // Swiping routes through setTabButtonSelect so the tab highlight and indicator follow the
        // page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int position) {
				setTabButtonSelect(position);
			}
		});
	}
	
	private void bindListener() {
		edtSearch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the release is handled. The view processes it with input type TYPE_NULL,
				// then the original type is restored and focus dropped, and entry moves to the
				// search screen.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int inType = edtSearch.getInputType();
					edtSearch.setInputType(InputType.TYPE_NULL);
					edtSearch.onTouchEvent(event);
					edtSearch.setInputType(inType);
					edtSearch.clearFocus();

					goToLADSearchNetwork();
				}
				// Returning false leaves the view's normal touch handling in place for every
				// event.
				return false;
			}
		});
	}
	
	private void goToLADSearchNetwork() {
		Intent intent = new Intent(aty, LADSearchNetwork.class);
		// Passes the search box's top y on screen, e.g. 200 px.
		intent.putExtra("titleheight", getEdtSearchHeight());
		intent.putExtra("STRING", entId);
		startActivityForResult(intent, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				// The search screen returns its Network under "OBJECT", which takes the same
				// save-and-return path as a tap on either tab.
				Network t = (Network) data.getExtras().getSerializable(
						"OBJECT");
				onSelectNetwork(t);
			}
		});
	}
	
	/**
	 * 获得编辑框高度，用于动画效果
	 * 
	 * @return
	 */
	private int getEdtSearchHeight() {
		int[] location = new int[2];
		edtSearch.getLocationOnScreen(location);
		// location[1] is the view's top y from the screen top, not the view's own height.
		return location[1];
	}
	
	private void saveInDb(Network nt) {
		// Stamps the selection time and the current entId so the history tab, which queries by
		// entId, finds this entry next time.
		nt.setTime(System.currentTimeMillis());
		nt.setEntId(entId);
		networkDao.createOrUpdateByGuid(nt);
	}
	
	/**
	 * Shared exit for both fragments and the search screen: save locally, return the network to
	 * the caller, close.
	 */
	public void onSelectNetwork(Network network) {
		saveInDb(network);
		Intent data = new Intent();
		data.putExtra("OBJECT", network);
		setResult(RESULT_OK, data);
		finish();
	}
	
	public void onTabClicked(View v) {
		// An unrecognised button id falls back to tab 0.
		int tabIndex = 0;
		int btnId = v.getId();
		if (btnId == R.id.btnHistory) {
			tabIndex = 0;
		} else if (btnId == R.id.btnNetworkList) {
			tabIndex = 1;
		}
		setTabButtonSelect(tabIndex);
	}
	
	public void btnBarBack_Click(View v) {
		finish();
	}
}
