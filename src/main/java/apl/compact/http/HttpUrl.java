/*
 * Endpoint paths without a host, each made by joining a prefix from HttpConfig with a service
 * path.
 */
package apl.compact.http;

/**
 * 存放HTTP接口路径
 */
public class HttpUrl {

	/**
	 * For example, this resolves to autobots/Driver/User/api/PerCenter/AuditPic.htm.
	 */
	public static final String AuditPic = HttpConfig.HTTP_API + "User/api/PerCenter/AuditPic.htm";
	
	public static final String UpdateDriver = HttpConfig.HTTP_API + "User/api/PerCenter/UpdateDriver.htm";
	
	public static final String GetAuditInfo = HttpConfig.HTTP_API + "User/api/PerCenter/GetAuditInfo.htm";
	
	public static final String findPageAll = HttpConfig.HTTP_API + "Network/api/findPageAll.htm";
	public static final String findPageNear = HttpConfig.HTTP_API + "Network/api/findPageNear.htm";
	
	public static final String getEntList = HttpConfig.HTTP_API + "Task/api/DriverTask/getEntList.htm";
	public static final String delRoute = HttpConfig.HTTP_API + "Task/api/DriverTask/delRoute.htm";
	public static final String createRoute = HttpConfig.HTTP_API + "Task/api/DriverTask/createRoute.htm";
	
	public static final String isExist = HttpConfig.HTTP_API + "Network/api/isExist.htm";
	
	public static final String GetDriverEnt = HttpConfig.HTTP_API + "/Ent/api/Enterprise/GetDriverEnt.htm";
	
	public static final String GetDriverAuditInfo = HttpConfig.HTTP_API + "User/api/PerCenter/GetDriverAuditInfo.htm";

	/**
	 * The constant's name sits on the following line, and its value resolves to
	 * autobots/Driver/User/api/PerCenter/GetDriverShortDetail.htm.
	 */
	public static final String
	
	GetDriverShortDetail = HttpConfig.HTTP_API + "User/api/PerCenter/GetDriverShortDetail.htm";
	
	public static final String isExistHistoryRoute = HttpConfig.HTTP_API + "Network/api/isExistHistoryRoute.htm";
	
	/** 注册别名成功回调 */
	public static final String REGISTER_ALIAS_SUCCESSED = "autobots/api/Msg/registerAliasSuccessed.htm";
	
	/**
	 * Uses the common prefix, giving autobots/common/Bs/api/Msg/getAlias.htm.
	 */
	public static final String GET_ALIAS = HttpConfig.HTTP_ENT_API + "Bs/api/Msg/getAlias.htm";

	public static final String GetStrangerDetail =  HttpConfig.HTTP_API + "Im/api/Friend/GetStrangerDetail.htm";
	
}
