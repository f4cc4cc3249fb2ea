package com.tormevik.android.keepalive.accountsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the system the keep-alive sync adapter (res/xml/sync_adapter.xml: KeepAliveUtil's account type and
 * StubProvider's authority), so that the periodic account sync runs SyncAdapter.
 */
public class SyncService extends Service {

    private SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        syncAdapter = new SyncAdapter(getApplicationContext(), true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
