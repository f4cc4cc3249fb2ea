/*
 * Binds each HostItem to a single-TextView row of ladeveloper_setting_item; the base adapter
 * creates a holder per new row and calls fillViewContent for each position.
 */
package com.tormevik.android.common.resource.develop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import apl.compact.adapter.EasyAdapter;

import com.tormevik.android.common.resource.R;

/**
 * Host list of the developer screens: one text row "name  host" for each HostItem.
 */
public class HostListAdapter extends EasyAdapter<HostItem, HostListAdapter.ViewHolder> {

    public HostListAdapter(Context context) {
        super(context, R.layout.ladeveloper_setting_item);
    }

    @Override
    public void fillViewContent(HostItem data, ViewHolder vh, int position) {
        // Name and host are joined by two spaces, so name "Test" and host "h/" show as "Test  h/".
        vh.tevHost.setText(data.getName() + "  " + data.getHost());
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        // The row layout's root must itself be a TextView, or this cast fails.
        holder.tevHost = (TextView) convertView;
        return holder;
    }

    static class ViewHolder {
        TextView tevHost;
    }
}
