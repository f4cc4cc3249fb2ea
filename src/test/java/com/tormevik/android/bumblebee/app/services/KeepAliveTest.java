/*
 * Keep-alive tests. The first test creates AlarmClockService for a logged-in driver. It then
 * checks that a pending job, a periodic account sync and the one-pixel service exist. Next it runs
 * the job and a sync the way the system would, through the job service's entry point and the sync
 * service's binder, and expects each run to be recorded and the alarm service to be started again.
 * The second test drives OnePixelService with screen-off and screen-on broadcasts and expects the
 * one-pixel activity to open, then to finish.
 */
package com.tormevik.android.bumblebee.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.keepalive.accountsync.SyncService;
import com.tormevik.android.keepalive.jobscheduler.KeepAliveJobService;
import com.tormevik.android.keepalive.onepixel.OnePixelActivity;
import com.tormevik.android.keepalive.onepixel.OnePixelService;
import com.tormevik.android.keepalive.util.KeepAliveUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBinder;

/** Keep-alive: the alarm service arms the job, the account sync and the one-pixel service; each of them wakes the GPS service. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    /**
     * Sync authority; the periodic-sync lookup and startSync have to use the same authority that
     * the account sync was registered with.
     */
    private static final String AUTHORITY = "com.tormevik.android.keepalive.accountsync.provider";

    /**
     * The application shared by every test and helper in this class.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theJobAndTheAccountSyncAreArmedAndTheirRunsAreRecorded() throws Exception {
        TestBackend.loginSampleDriver();
        // Creating the alarm service is enough to arm every keep-alive mechanism checked below.
        Robolectric.buildService(AlarmClockService.class).create();

        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        // The first pending job targets the keep-alive job service.
        assertEquals(KeepAliveJobService.class.getName(), jobs.get(0).getService().getClassName());
        // The first account of the keep-alive type; index 0 throws when no account was added.
        Account account = AccountManager.get(app).getAccountsByType("com.tormevik.android.keepalive.accountsync.type")[0];
        // Exactly one periodic sync is registered for that account and authority.
        assertEquals(1, ContentResolver.getPeriodicSyncs(account, AUTHORITY).size());
        // startedServices drains the queue, so the later call sees only the services started after
        // this point.
        assertTrue(startedServices().contains(OnePixelService.class.getName()));

        // the system runs the job, and the sync through the sync service's binder
        Robolectric.buildService(KeepAliveJobService.class).create().get().onStartJob(null);
        // Binding with the SyncAdapter action returns the adapter binder, which asInterface wraps
        // for an in-process call.
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                Robolectric.buildService(SyncService.class).create().get().onBind(new Intent("android.content.SyncAdapter")));
        // The sync is started as the system uid, the caller the sync adapter expects.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(null, AUTHORITY, account, new Bundle());
        // The sync runs asynchronously; the await waits until its run has been recorded.
        TestBackend.await(() -> !KeepAliveUtil.getAccountSyncStatus(app).isEmpty());

        assertFalse(KeepAliveUtil.getKeepAliveJobStatus(app).isEmpty());
        // Either run has started the alarm service again.
        assertTrue(startedServices().contains(AlarmClockService.class.getName()));
    }

    @Test
    public void theScreenOffOpensTheOnePixelScreenAndTheScreenOnClosesIt() {
        TestBackend.loginSampleDriver();
        // Started before the broadcasts, so the service can react to them.
        Robolectric.buildService(OnePixelService.class).create().startCommand(0, 1);

        // Sending the broadcast and then idling the main looper delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OnePixelActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is built from the started intent, so the later screen-on broadcast can
        // close this instance.
        ActivityController<OnePixelActivity> onePixel = Robolectric.buildActivity(OnePixelActivity.class, opened).setup();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onePixel.get().isFinishing());
        // Turning the screen on also starts the alarm service.
        assertTrue(startedServices().contains(AlarmClockService.class.getName()));
    }

    /**
     * Removes every queued started-service intent and returns their class names in start order.
     */
    private List<String> startedServices() {
        List<String> started = new ArrayList<>();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            started.add(i.getComponent().getClassName());
        }
        return started;
    }
}
