/*
 * Shows this app's own network traffic alongside counts of GPS uploads and map locations, and the
 * times of the latest upload and location. On the first setupView call, made from initViews, the
 * current readings become a baseline. Each later call through onRefresh_Click reads the values
 * again and also shows how much time, traffic and activity has built up since that baseline. All
 * readings come from TrafficStatsUtil and ServiceRecord.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.services.ServiceRecord;
import apl.compact.util.DateUtil;
import apl.compact.util.TrafficStatsUtil;

import java.util.Date;

public class LADTrafficStats extends CommonActivity
{
	private TextView tevUpload;
	private TextView tevGps;
	private TextView tevUp;
	private TextView tevDown;
	private TextView tevAll;
	private TextView tevTime;
	private TextView tevTraffic;
	private TextView tevCompare;
	private TextView tevOpenTime;
	private TextView tevUploadTime;
	private TextView tevLocTime;

	/**
	 * Stays true only until the first setupView call stores the baseline. After that, every call
	 * shows the difference from the baseline.
	 */
	private boolean isFirstSetup = true;
	private long txByte;
	private long rxByte;
	private long allByte;
	private long time;
	private int upload;
	private int gps;

	/**
	 * These baseline fields are written once and never moved forward, so the differences grow from
	 * the moment the screen opened.
	 */
	private long lastAllByte;
	private long lastTime;
	private int lastUpload;
	private int lastGps;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladtrafficstats);
		findViews();
		initViews();
		bindListener();
	}
	
	private void findViews()
	{
		tevUpload = (TextView) findViewById(R.id.tevUpload);
		tevGps = (TextView) findViewById(R.id.tevGps);
		tevUp = (TextView) findViewById(R.id.tevUp);
		tevDown = (TextView) findViewById(R.id.tevDown);
		tevAll = (TextView) findViewById(R.id.tevAll);
		tevTime = (TextView) findViewById(R.id.tevTime);
		tevTraffic = (TextView) findViewById(R.id.tevTraffic);
		tevCompare = (TextView) findViewById(R.id.tevCompare);
		tevOpenTime = (TextView) findViewById(R.id.tevOpenTime);
		tevUploadTime = (TextView) findViewById(R.id.tevUploadTime);
		tevLocTime = (TextView) findViewById(R.id.tevLocTime);
	}
	
	private void initViews()
	{
		// 设置标题
		TextView tevTitle = (TextView) findViewById(R.id.tevtitle);
		tevTitle.setText("流量统计");

		// Records the opening time once, in the same call chain in which setupView captures the
		// baseline.
		tevOpenTime.setText(getNow());

		setupView();
	}

	private void bindListener()
	{
	}

	private String getNow()
	{
		return DateUtil.convertDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	private void setupView()
	{
		txByte = TrafficStatsUtil.getUidTxBytes(this);
		rxByte = TrafficStatsUtil.getUidRxBytes(this);
		allByte = txByte + rxByte;
		time = System.currentTimeMillis();
		upload = ServiceRecord.getUploadGpsCount(this);
		gps = ServiceRecord.getMapLocationCount(this);

		// 首次记录基准值，之后显示与基准的差值
		if (!isFirstSetup)
		{
			// Runs before the labels below are set, and uses the values just read above against
			// the stored baseline.
			setupViewCompare();
		}
		else
		{
			isFirstSetup = false;
			lastAllByte = allByte;
			lastTime = time;
			lastUpload = upload;
			lastGps = gps;
		}

		tevUpload.setText(upload + "");
		tevGps.setText(gps + "");
		// Integer division truncates to whole kilobytes. For example, 1536 bytes shows as "1kb".
		tevUp.setText(txByte / 1024 + "kb");
		tevDown.setText(rxByte / 1024 + "kb");
		tevAll.setText(allByte / 1024 + "kb");

		long lastUploadTime = ServiceRecord.getUploadGpsTime(this);
		// A stored time of 0 means no upload has been recorded, so "无" is shown instead of a date.
		if (lastUploadTime != 0)
		{
			tevUploadTime.setText(DateUtil.convertDateFormat(new Date(lastUploadTime), "yyyy-MM-dd HH:mm:ss"));
		}
		else
		{
			tevUploadTime.setText("无");
		}

		long lastLocTime = ServiceRecord.getMapLocationTime(this);
		if (lastLocTime != 0)
		{
			tevLocTime.setText(DateUtil.convertDateFormat(new Date(lastLocTime), "yyyy-MM-dd HH:mm:ss"));
		}
		else
		{
			tevLocTime.setText("无");
		}
	}

	private void setupViewCompare()
	{
		// Whole seconds since the baseline. For example, 125000 ms gives t = 125, which shows as
		// "2分5秒" followed by the current time.
		long t = (time - lastTime) / 1000;
		tevTime.setText(t / 60 + "分" + t % 60 + "秒" + "(" + getNow() + ")");
		tevTraffic.setText(((allByte - lastAllByte) / 1024) + "kb");
		// Shows how many uploads and locations have happened since the baseline.
		tevCompare.setText("上传" + (upload - lastUpload) + "/定位" + (gps - lastGps));
	}
	
	/**
	 * Each tap reads all values again. Because the first call has already happened, the comparison
	 * row is refreshed too.
	 */
	public void onRefresh_Click(View v)
	{
		setupView();
	}

	public void btnBarBack_Click(View v)
	{
		finish();
	}
}
