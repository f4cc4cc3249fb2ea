package apl.compact.app;

// 此处实现点击切换后的切换方法，传入的int值是点击切换后Activity的id值。
/**
 * <pre>
 * Description		：	底部切换改变
 * </pre>
 */
public interface CommonTabActivityOnCheckedChangeListener {
	/**
	 * The int identifies the tab to show. CommonTabActivity's own implementation ignores it.
	 */
	public void setCurrentTab(int tablabel);
}
