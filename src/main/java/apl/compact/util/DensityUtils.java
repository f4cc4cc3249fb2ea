/*
 * Reads the screen width in pixels from the display metrics and passes dp-to-pixel conversion to
 * AppUtils.
 */
package apl.compact.util;

import android.content.Context;
import com.tormevik.android.common.resource.util.AppUtils;

/**
 * 屏幕尺寸工具
 */
public class DensityUtils {

	/** 屏幕宽度(px) */
	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dp2px(Context context, float dp) {
		return AppUtils.dp2px(context, dp);
	}
}
