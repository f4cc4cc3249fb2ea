/*
 * Fills task list rows from OrdersInfo items: the route from the first to the last area, the
 * status text, the entrusting enterprise and the planned start and end times. Tapping a row opens
 * that task's detail screen through TaskActionHelper with the order car id.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersStatus;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.common.resource.adapter.CommonAdapter;

/**
 * Rows of a task list: route, status, entrusting enterprise and plan times; a row opens its task.
 */
public class OrdersListAdapter extends CommonAdapter<OrdersInfo, OrdersListAdapter.ViewHolder> {

    public OrdersListAdapter(Context context) {
        super(context, R.layout.item_orders_list);
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        ViewHolder vh = new ViewHolder();
        vh.tvRoute = (TextView) convertView.findViewById(R.id.tvRoute);
        vh.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
        vh.tvEntName = (TextView) convertView.findViewById(R.id.tvEntName);
        vh.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        return vh;
    }

    @Override
    public void fillViewContent(final OrdersInfo order, ViewHolder vh, int position) {
        OrdersAreaInfo[] areas = order.getAreaInfoList();
        // Only the first and last areas are named, so middle stops are left out; with one area
        // both ends show the same name, as "A → A", and with a null or empty array the route is
        // blank.
        vh.tvRoute.setText(areas == null || areas.length == 0 ? ""
                : areas[0].getAreaName() + " → " + areas[areas.length - 1].getAreaName());
        vh.tvStatus.setText(OrdersStatus.getText(order.getOrdersStatus()));
        vh.tvEntName.setText(order.getEntrustEntName());
        vh.tvTime.setText(order.getStartAreaPlanLeavTime() + " - " + order.getEndAreaPlanArriveTime());
        ((View) vh.tvRoute.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskActionHelper.goToTaskDetail(context, order.getOrderCarId());
            }
        });
    }

    static class ViewHolder {
        TextView tvRoute;
        TextView tvStatus;
        TextView tvEntName;
        TextView tvTime;
    }
}
