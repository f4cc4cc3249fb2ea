/*
 * Binds a list of city name strings to rows of item_usual_city through EasyAdapter, which calls
 * newViewHolder to look up a row's views and fillViewContent to fill them. Removing a city is not
 * done here: a tap on a row's delete icon is passed to the registered ItemActionListener with the
 * row position, and the listener decides what follows.
 */
package com.tormevik.android.bumblebee.app.ladset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import apl.compact.adapter.EasyAdapter;

import com.tormevik.android.bumblebee.app.R;

/**
 * 常跑城市列表：每行一个城市名和删除图标，点击删除图标交给 ItemActionListener。
 */
public class UsualCityAdapter extends EasyAdapter<String, UsualCityAdapter.ViewHolder> {

    public interface ItemActionListener {
        void onItemAction(View view, int itemPosition);
    }

    private ItemActionListener itemActionListener;

    public UsualCityAdapter(Context context) {
        super(context, R.layout.item_usual_city);
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    @Override
    public void fillViewContent(String city, ViewHolder vh, final int position) {
        vh.tvCity.setText(city);
        // A new click listener is set on each bind, so a recycled row reports the position it was
        // last bound to, not an older one.
        vh.imvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if (itemActionListener != null) {
                    itemActionListener.onItemAction(v, position);
                }
            }
        });
    }

    @Override
    public ViewHolder newViewHolder(View convertView) {
        ViewHolder vh = new ViewHolder();
        vh.tvCity = (TextView) convertView.findViewById(R.id.tvCity);
        vh.imvDelete = convertView.findViewById(R.id.imvDelete);
        return vh;
    }

    static class ViewHolder {
        TextView tvCity;
        View imvDelete;
    }
}
