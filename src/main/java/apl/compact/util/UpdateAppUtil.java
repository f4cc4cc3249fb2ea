/*
 * Checks for a newer app build through BDAutoUpdateSDK, asks the user in a CommonDialog, then
 * either installs a package already on the device or downloads one while showing progress in a
 * custom notification. The default checkVersion callback feeds showUpdateDialog, whose OK button
 * chooses install or download with the same test that picks the title. downloadApk and
 * removeUpdateNotification share the static notificationManager and one notification id, and a
 * finished download is handed to cpUpdateInstall.
 */
package apl.compact.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import apl.compact.R;
import com.tormevik.android.bumblebee.app.content.LogisAPPDriverApplication;
import apl.compact.view.diag.CommonDialog;
import apl.compact.view.diag.DialogUtil;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;

public class UpdateAppUtil {

	private final static String TAG = "UpdateAppUtil";
	/**
	 * Set by downloadApk and cleared by removeUpdateNotification after a failed or finished
	 * download, so the progress callbacks and the cleanup reach the same manager.
	 */
	private static NotificationManager notificationManager = null;
	/**
	 * One id for posting, refreshing and cancelling the download notification, so each progress
	 * update replaces the previous one instead of adding another.
	 */
	private final static int UPDATE_NOTIFICATION_ID = -1;

	public static void checkVersion(final Context context) {

		BDAutoUpdateSDK.cpUpdateCheck(context, new CPCheckUpdateCallback() {
			@Override
			public void onCheckUpdateCallback(AppUpdateInfo info,
					AppUpdateInfoForInstall infoForInstall) {
				// Because && binds tighter than ||, the dialog opens when a non-empty install path
				// exists, or whenever info is non-null regardless of infoForInstall.
				if (infoForInstall != null
						&& !TextUtils.isEmpty(infoForInstall.getInstallPath())
						|| info != null) {
					showUpdateDialog(info, infoForInstall, context);
				} else {
					Log.i(TAG, "no update");
				}
			}
		});
	}

	/**
	 * Lets the caller handle the check result itself; no dialog is shown by this overload.
	 */
	public static void checkVersion(final Context context,
			CPCheckUpdateCallback listener) {
		BDAutoUpdateSDK.cpUpdateCheck(context, listener);
	}

	public static void showUpdateDialog(final AppUpdateInfo info,
			final AppUpdateInfoForInstall infoForInstall,
			final Context context) {
		CommonDialog commonDialog = new CommonDialog(context);
		commonDialog.setOkBtnTextAndListener(
				"\u4e0b\u8f7d\u66f4\u65b0",
				new CommonDialog.OnOkClickListener() {
					@Override
					public void onClick() {
						// A ready local package wins: it is installed directly and nothing is
						// downloaded; only without one is info downloaded.
						if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
							BDAutoUpdateSDK.cpUpdateInstall(
									LogisAPPDriverApplication.applicationContext,
									infoForInstall.getInstallPath());
						} else if (info != null) {
							downloadApk(context, info);
						}
					}
				});
		commonDialog
				.setCancelBtnTextAndListener(
						"\u4ee5\u540e\u518d\u8bf4",
						new CommonDialog.OnCancelClickListener() {

							@Override
							public void onClick() {
							}
						});

		// Title and change log come from the same source the OK button acts on; if neither input
		// qualifies, both stay null.
		String title = null;
		String changeLog = null;
		if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
			title = "\u53d1\u73b0\u65b0\u7248\u672c ("
					+ infoForInstall.getAppVersionName() + ")";
			changeLog = infoForInstall.getAppChangeLog();
		} else if (info != null) {
			title = "\u53d1\u73b0\u65b0\u7248\u672c ("
					+ info.getAppVersionName() + ")";
			changeLog = info.getAppChangeLog();
		}

		commonDialog.setDialogTitle(title);
		commonDialog.setContentText(changeLog);
		commonDialog.show();
		DialogUtil.setDialogPath(commonDialog);
	}

	/**
	 * Posts a notification at 0 of 100 before the download starts, then the SDK callbacks redraw
	 * the same RemoteViews and re-post it under the same id.
	 */
	@SuppressLint("NewApi")
	private static void downloadApk(final Context context,
			AppUpdateInfo updateInfo) {
		int smallIcon = R.drawable.ic_launcher;
		String title = context.getString(R.string.app_name);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		final Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(smallIcon);
		builder.setLargeIcon(BitmapFactory.decodeResource(
				context.getResources(), smallIcon));

		final RemoteViews remoteView = new RemoteViews(
				context.getPackageName(), R.layout.notification_update);
		remoteView.setImageViewBitmap(R.id.image,
				BitmapFactory.decodeResource(context.getResources(), smallIcon));
		remoteView.setTextViewText(R.id.textTv, title);
		remoteView.setProgressBar(R.id.progress_horizontal, 100, 0, false);

		builder.setContent(remoteView);

		notificationManager.notify(UPDATE_NOTIFICATION_ID, builder.build());

		BDAutoUpdateSDK.cpUpdateDownload(context, updateInfo,
				new CPUpdateDownloadCallback() {

					@Override
					public void onPercent(int percent, long rcvLen, long fileSize) {
						Log.e(TAG, "onPercent    " + percent + "    " + rcvLen
								+ "    " + fileSize);
						// Max is the file size and progress the bytes received, e.g. 2,500,000 of
						// 10,000,000 draws a quarter-full bar beside the SDK's percent text.
						remoteView
								.setProgressBar(R.id.progress_horizontal,
										(int) fileSize, (int) rcvLen, false);
						remoteView.setTextViewText(R.id.currentTv, percent
								+ "%");
						notificationManager.notify(UPDATE_NOTIFICATION_ID,
								builder.build());
					}

					@Override
					public void onStop() {
						Log.e(TAG, "onStop");
					}

					@Override
					public void onStart() {
						Log.e(TAG, "onStart");
					}

					@Override
					public void onFail(Throwable error, String content) {
						Log.e(TAG, "onFail    " + error + "    " + content);
						removeUpdateNotification();

					}

					@Override
					public void onDownloadComplete(String path) {
						Log.e(TAG, "onDownloadComplete   " + path);
						// The notification is removed before the file at the reported path is
						// installed.
						removeUpdateNotification();
						BDAutoUpdateSDK.cpUpdateInstall(
								LogisAPPDriverApplication.applicationContext,
								path);
					}
				});

	}

	/**
	 * Does nothing once the manager has been cleared, so a second call is harmless.
	 */
	private static void removeUpdateNotification() {
		if (null != notificationManager) {
			notificationManager.cancel(UPDATE_NOTIFICATION_ID);
			notificationManager = null;
		}
	}
}
