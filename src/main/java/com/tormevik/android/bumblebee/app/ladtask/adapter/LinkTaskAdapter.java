/*
 * Shows candidate tasks as rows with the route, the planned leave time with the plate number, and
 * a checkbox marking the selected task. Selection is compared by order car id, and setSelectedTask
 * redraws every row at once through notifyDataSetChanged.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import apl.compact.adapter.EasyAdapter;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.LinkTaskVo;

/**
 * The tasks a task may be linked to; the one already linked is checked.
 */
public class LinkTaskAdapter extends EasyAdapter<LinkTaskVo, LinkTaskAdapter.ViewHolder> {

    private LinkTaskVo selectedTask;

    public LinkTaskAdapter(Context context) {
        super(context, R.layout.item_link_task);
    }

    public void setSelectedTask(LinkTaskVo selectedTask) {
        this.selectedTask = selectedTask;
        notifyDataSetChanged();
    }

    @Override
    public void fillViewContent(LinkTaskVo task, ViewHolder vh, int position) {
        vh.tvRoute.setText(task.getStartPoint() + " → " + task.getEndPoint());
        // A null plate becomes an empty string so the row does not read "null".
        vh.tvTime.setText(task.getPlanLeaveTime() + "  " + (task.getPlateNumber() == null ? "" : task.getPlateNumber()));
        // Checked only when both tasks have the same non-null order car id; with no selection
        // every box is cleared, which also resets recycled rows.
        vh.cbSelected.setChecked(selectedTask != null && task.getOrderCarId() != null
                && task.getOrderCarId().equals(selectedTask.getOrderCarId()));
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        ViewHolder vh = new ViewHolder();
        vh.tvRoute = (TextView) convertView.findViewById(R.id.tvRoute);
        vh.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        vh.cbSelected = (CheckBox) convertView.findViewById(R.id.cbSelected);
        return vh;
    }

    static class ViewHolder {
        TextView tvRoute;
        TextView tvTime;
        CheckBox cbSelected;
    }
}
