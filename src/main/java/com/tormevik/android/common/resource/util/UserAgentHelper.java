package com.tormevik.android.common.resource.util;

/**
 * User-Agent of the app's web pages: the WebView's own, then "TormevikBrowser" and the app's
 * User-Agent, so that pages can tell they run inside the app.
 */
public class UserAgentHelper {

    private static final UserAgentHelper instance = new UserAgentHelper();

    public static UserAgentHelper getInstance() {
        return instance;
    }

    public String buildUserAgent(String originUserAgent) {
        return (originUserAgent == null ? "" : originUserAgent + " ") + "TormevikBrowser "
                + UserAgentManager.getInstance().getUserAgent();
    }

    public String getUserAgent(String originUserAgent) {
        return buildUserAgent(originUserAgent);
    }
}
