/*
 * Shows locally stored GPS records as a paged list that switches between normal and exception
 * records, under a header with the newest record's time and interval. Setup binds views first,
 * then creates the DAO and adapter, fills the header and loads page 1. onRefresh, onLoadMore and
 * both filter labels all go through loadPage, which appends to the single gpsList the adapter
 * displays. A 360000 ms interval limit marks a record as abnormal, both in the header colour and
 * in the exception label text. A confirm dialog can delete every record and reset the display.
 */
package com.tormevik.android.bumblebee.app.ladresource;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.event.LAEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.LocalGpsPackForm;
import com.tormevik.android.bumblebee.app.db.dao.LocalGpsDao;
import com.tormevik.android.bumblebee.app.ladresource.adapter.LocalGpsAdapter;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import apl.compact.view.diag.CommonDialog;
import apl.compact.widget.XListView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地GPS记录列表Activity
 */
public class LADLocalGps extends CommonActivity implements XListView.IXListViewListener {

    private TextView gpsTimeView;
    private TextView intervalTimeView;
    private TextView gpsCountView;
    private TextView normalGpsView;
    private TextView exceptionGpsView;

    private Button titleRightButton;

    private LocalGpsAdapter gpsAdapter;
    private XListView listView;

    /**
     * Next page to request; loadPage sets it to the page just loaded plus one, and onRefresh
     * resets it to 1.
     */
    private int pageNo = 1;
    private LocalGpsDao gpsRecordManager;

    /**
     * Backing list handed to the adapter once; it is cleared and appended to in place, so the
     * adapter must be notified after each change.
     */
    private List<LocalGpsPackForm> gpsList = new ArrayList<LocalGpsPackForm>();

