package com.tormevik.android.cordova;

/**
 * 该类存放所有使用到的url地址
 *
 */
public class WebPagesUrl {

    /** app host */
    public static final String HTTP_HOST_DEFAULT = "http://mp.host.example/";

    /**
     * 企业页地址
     */
    public static final String companyPages = HTTP_HOST_DEFAULT + "webPages/companyPage.html?";

    /**
     * 应用管理地址
     */
    public static final String appManage = HTTP_HOST_DEFAULT + "webPages/appCtrl/appManage.html";

    /**
     * 白名单设置地址
     */
    public static final String whiteListSet = HTTP_HOST_DEFAULT + "whitelist/index.html";

    /** 本地页面 */
    public static final String HTTP_HOST_LOCAL = "file:///android_asset/";

    /*----------------企业路由-------------------*/
    /** 企业类型帮助页面 */
    public static final String entTypeHelp = "webPages/help.html?";
    /** 企业注册  */
    public static final String addEnt = "webPages/entRouter.html#/setCoop?";
    /** 企业认证（验收）  */
    public static final String passValidate = "webPages/entRouter.html#/passValidate?";
    /** 企业路由  */
    public static final String entRoute = HTTP_HOST_DEFAULT + "webPages/entRouter.html?";

}
