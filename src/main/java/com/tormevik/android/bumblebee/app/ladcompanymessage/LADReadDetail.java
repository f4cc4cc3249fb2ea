/*
 * Builds a read-detail screen with a title bar, a list and two tab buttons over a sliding
 * underline. onCreate must call findViews before initTabLineWidth, because the width setup reads
 * the underline view. That method sets the underline's width to the screen width. initViews labels
 * the first tab and hides the second. checkLayout slides the underline from its last left position
 * to the chosen tab's left edge and stores the new position.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.widget.XListView;

/**
 * 阅读详情
 * */
public class LADReadDetail extends MainActivity implements XListView.IXListViewListener {
	private Button btnBarBack; // 返回
	private TextView tevtitle;
	private XListView listview;
	private ImageView mTabLineIv;
	private View toptitle_inc;
	/**
	 * Holds the two tab containers; index 0 and 1 match the indexes onTabClicked produces.
	 */
	private RelativeLayout[] mTabLayouts;
	private Button btn_top_0;
	private Button btn_top_1;
	private int screenWidth;// 屏幕宽度
	/**
	 * Left pixel position the next slide animation starts from.
	 */
	private int currentIndicatorLeft = 0;
	/**
	 * Controls underline visibility in checkLayout; it starts false and no shown code changes it.
	 */
	private boolean isallread=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladread_detail);
		findViews();
		initTabLineWidth();
		initViews();
		bindListener();
	}

	public void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		tevtitle.setText("阅读详情");
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		mTabLineIv = (ImageView) findViewById(R.id.id_taskmessagetab_line_iv);
		toptitle_inc = (View) findViewById(R.id.toptitle_inc);
		listview = (XListView) findViewById(R.id.contacttask_liv);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		mTabLayouts = new RelativeLayout[2];
		mTabLayouts[0] = (RelativeLayout) findViewById(R.id.rlt_top_0);
		mTabLayouts[1] = (RelativeLayout) findViewById(R.id.rlt_top_1);
		btn_top_0 = (Button) findViewById(R.id.btn_top_0);
		btn_top_1 = (Button) findViewById(R.id.btn_top_1);
	}

	public void initViews() {
		// Concatenation yields the label 全部已读(10).
		btn_top_0.setText("全部已读(" + 10 + ")");
		mTabLayouts[1].setVisibility(View.GONE);
	}

	public void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void onTabClicked(View view) {
		// Any view other than the two tab buttons falls through as index 0.
		int index = 0;
		int viewId = view.getId();
		if (viewId == R.id.btn_top_0) {
			index = 0;
		} else if (viewId == R.id.btn_top_1) {
			index = 1;
		}
		checkLayout(index);
	}

	public void checkLayout(int index) {
		TranslateAnimation translateAnimation = null;
		// Slides from the stored left to the tab's left. With the underline at 0 and the tab at
		// 540 px, it moves 0 to 540 and currentIndicatorLeft becomes 540.
		translateAnimation = new TranslateAnimation(currentIndicatorLeft,
				mTabLayouts[index].getLeft(), 0, 0);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setDuration(100);
		// Fill-after keeps the underline at the end position once the 100 ms animation completes.
		translateAnimation.setFillAfter(true);
		mTabLineIv.startAnimation(translateAnimation);
		currentIndicatorLeft = mTabLayouts[index].getLeft();
	// While isallread is false, the underline is made visible after each tab change.
	if (isallread) {
		mTabLineIv.setVisibility(View.GONE);
	} else {
		mTabLineIv.setVisibility(View.VISIBLE);
	}
	}

	/** 初始化标签栏 **/
	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();
		// Dividing by 1 gives the full width, so a 1080 px screen yields a 1080 px underline.
		lp.width = screenWidth / 1;
		mTabLineIv.setLayoutParams(lp);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Every key returns false; back has already finished the activity.
		return false;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}
}
