package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Umeng share's entry point: no platform app answers here, so results from
 * activities are ignored; it keeps the last share request it was handed.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    ShareAction lastShare;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** the last request shared, null before the first */
    public ShareAction getLastShare() {
        return lastShare;
    }
}
