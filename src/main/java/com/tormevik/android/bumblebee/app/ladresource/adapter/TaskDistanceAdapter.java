/*
 * Lists unfinished orders, showing each stop's straight-line distance in meters from the current
 * position. The position comes from setGpsInfo and is shared by every row.
 */
package com.tormevik.android.bumblebee.app.ladresource.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersInfo;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.util.GeoUtils;
import com.tormevik.android.common.resource.adapter.CommonAdapter;

/**
 * 未完成订单：每个站点距当前坐标多少米
 */
public class TaskDistanceAdapter extends CommonAdapter<OrdersInfo, TaskDistanceAdapter.ViewHolder> {

    /**
     * Null until setGpsInfo is called; rows filled before then show no distances.
     */
    private GpsShortInfo gpsInfo;

    static class ViewHolder {
        TextView orderText;
        TextView distanceText;
    }

    public TaskDistanceAdapter(Context context) {
        super(context, R.layout.adapter_task_distance);
    }

    public void setGpsInfo(GpsShortInfo gpsInfo) {
        // Only stores the position. Rows already drawn keep their old distances until they are
        // filled again.
        this.gpsInfo = gpsInfo;
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.orderText = (TextView) convertView.findViewById(R.id.tvOrder);
        holder.distanceText = (TextView) convertView.findViewById(R.id.tvDistance);
        return holder;
    }

    @Override
    public void fillViewContent(OrdersInfo order, ViewHolder holder, int position) {
        holder.orderText.setText(order.getOrdersCID());
        StringBuilder sb = new StringBuilder();
        // A missing stop list or position leaves the distance text empty, not an error.
        if (order.getAreaInfoList() != null && gpsInfo != null) {
            for (OrdersAreaInfo area : order.getAreaInfoList()) {
                double meters = GeoUtils.getDistance(gpsInfo.getLat(), gpsInfo.getLng(), area.getLat(), area.getLng());
                // Rounded to whole meters: 1234.6 becomes 1235. One line per stop, in list order.
                sb.append(area.getAreaName()).append("：").append(Math.round(meters)).append("米\n");
            }
        }
        // trim drops the last stop's trailing newline.
        holder.distanceText.setText(sb.toString().trim());
    }
}
