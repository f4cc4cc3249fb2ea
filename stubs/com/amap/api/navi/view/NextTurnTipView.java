/* Stand-in for AMap's navigation SDK (see AMapNavi): the next-turn icon, drawn from the icons given. */
package com.amap.api.navi.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NextTurnTipView extends ImageView {
    private int[] iconIds;

    public NextTurnTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomIconTypes(Resources resources, int[] iconIds) {
        this.iconIds = iconIds;
        if (iconIds.length > 0) {
            setImageResource(iconIds[0]);
        }
    }
}
