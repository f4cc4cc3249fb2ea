/*
 * Starts ConnectService with a running backend and a logged-in driver, and records the connection
 * outcome through a local broadcast receiver. It then finds the SyncUserDataService start in the
 * queue and runs it from that intent. The test waits until the group, friend and user-info sync
 * results are stored in ConfigPreference.
 */
package com.tormevik.android.bumblebee.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.rongcloud.im.sharedpreferences.ConfigPreference;

import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.im.service.ConnectService;
import com.tormevik.android.im.service.SyncUserDataService;

import io.rong.imkit.RongIM;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IM connection: login on the IM server by the driver's id, connect, then the driver's own data is synced. */
@RunWith(RobolectricTestRunner.class)
public class ImServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theDriverLogsInConnectsAndSyncsHisData() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
        // Holds the outcome received by the broadcast receiver; null means no result has arrived
        // yet, which is what the await polls for.
        final AtomicReference<Boolean> connected = new AtomicReference<>();
        // Registered with the local broadcast manager, so only in-process broadcasts of the
        // connect-result action reach it.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // DATA_SUC reads as false when the extra is absent.
                connected.set(intent.getBooleanExtra(ConnectService.DATA_SUC, false));
            }
        }, new IntentFilter(ConnectService.ACTION_CONNECT_RESULT));

        // Creating the service starts the connection.
        Robolectric.buildService(ConnectService.class).create();
        TestBackend.await(() -> connected.get() != null);
        assertEquals(true, connected.get());
        // The IM user id stored after login is the driver's person id.
        assertEquals("P1001", ConfigPreference.getUserId(app));
        // Consumes started services until the sync service appears; if it never does, the queue
        // yields null and the loop fails with a NullPointerException.
        Intent sync = shadowOf(app).getNextStartedService();
        while (!SyncUserDataService.class.getName().equals(sync.getComponent().getClassName())) {
            sync = shadowOf(app).getNextStartedService();
        }

        // Built from the captured intent, so the sync runs with that intent's extras.
        Robolectric.buildService(SyncUserDataService.class, sync).create();
        // Waits until the group and friend syncs are flagged done and the user info is stored.
        TestBackend.await(() -> ConfigPreference.getSyncGroupInfo(app) && ConfigPreference.getSyncFriendInfo(app)
                && ConfigPreference.getUserInfo(app) != null);
        assertFalse(ConfigPreference.getUserInfo(app).getName().isEmpty());
        // The IM client's current user is the driver.
        assertEquals("P1001", RongIM.getInstance().getCurrentUserInfo().getUserId());
    }
}
