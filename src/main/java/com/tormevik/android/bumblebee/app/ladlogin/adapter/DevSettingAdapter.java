/*
 * List adapter that shows each host string in a row inflated from ladeveloper_setting_item, whose
 * root view is itself the TextView holding the text.
 */
package com.tormevik.android.bumblebee.app.ladlogin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import apl.compact.adapter.EasyAdapter;

import com.tormevik.android.bumblebee.app.ladlogin.R;

public class DevSettingAdapter extends EasyAdapter<String, DevSettingAdapter.ViewHolder>{

    public DevSettingAdapter(Context context) {
        super(context, R.layout.ladeveloper_setting_item);

    }

    @Override
    public void fillViewContent(String data, ViewHolder vh, int position) {
        vh.tevHost.setText(data);
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        // The row layout's root must be a TextView, because the whole row view is cast to one.
        holder.tevHost = (TextView) convertView;
        return holder;
    }

    static class ViewHolder {
        TextView tevHost;
    }
}
