/*
 * Stand-in for Meituan's Walle channel reader: the channel is written into a signed APK's signing
 * block when the release is packaged; builds here are not packaged that way, so none is found.
 */
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    /** The channel the APK was packaged for, or null when it carries none. */
    public static String getChannel(Context context) {
        return null;
    }
}