    /** 当前过滤类型：1 正常，2 异常 */
    private int filterType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ladlocalgps);

        bindViews();
        setupViews();
        bindListeners();
    }

    private void setupViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tevtitle);
        tvTitle.setText("定位数据信息");

        titleRightButton.setText("地图轨迹");

        // 360 seconds matches the 360000 ms limit in isAbnormalInterval, so the label names the
        // same threshold the code applies.
        exceptionGpsView.setText("异常点(大于" + DateUtils.formatDuration(360L) + ")");

        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setCompoundDrawables(null, null, null, null);

        gpsRecordManager = new LocalGpsDao(this);

        gpsAdapter = new LocalGpsAdapter(this);
        gpsAdapter.setDataList(gpsList);
        listView.setAdapter(gpsAdapter);
        listView.setXListViewListener(this);

        refreshLatestGps();

        // 加载列表数据
        loadPage(pageNo);
    }

    private void bindViews() {
        titleRightButton = (Button) this.findViewById(R.id.titlerightbtn);
        gpsTimeView = (TextView) findViewById(R.id.tvGpsTime);
        intervalTimeView = (TextView) findViewById(R.id.tvIntervalTime);
        gpsCountView = (TextView) findViewById(R.id.tvGpsNum);
        normalGpsView = (TextView) findViewById(R.id.tvNormalGps);
        exceptionGpsView = (TextView) findViewById(R.id.tvExceptionGps);
        listView = (XListView) this.findViewById(R.id.xListView);
    }

    private void bindListeners() {
        // 点击查看地图轨迹
        titleRightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(LADLocalGpsTrack.class);
            }
        });

        normalGpsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switching the filter reloads from page 1 so the count and list reflect the new
                // type; the selected label turns yellow and the other dark.
                filterType = 1;
                normalGpsView.setTextColor(getResources().getColor(R.color.font_color_yellow));
                exceptionGpsView.setTextColor(getResources().getColor(R.color.darkblack));
                onRefresh();
            }
        });

        exceptionGpsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                filterType = 2;
                normalGpsView.setTextColor(getResources().getColor(R.color.darkblack));
                exceptionGpsView.setTextColor(getResources().getColor(R.color.font_color_yellow));
                onRefresh();
            }
        });
    }

    /**
     * 刷新最新一条GPS的信息
     */
    private void refreshLatestGps() {
        List<LocalGpsPackForm> latestList = gpsRecordManager.queryLatest();
        // Only acts when the query returns exactly one row; a null, empty or longer result leaves
        // the header as it was.
        if (latestList != null && latestList.size() == 1) {
            LocalGpsPackForm latestGps = latestList.get(0);

            gpsTimeView.setText(DateUtils.formatDate(latestGps.getGpsTime(), "yyyy-MM-dd HH:mm:ss"));
            // The interval is stored in milliseconds and shown as a duration from seconds, e.g.
            // 400000 ms is passed as 400 and, being over 360000 ms, turns both header fields red.
            intervalTimeView.setText(DateUtils.formatDuration(latestGps.getIntervalTime() / 1000));

            if (isAbnormalInterval(latestGps.getIntervalTime())) {
                gpsTimeView.setTextColor(getResources().getColor(R.color.red));
                intervalTimeView.setTextColor(getResources().getColor(R.color.red));
            } else {
                gpsTimeView.setTextColor(getResources().getColor(R.color.darkblack));
                intervalTimeView.setTextColor(getResources().getColor(R.color.darkblack));
            }
        }
    }

    /**
     * 分页加载数据
     *
     * @param page 页码（从1开始）
     */
    private void loadPage(int page) {
        // Page 1 starts a fresh listing: the shared list is emptied and the total for the current
        // filter is shown as a count followed by 条.
        if (page == 1) {
            gpsList.clear();
            if (filterType == 1) {
                gpsCountView.setText(gpsRecordManager.countNormal() + "条");
            } else if (filterType == 2) {
                gpsCountView.setText(gpsRecordManager.countException() + "条");
            }
        }

        List<LocalGpsPackForm> pageList = null;

        if (filterType == 1) {
            // 正常GPS列表
            pageList = gpsRecordManager.queryNormalPage(page, 20);
        } else if (filterType == 2) {
            // 异常GPS列表
            pageList = gpsRecordManager.queryExceptionPage(page, 20);
        }

        // A null result is treated as an empty page so that addAll and the size checks below still
        // work.
        if (pageList == null) {
            pageList = new ArrayList<LocalGpsPackForm>();
        }

        gpsList.addAll(pageList);
        gpsAdapter.notifyDataSetChanged();

        // A page shorter than 20 rows means nothing more to load, e.g. 45 normal records load as
        // 20, 20 and then 5, and that third call switches the list to its footer hint; a full page
        // keeps pull-to-load enabled.
        if (gpsList.size() == 0) {
            listView.setFooterHintEnable(true);
        } else if (pageList.size() < 20) {
            listView.setFooterHintEnable(true);
        } else {
            listView.setPullLoadEnable(true);
        }

        // Advanced even after a short or empty page.
        pageNo = page + 1;

        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadPage(pageNo);
    }

    @Override
    public void onLoadMore() {
        loadPage(pageNo);
    }

    public void btnBarBack_Click(View v) {
        this.finish();
    }

    /**
     * 清空定位历史数据
     */
    public void onClick_ClearGps(View view) {
        CommonDialog dlg = new CommonDialog(this);
        dlg.setContentText("您确定要清空定位历史数据？");
        dlg.setOkBtnListener(new CommonDialog.OnOkClickListener() {

            @Override
            public void onClick() {
                // Deletes all stored records, then empties the list and header directly instead of
                // reloading, turns off further loading and shows a zero count.
                gpsRecordManager.deleteAll();
                gpsList.clear();
                gpsAdapter.notifyDataSetChanged();
                listView.setPullLoadEnable(false);

                gpsTimeView.setText(null);
                intervalTimeView.setText(null);
                gpsCountView.setText("0条");
            }
        });
        dlg.show();
    }

    /**
     * 定位成功事件
     *
     * @param event 定位成功事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLocationSuccessEvent(LAEvent.LocationSuccessEvent event) {
        // Re-reads the newest record whenever a location success event is delivered on the main
        // thread, so the header follows new fixes while the list is not reloaded.
        refreshLatestGps();
    }

    private boolean isAbnormalInterval(long intervalTime) {
        // True only for intervals over 360000 ms (six minutes); exactly 360000 counts as normal.
        return intervalTime > 360000L;
    }
}
