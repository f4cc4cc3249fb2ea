package apl.compact.services;

/**
 * 服务的一些常量规范
 *
 */
public class ServiceConstant {

	/** 上传定时器ID **/
	public static final String UPLOADGPS_SERVICE = "apl.compact.services.UploadPOIService";
	/** 定位定时器ID **/
	public static final String	MAPLOC_SERVICE = "apl.compact.services.MapLocService";
	/** 获取已启动的Services最大数量 **/
	public static final int RETRIVE_SERVICE_COUNT = 50;

	/**上传服务运行间隔 */
	public static final int UPLOAD_ELAPSED_TIME = 300000;
	/**定位服务运行间隔**/
	public static final int MAPLOC_ELAPSED_TIME = 300000;
	/**应用程序广播服务运行间隔**/
	public static final int BROADCAST_ELAPSED_TIME_DELAY = 3000;
}
