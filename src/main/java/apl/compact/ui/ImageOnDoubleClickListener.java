package apl.compact.ui;

import android.view.View;

/**
 * 图片单击、双击回调接口
 */
public interface ImageOnDoubleClickListener {
	/**
	 * 单击回调
	 */
	public void OnSingleClick(View v);
	/**
	 * 双击回调
	 */
	public void OnDoubleClick(View v);
}
