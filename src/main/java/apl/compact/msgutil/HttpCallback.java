package apl.compact.msgutil;

/**
 * 网络请求的数据回调
 */
public abstract class HttpCallback {

	/**
	 * Both hooks default to no-ops, so subclasses override only what they need.
	 */
	public void onStart() {

	}

	public void onFinish() {

	}

	/**
	 * 成功执行的结果
	 * 
	 * @param retMsgInfo
	 */
	public abstract void onSuccess(RetMsgInfo retMsgInfo);

	/**
	 * 失败执行的结果
	 * 
	 * @param retMsgInfo
	 */
	public abstract void onFailure(RetMsgInfo retMsgInfo);

}
