/*
 * Server hosts for the development, test and release environments, plus the path prefixes that
 * HttpUrl joins to endpoint paths.
 */
package apl.compact.http;

public class HttpConfig {
    // 开发环境地址
    public static final String HTTP_HOST_DEV = "http://v1.test1.app.example/";
    
    // 测试环境地址
    public static final String HTTP_HOST_TEST = "http://v1.test2.app.example/";
    
    // 生产环境地址
    public static final String HTTP_HOST_RELEASE  = "http://v1.unicron.android.app.example/";
    
    /**
     * Ends in a slash, so endpoint paths can be appended directly.
     */
    public static final String HTTP_API      = "autobots/Driver/";
    public static final String HTTP_ENT_API = "autobots/common/";
    
}
