/*
 * Renders an organisation path in a RecyclerView, one padded TextView per level built in code.
 * Every level but the last ends with " >", and the last carries the member count from setPerNum in
 * full-width brackets unless that count is negative. A tap passes the level's position to
 * OnLevelClickListener.
 */
package com.tormevik.android.bumblebee.app.ladcontact.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.bean.ladcontact.info.OrgVo;

import java.util.List;

/**
 * 组织层级路径（企业 > 部门 > ...），最后一级带人数；点击某级返回到该级。
 */
public class OrgLevelAdapter extends RecyclerView.Adapter<OrgLevelAdapter.Holder> {

    public interface OnLevelClickListener {
        void onLevelClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    private final Activity activity;
    /**
     * Kept by reference, so the caller can shorten or extend the path and then notify this
     * adapter.
     */
    private final List<OrgVo> orgPath;
    /** 当前级的人数，负数不显示。 */
    private long perNum = -1L;
    private OnLevelClickListener onLevelClickListener;

    public OrgLevelAdapter(Activity activity, List<OrgVo> orgPath) {
        this.activity = activity;
        this.orgPath = orgPath;
    }

    /**
     * Does not notify; the last item shows the new count only after it is rebound.
     */
    public void setPerNum(long perNum) {
        this.perNum = perNum;
    }

    public void setOnLevelClickListener(OnLevelClickListener listener) {
        this.onLevelClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(activity);
        // These are raw pixels, not density-independent units.
        text.setPadding(16, 16, 16, 16);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Example: path "Ent", "Dept", "Team" with perNum 12 shows "Ent >", "Dept >", "Team（12）";
        // with perNum -1 the last shows just "Team".
        boolean last = position == orgPath.size() - 1;
        String name = orgPath.get(position).getName();
        holder.text.setText(last ? (perNum >= 0 ? name + "（" + perNum + "）" : name) : name + " >");
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLevelClickListener != null) {
                    onLevelClickListener.onLevelClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orgPath.size();
    }
}
