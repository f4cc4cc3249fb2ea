package apl.compact.util;

/**
 * <p>
 * Title :apl.compact.util.NetworkConfig
 * </p>
 * <p>
 * Description :框架中有关网络请求的静态变量
 * </p>
 */
public final class NetworkConfig
{

	/** 有关setting文件路径 */
	public final static String SETTING_FILE = "kjframe_preference";

	/** 仅仅在WIFI模式下才进行网络请求 */
	public final static String ONLY_WIFI = "only_wifi";

	/** 接收消息一个应该发送的广播，若有错误便显示 Toast */
	public final static String RECEIVER_ERROR = NetworkConfig.class.getName()
			+ "org.kymjs.android.frame.error";

	/** 接收消息，若出现网络未连接错误便显示没有网络的界面 */
	public final static String RECEIVER_NOT_NET_WARN = NetworkConfig.class
			.getName() + "org.kymjs.android.frame.notnet";

	/** 框架版本号 */
	public final static double VERSION = 2.14;
}
