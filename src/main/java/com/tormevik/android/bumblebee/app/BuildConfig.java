package com.tormevik.android.bumblebee.app;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
