/*
 * Backs a list of share targets: the constructor copies the given platforms and, for a custom
 * share, appends a null entry that stands for the copy-link cell. getView reuses a convertView
 * when one is given, sets the label from nameOf and fills a round icon with the colour from
 * colorOf; callers read the chosen cell back through getMedia.
 */
package com.tormevik.android.share.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.soexample.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享目标格子：每个平台一格；isCustom时最后加一格“复制链接”（getMedia为null）
 */
public class ShareMediaAdapter extends ArrayAdapter<SHARE_MEDIA> {

    public ShareMediaAdapter(Context context, List<SHARE_MEDIA> medias, boolean isCustom) {
        // Copies the list because ArrayAdapter.add changes its backing list; a fixed-size list,
        // such as one from Arrays.asList, would reject the add, and the caller's list stays
        // untouched.
        super(context, 0, new ArrayList<SHARE_MEDIA>(medias));
        if (isCustom) {
            // The null entry goes last, after every platform.
            add(null);
        }
    }

    /**
     * Returns null for the copy-link cell, so callers must check for null before treating the
     * result as a platform.
     */
    public SHARE_MEDIA getMedia(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled view; a recycled one already holds both
            // child views.
            convertView = View.inflate(getContext(), R.layout.share_item, null);
        }
        SHARE_MEDIA media = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.tvShareName);
        name.setText(nameOf(media));
        // A fresh drawable for each call, so recycled cells never share one mutable drawable.
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(colorOf(media));
        convertView.findViewById(R.id.imvShareIcon).setBackground(icon);
        return convertView;
    }

    private static String nameOf(SHARE_MEDIA media) {
        if (media == null) {
            return "复制链接";
        }
        switch (media) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case SINA:
                return "微博";
            default:
                // Any other platform, such as SMS in ShareMedia.DEFAULT, gets the SMS label.
                return "短信";
        }
    }

    /** one colour a platform */
    private static int colorOf(SHARE_MEDIA media) {
        String[] colors = {"#2DC100", "#53A93F", "#12B7F5", "#F9C400", "#E6162D", "#FF8C00"};
        // Indexes the array by the platform's position in SHARE_MEDIA, so ordinal 0 takes
        // "#2DC100"; the null copy-link entry takes grey.
        return Color.parseColor(media == null ? "#888888" : colors[media.ordinal()]);
    }
}
