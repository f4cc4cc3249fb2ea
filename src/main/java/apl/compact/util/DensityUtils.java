package apl.compact.util;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class DensityUtils {

	/** 屏幕宽度(px) */
	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
