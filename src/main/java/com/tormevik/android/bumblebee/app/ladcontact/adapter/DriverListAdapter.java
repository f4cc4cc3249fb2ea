/*
 * Backs a list of EntCooperAndDriver rows on the platform's two-line item layout, with the name
 * remark on top and the plate number, or the phone number when there is no plate, below. The owner
 * supplies the list through setDataList and a tap listener through setOnItemClickListener. A tap
 * reports only the row position, so the listener looks the item up in the same list.
 */
package com.tormevik.android.bumblebee.app.ladcontact.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCooperAndDriver;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织成员（员工、司机）列表：名称，车牌或电话。
 */
public class DriverListAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Activity activity;
    private List<EntCooperAndDriver> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public DriverListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list by reference and does not notify, so the caller must call
     * notifyDataSetChanged itself; reset later clears this same object, so an unmodifiable list
     * there would throw UnsupportedOperationException.
     */
    public void setDataList(List<EntCooperAndDriver> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** 清空列表。 */
    public void reset() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Only a null plate falls back to the phone number; an empty plate string is shown as it
        // is.
        EntCooperAndDriver driver = dataList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(driver.getNameRemark());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                driver.getPlateNumber() != null ? driver.getPlateNumber() : driver.getPhoneNumber());
        // The click listener is rebound on every getView, so a recycled row reports the position
        // it now shows, and the adapter's listener is read at click time, so one set after binding
        // still gets the tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}
