/*
 * Draws the stops of a task's route as a timeline: each row has a circle icon, a line view, the
 * stop name, contact details and the actual arrival and departure times. runningSortNum and
 * orderDetail, set from outside, decide each row's look: the stop being headed to, a passed stop,
 * or one not yet reached. The setters only store values, so the caller redraws the list after
 * changing them.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersDriverDetail;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import com.tormevik.android.common.resource.adapter.CommonAdapter;

/**
 * 任务详情的运输点列表：已经过的点灰色，正在前往的点蓝色
 */
public class RouteAreaAdapter extends CommonAdapter<OrdersAreaInfo, RouteAreaAdapter.ViewHolder> {

    /**
     * -1 by default, so until it is set no stop is drawn as the target unless a stop's own sort
     * number is -1.
     */
    private int runningSortNum = -1;
    private OrdersDriverDetail orderDetail;

    public RouteAreaAdapter(Context context) {
        super(context, R.layout.latorderinfo_item);
    }

    public void setRunningSortNum(int runningSortNum) {
        this.runningSortNum = runningSortNum;
    }

    public void setOrderDetail(OrdersDriverDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.imgCircle = (ImageView) convertView.findViewById(R.id.imgCircle);
        holder.viewLine = convertView.findViewById(R.id.viewLine);
        holder.tevAreaName = (TextView) convertView.findViewById(R.id.tevAreaName);
        holder.tevContactName = (TextView) convertView.findViewById(R.id.tevContactName);
        holder.tevContactPhone = (TextView) convertView.findViewById(R.id.tevContactPhone);
        holder.tevContactAddress = (TextView) convertView.findViewById(R.id.tevContactAddress);
        holder.tevActualArriveTime = (TextView) convertView.findViewById(R.id.tevActualArriveTime);
        holder.tevActualLeavTime = (TextView) convertView.findViewById(R.id.tevActualLeavTime);
        return holder;
    }

    @Override
    public void fillViewContent(OrdersAreaInfo item, ViewHolder holder, int position) {
        // The last row hides its line, so the timeline ends at the final stop.
        holder.viewLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        holder.tevAreaName.setText(item.getAreaName());
        holder.tevContactName.setText(item.getContactName());
        holder.tevContactPhone.setText(item.getContactPhone());
        holder.tevContactAddress.setText(item.getContactAddress());
        showTime(holder.tevActualArriveTime, item.getActualArriveTime(), "到");
        showTime(holder.tevActualLeavTime, item.getActualLeavTime(), "发");

        // Without an order detail the status is taken as 0.
        int status = orderDetail != null ? orderDetail.getOrdersStatus() : 0;
        // A stop counts as passed when the order status is 7, when it has a departure time, or,
        // for any stop but the first, when it has an arrival time; so a first stop with only an
        // arrival time stays not passed.
        boolean passed = status == 7 || !TextUtils.isEmpty(item.getActualLeavTime())
                || (position > 0 && !TextUtils.isEmpty(item.getActualArriveTime()));
        // The target check wins over passed: a stop matching runningSortNum is drawn as the target
        // even if it has times, unless the status is -1, in which case it falls through to the
        // passed or not-reached look.
        if (status != -1 && item.getSortNum() == runningSortNum) {
            holder.imgCircle.setBackgroundResource(R.drawable.icon_area_target);
            holder.tevAreaName.setTextColor(context.getResources().getColor(R.color.font_color_blue));
        } else if (passed) {
            holder.imgCircle.setBackgroundResource(R.drawable.icon_area_arrive);
            holder.tevAreaName.setTextColor(context.getResources().getColor(R.color.font_color_grey));
        } else {
            holder.imgCircle.setBackgroundResource(R.drawable.icon_area_not_arrive);
            holder.tevAreaName.setTextColor(context.getResources().getColor(R.color.font_color_darkblack));
        }
    }

    private void showTime(TextView tev, String time, String label) {
        // An empty or null time hides the view, which also clears a value left in a recycled row.
        if (TextUtils.isEmpty(time)) {
            tev.setVisibility(View.GONE);
        } else {
            // The time is reformatted to "MM-dd HH:mm" and the one-character label is appended
            // with no space between.
            tev.setText(DateUtils.formatDate(time, "MM-dd HH:mm") + label);
            tev.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder {
        ImageView imgCircle;
        View viewLine;
        TextView tevAreaName, tevContactName, tevContactPhone, tevContactAddress, tevActualArriveTime, tevActualLeavTime;
    }
}
