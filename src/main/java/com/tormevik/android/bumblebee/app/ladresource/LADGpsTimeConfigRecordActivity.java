/*
 * Lists the saved history of GPS timing settings, one row per record. initData copies the records
 * from GpsSettings into a list owned by the activity and hands that list to an inner
 * CommonAdapter. The adapter's holder and fill hooks forward to typed helpers, which show each
 * record's intervals, phone model and record time.
 */
package com.tormevik.android.bumblebee.app.ladresource;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.GpsTimeConfig;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.GpsTimeConfigRecord;
import com.tormevik.android.bumblebee.app.prefs.GpsSettings;
import com.tormevik.android.common.resource.adapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Gps时间参数历史记录界面
 *
 */
public class LADGpsTimeConfigRecordActivity extends CommonActivity {

    private ListView listView;

    private TextView titleView;

    /**
     * Starts empty and stays empty when nothing is stored, so the list then shows no rows instead
     * of failing on null.
     */
    private List<GpsTimeConfigRecord> records = new ArrayList<GpsTimeConfigRecord>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_time_config_record);
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tevtitle);
        listView = (ListView) findViewById(R.id.listRecord);
    }

    private void initData() {
        titleView.setText("Gps时间参数历史记录");
        GpsTimeConfigRecordAdapter adapter = new GpsTimeConfigRecordAdapter(this);
        List<GpsTimeConfigRecord> recordList = GpsSettings.getGpsTimeConfigRecords(this);
        if (recordList != null) {
            records.addAll(recordList);
        }
        // The adapter receives the field list itself, already filled before the adapter is
        // attached to the ListView.
        adapter.setDataList(records);
        listView.setAdapter(adapter);
    }

    private void initListener() {

    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    class GpsTimeConfigRecordAdapter extends CommonAdapter {

        public GpsTimeConfigRecordAdapter(Context context) {
            super(context, R.layout.adapter_gps_time_config_record);
        }

        class ViewHolder {
            TextView configText;

            TextView recordTimeText;

            public ViewHolder(View view) {
                configText = (TextView) view.findViewById(R.id.tvGpsTimeConfig);
                recordTimeText = (TextView) view.findViewById(R.id.tvRecordTime);
            }
        }

        /**
         * Both overrides only cast CommonAdapter's untyped arguments and forward them to
         * buildViewHolder and bindRecord.
         */
        @Override
        public Object newViewHolder(View convertView) {
            return buildViewHolder(convertView);
        }

        @Override
        public void fillViewContent(Object t, Object viewHolder, int position) {
            bindRecord((GpsTimeConfigRecord) t, (ViewHolder) viewHolder, position);
        }

        public ViewHolder buildViewHolder(View view) {
            return new ViewHolder(view);
        }

        public void bindRecord(GpsTimeConfigRecord t, ViewHolder viewHolder, int position) {
            GpsTimeConfig gpsTimeConfig = t.getGpsTimeConfig();
            if (gpsTimeConfig != null) {
                // %n inserts the platform line separator, which gives four lines. %s accepts
                // whatever type the getters return.
                viewHolder.configText.setText(String.format("上传历史GPS时间间隔：%s%n" +
                                "采集时间间隔：%s%n" +
                                "上传最新GPS时间间隔：%s%n" +
                                "手机型号：%s",
                        gpsTimeConfig.getUploadHistoryGpsTimeSeconds(),
                        gpsTimeConfig.getCollectTimeSeconds(),
                        gpsTimeConfig.getUploadLastGpsTimeSeconds(),
                        gpsTimeConfig.getPhoneModel()));
            } else {
                // Clearing the text keeps a reused row from showing an earlier record's settings
                // when this record has none.
                viewHolder.configText.setText("");
            }
            // The record time is filled even when the config is missing.
            viewHolder.recordTimeText.setText(t.getRecordTime());
        }
    }
}
