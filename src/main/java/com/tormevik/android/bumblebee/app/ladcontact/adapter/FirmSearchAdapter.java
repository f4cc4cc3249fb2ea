/*
 * Lists enterprise search results by name and profile on the platform's two-line layout and turns
 * a tap into a detail screen. An enterprise marked as a friend opens the
 * ActivityAction.LADFirmDetails action; any other opens LADUnCoopEntDetails. Both get the
 * enterprise id under "EntId" and the invite type 5.
 */
package com.tormevik.android.bumblebee.app.ladcontact.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopShortInfo;
import apl.compact.app.ActivityAction;

import com.tormevik.android.bumblebee.app.ladcontact.LADUnCoopEntDetails;

import java.util.ArrayList;

/**
 * 企业搜索结果：名称与简介；点击打开合作企业详情或未合作企业详情（申请合作）。
 */
public class FirmSearchAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference from the constructor; later changes to it show only after
     * notifyDataSetChanged.
     */
    private final ArrayList<EntCoopShortInfo> list;

    public FirmSearchAdapter(Context context, ArrayList<EntCoopShortInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Final so the click listener created below captures this row's own enterprise, not
        // whatever the recycled view shows later.
        final EntCoopShortInfo ent = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(ent.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(ent.getProfile());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isIsFriend picks the target: an implicit action for a friend, an explicit class
                // for an enterprise that is not one.
                Intent intent = ent.isIsFriend() ? new Intent(ActivityAction.LADFirmDetails) : new Intent(context, LADUnCoopEntDetails.class);
                intent.putExtra("EntId", ent.getID());
                intent.putExtra("inviteType", 5);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
