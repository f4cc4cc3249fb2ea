/*
 * Lists sub-organisations on the platform's one-line layout as name plus member count in
 * full-width brackets, so "Sales" with 8 members shows "Sales（8）". setDataList replaces the list
 * reference without notifying, so the caller must refresh the view.
 */
package com.tormevik.android.bumblebee.app.ladcontact.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.bean.ladcontact.info.OrgVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下级组织列表：名称（人数）。
 */
public class OrgListAdapter extends BaseAdapter {

    private final Activity activity;
    private List<OrgVo> dataList = new ArrayList<>();

    public OrgListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setDataList(List<OrgVo> dataList) {
        this.dataList = dataList;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // String concatenation turns a null name into the text "null".
        OrgVo org = dataList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(org.getName() + "（" + org.getPerNum() + "）");
        return convertView;
    }
}
