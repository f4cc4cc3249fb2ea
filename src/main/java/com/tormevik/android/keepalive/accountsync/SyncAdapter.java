/*
 * Sync adapter whose only work on each sync run is to log the call and broadcast
 * ACTION_ACCOUNT_SYNC_BROADCAST. It leaves the account, extras, provider and syncResult untouched.
 */
package com.tormevik.android.keepalive.accountsync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import static com.tormevik.android.keepalive.util.KeepAliveUtil.ACTION_ACCOUNT_SYNC_BROADCAST;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = SyncAdapter.class.getSimpleName();

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Log.i(TAG, "onPerformSync");

        //发送广播给receiver以处理同步结果
        Intent intent = new Intent(ACTION_ACCOUNT_SYNC_BROADCAST).setPackage(getContext().getPackageName());
        // setPackage limits delivery to receivers inside this app's own package, and no sync data
        // or result is attached to the broadcast.
        getContext().sendBroadcast(intent);
    }
}
