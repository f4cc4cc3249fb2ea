/*
 * Lists local location records, each row showing fix time, interval since the previous record and
 * coordinates. A row is marked red when its fix failed or when its interval is above six minutes.
 * Failed fixes show a failure text in place of coordinates.
 */
package com.tormevik.android.bumblebee.app.ladresource.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.LocalGpsPackForm;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import com.tormevik.android.common.resource.adapter.CommonAdapter;

/**
 * 本地定位记录：时间、间隔、坐标；定位失败或间隔超过6分钟的标红
 */
public class LocalGpsAdapter extends CommonAdapter<LocalGpsPackForm, LocalGpsAdapter.ViewHolder> {

    static class ViewHolder {
        TextView timeText;
        TextView locationText;
    }

    public LocalGpsAdapter(Context context) {
        super(context, R.layout.adapter_local_gps);
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.timeText = (TextView) convertView.findViewById(R.id.tvGpsTime);
        holder.locationText = (TextView) convertView.findViewById(R.id.tvLocation);
        return holder;
    }

    @Override
    public void fillViewContent(LocalGpsPackForm gps, ViewHolder holder, int position) {
        // The interval is stored in milliseconds and divided by 1000, so 90000 ms is formatted as
        // 90 seconds.
        holder.timeText.setText(DateUtils.formatDate(gps.getGpsTime(), "yyyy-MM-dd HH:mm:ss")
                + "   间隔" + DateUtils.formatDuration(gps.getIntervalTime() / 1000));
        // 6 minutes, as LADLocalGps marks the latest record
        boolean abnormal = gps.getGpsType() != LocalGpsPackForm.TYPE_NORMAL || gps.getIntervalTime() > 360000L;
        holder.timeText.setTextColor(context.getResources().getColor(abnormal ? R.color.red : R.color.darkblack));
        // Any type other than TYPE_NORMAL counts as failed, so only normal fixes print lat/lng.
        holder.locationText.setText(gps.getGpsType() != LocalGpsPackForm.TYPE_NORMAL ? "定位失败"
                : String.format("lat:%f;lng:%f", gps.getLat(), gps.getLng()));
    }
}
