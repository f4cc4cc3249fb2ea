package com.tormevik.android.common.resource.develop;

/**
 * One host a developer screen offers: a name and the base URL (ending in "/").
 */
public class HostItem {

    private final String name;
    private final String host;

    public HostItem(String name, String host) {
        this.name = name;
        this.host = host;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return host;
    }
}
