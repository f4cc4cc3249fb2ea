/*
 * Shows menu entries, each a HashMap whose "img" key holds a drawable resource id and whose "txt"
 * key holds the label; the list is given once, in the constructor.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.common.resource.adapter.CommonAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 右上角菜单：每项一个图标（"img"）与文字（"txt"）
 */
public class RouteMenuAdapter extends CommonAdapter<HashMap, RouteMenuAdapter.ViewHolder> {

    public RouteMenuAdapter(Context context, List<HashMap> menuList) {
        super(context, R.layout.item_route_menu);
        setDataList(menuList);
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.imvIcon = (ImageView) convertView.findViewById(R.id.imvMenuIcon);
        holder.tvText = (TextView) convertView.findViewById(R.id.tvMenuText);
        return holder;
    }

    @Override
    public void fillViewContent(HashMap item, ViewHolder holder, int position) {
        // The "img" value is cast to Integer, so a missing or non-Integer value throws when the
        // row is bound.
        holder.imvIcon.setImageResource((Integer) item.get("img"));
        // String.valueOf turns a missing "txt" into the text "null" instead of failing.
        holder.tvText.setText(String.valueOf(item.get("txt")));
    }

    static class ViewHolder {
        ImageView imvIcon;
        TextView tvText;
    }
}
