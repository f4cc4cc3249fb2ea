package com.tormevik.android.common.resource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a data list: each row inflates layoutId once, keeps the holder that
 * newViewHolder makes in the view's tag, and fillViewContent binds the row's item.
 */
public abstract class CommonAdapter<D, VH> extends BaseAdapter {

    protected final Context context;
    private final int layoutId;
    private List<D> dataList = new ArrayList<D>();

    public CommonAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /** The list is kept, not copied: later changes show after notifyDataSetChanged. */
    public void setDataList(List<D> dataList) {
        this.dataList = dataList == null ? new ArrayList<D>() : dataList;
        notifyDataSetChanged();
    }

    public abstract VH newViewHolder(View convertView);

    public abstract void fillViewContent(D item, VH viewHolder, int position);

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public D getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            convertView.setTag(newViewHolder(convertView));
        }
        fillViewContent(getItem(position), (VH) convertView.getTag(), position);
        return convertView;
    }
}
