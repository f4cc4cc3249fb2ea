/*
 * Fills task event rows from EventDetail items: the action's text with the optional area name, the
 * event time, the text content and the address. The location area and the delete icon share one
 * click listener that passes the tapped view and row position to the EventItemListener, so the
 * listener must tell the two apart by the view it receives. getEvent lets that listener map the
 * position back to its EventDetail.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import apl.compact.adapter.EasyAdapter;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;

/**
 * The task's event timeline: action, time, stop, text and place; the place and the delete button are
 * handed to the listener with the row's position.
 */
public class EventAdapter extends EasyAdapter<EventDetail, EventAdapter.ViewHolder> {

    public interface EventItemListener {
        void onItemViewClick(View view, int position);
    }

    private EventItemListener eventItemListener;

    public EventAdapter(Context context) {
        super(context, R.layout.item_task_event);
    }

    public void setEventItemListener(EventItemListener eventItemListener) {
        this.eventItemListener = eventItemListener;
    }

    public EventDetail getEvent(int position) {
        return getItem(position);
    }

    @Override
    public void fillViewContent(EventDetail event, ViewHolder vh, final int position) {
        // A missing area name adds nothing; otherwise it is joined after a space, so action text
        // "X" and area "Y" give "X Y".
        String area = event.getAreaName() == null ? "" : " " + event.getAreaName();
        // The numeric action id is mapped to its display text through EventAction.
        vh.tvEventAction.setText(EventAction.getEnumForId(event.getEventAction()).getStrValue() + area);
        vh.tvEventTime.setText(event.getEventTime());
        vh.tvTextContent.setText(event.getTextContent());
        vh.tvAddress.setText(event.getAddress());
        // One listener is built per bind and used for both views, capturing this row's position so
        // recycled rows report their current one.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (eventItemListener != null) {
                    eventItemListener.onItemViewClick(v, position);
                }
            }
        };
        vh.lltLocation.setOnClickListener(click);
        vh.imvDel.setOnClickListener(click);
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        ViewHolder vh = new ViewHolder();
        vh.tvEventAction = (TextView) convertView.findViewById(R.id.tvEventAction);
        vh.tvEventTime = (TextView) convertView.findViewById(R.id.tvEventTime);
        vh.tvTextContent = (TextView) convertView.findViewById(R.id.tvTextContent);
        vh.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
        vh.lltLocation = convertView.findViewById(R.id.lltLocation);
        vh.imvDel = convertView.findViewById(R.id.imvDel);
        return vh;
    }

    static class ViewHolder {
        TextView tvEventAction;
        TextView tvEventTime;
        TextView tvTextContent;
        TextView tvAddress;
        View lltLocation;
        View imvDel;
    }
}
