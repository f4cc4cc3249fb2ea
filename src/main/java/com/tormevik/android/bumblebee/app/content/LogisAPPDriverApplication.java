/*
 * Sets up process-wide services when the driver app starts. onCreate first runs init() on the main
 * thread: the run mode is read from manifest meta-data and handed to the host, HTTP and Cordova
 * configs, then the logger, IM listeners, foreground watcher, push, chat helper and analytics are
 * set up. It then starts an AsyncTask that runs asyncInit for the image loader, modules, voice,
 * SDK manager, feedback receiver and kit. Static fields expose the context, the instance and a
 * shared chat helper to the rest of the app. Each return to the foreground may open a screen for a
 * stored task push or a login conflict.
 */
package com.tormevik.android.bumblebee.app.content;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import apl.compact.http.HttpHelper;
import apl.compact.push.PushManager;
import apl.compact.util.NetworkConnectivityListener;

import cn.rongcloud.im.ImTool;

import com.tormevik.android.bumblebee.app.IntentActions;
import com.tormevik.android.bumblebee.app.config.AppHostConfig;
import com.tormevik.android.bumblebee.app.im.ImEventHandler;
import com.tormevik.android.bumblebee.app.kit.AppKitInitializer;
import com.tormevik.android.bumblebee.app.cordova.CordovaConfig;
import com.tormevik.android.bumblebee.app.util.ImageOptions;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import com.tormevik.android.bumblebee.app.bean.constant.AppRunMode;
import com.tormevik.android.bumblebee.app.bean.message.MessageExtra;
import com.tormevik.android.bumblebee.app.exception.ErrorInfo;
import com.tormevik.android.bumblebee.app.push.MessageType;
import com.tormevik.android.bumblebee.app.push.PushInitializer;
import com.tormevik.android.bumblebee.app.push.util.LoginConflictNotifier;
import com.tormevik.android.bumblebee.app.push.util.PushExtraUtils;
import com.tormevik.android.bumblebee.app.ladset.LADFeedbackActivity;
import com.tormevik.android.bumblebee.app.services.AlarmClockService;
import com.tormevik.android.common.resource.util.SdkManager;
import com.tormevik.android.common.resource.util.ModuleManager;
import com.tormevik.android.common.resource.util.AppUtils;
import com.tormevik.android.common.resource.info.enumdata.AppType;
import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.common.resource.ui.ForegroundCallbacks;
import com.tormevik.android.xunfeisdk.VoiceSpeaker;
import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;
import com.meituan.android.walle.WalleChannelReader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * 司机端Application
 */
public class LogisAPPDriverApplication extends MultiDexApplication {
	/**
	 * Tag passed to Logger.init in initLogger.
	 */
	private static final String Log_Tag = "YunMaiDriver";

	/**
	 * Set in init(); getInstance() returns null until onCreate has run.
	 */
	private static LogisAPPDriverApplication instance;

	public static Context applicationContext;//应用程序上下文

	/**
	 * One listener shared by the whole app, started in init() with the application as context.
	 */
	public static final NetworkConnectivityListener sNetworkStateListener = new NetworkConnectivityListener();

	// 当前用户昵称 (older screens' chat login)
	public static String currentUserNick = "";

	/**
	 * Created with the class; init() calls onInit on it, and the contact, user-name, password and
	 * logout methods below all delegate to it.
	 */
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

	@Override
	public void onCreate() {
		super.onCreate();
		// init() runs synchronously before the background task starts, so appRunMode and the
		// configs are set before asyncInit logs the mode.
		init();
		new AsyncInitTask().execute();
	}

	private void init(){

		applicationContext = this;
		instance = this;

		// Must run before the three config calls that follow, since each of them takes this mode.
		appRunMode = readAppRunMode();
		AppHostConfig.getInstance().init(appRunMode, this);
		HttpHelper.getInsntance().setAppRunMode(appRunMode, this);
		sNetworkStateListener.startListening(this);
		CordovaConfig.getInstance().init(appRunMode, this);

		initLogger();
		ImTool.init(this, AppType.Driver);
		// One handler object is registered for messages, conversation behaviour and
		// conversation-list behaviour.
		ImEventHandler imEventHandler = new ImEventHandler();
		ImTool.registerOnReceiveMessageListener(imEventHandler);
		ImTool.registerConversationBehaviorListener(imEventHandler);
		ImTool.registerConversationListBehaviorListener(imEventHandler);

		// register ForegroundCallbacks
		ForegroundCallbacks.init(this).addListener(new ForegroundCallbacks.Listener() {
			@Override
			public void onBecameForeground() {
				// A stored task push opens its screen only when the top activity is neither
				// LogisAPPDriver nor the index screen.
				if (!isTopActivityLogisAPPDriver() &&
						!isTopActivityIndex()) {
					drawNewTaskRemind();
				}

				// A login conflict is only checked for a logged-in user whose top activity is not
				// LogisAPPDriver.
				if (!isTopActivityLogisAPPDriver() && UserUtils.isLoggedIn(LogisAPPDriverApplication.this)){
					drawOffLine();
				}

			}

			@Override
			public void onBecameBackground() {

			}

		});

		// the older screens' push handling (stored notices, "Broad_New_Push_Message"), then the newer receiver's (shown)
		PushManager.initPush(this);
		PushInitializer.init(this);
		hxSDKHelper.onInit(applicationContext);
		initUMSDK();
		// The alarm service is started at launch only when a user is already logged in.
		if (UserUtils.isLoggedIn(this)) {
			Intent scoreIntent = new Intent(LogisAPPDriverApplication.this, AlarmClockService.class);
			startService(scoreIntent);
		}
	}

	/**
	 * 初始化友盟sdk
	 */
	private void initUMSDK(){
		String processName = AppUtils.getProcessName(this);
		// Analytics starts only in the main process or in the package's ":channel" process; a
		// process named, for example, package + ":remote" skips it.
		if (getPackageName().equals(processName) || (getPackageName() + ":channel").equals(processName)) {
			Logger.d("友盟初始化：" + processName);
			String channelName = WalleChannelReader.getChannel(this);
			// An empty or null channel name falls back to "Tormevik".
			if(TextUtils.isEmpty(channelName)){
				channelName = "Tormevik";
			}
			// The app key comes from the manifest meta-data entry "UMENG_APPKEY".
			UMConfigure.init(this, AppUtils.getMetaData(this, "UMENG_APPKEY"), channelName, UMConfigure.DEVICE_TYPE_PHONE, null);
			// The analytics SDK is told not to catch uncaught exceptions, and its logging is
			// turned off.
			MobclickAgent.setCatchUncaughtExceptions(false);
			UMConfigure.setLogEnabled(false);
		}
	}

	/**
	 * 初始化一些扩展部分
	 */
	public void asyncInit() {
		// Runs on the AsyncTask worker thread, after init() has already set appRunMode.
		Logger.d("appRunMode-->" + AppRunMode.getEnumForId(appRunMode));
		Logger.d("processName-->" + AppUtils.getProcessName(this));
		initImageloader();

		ModuleManager.getInstance().init(getApplicationContext(), AppType.Driver);

		VoiceSpeaker.init(this);
		SdkManager.getInstance().init(this);
		// A tap on the screenshot panel (FeedbackService) opens the feedback screen with the screenshot.
		LocalBroadcastManager.getInstance(this).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
				// application context, not from an activity.
				startActivity(new Intent(context, LADFeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra("imagePath", intent.getStringExtra("imagePath")));
			}
		}, new IntentFilter("ACTION_FEEDBACK_CLICK"));
		// start is called after init on the same SdkManager instance.
		SdkManager.getInstance().start(this);
		AppKitInitializer.init(this);

	}

	/**
	 * Holds AppRunMode.getValue() for the mode read from the manifest.
	 */
	private int appRunMode;

	private void initLogger() {
		// LogLevel.NONE suppresses all Logger output, so the Logger.d calls in this class print
		// nothing.
		Logger.init(Log_Tag)
				.methodCount(1)
				.hideThreadInfo().logLevel(LogLevel.NONE);
	}

    /**
     * 读取application中配置的运行模式
     */
    private int readAppRunMode() {
        ApplicationInfo ai = null;
        try {
            ai = this.getPackageManager().getApplicationInfo(
                    this.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, value is null and is still passed to getEnumForString to
        // pick a mode.
        String value = ai != null ? ai.metaData.getString("app_run_mode") : null;

        return AppRunMode.getEnumForString(value).getValue();
    }

    /**
     * 获取application中配置的运行模式
	 * {@link AppRunMode#getValue()}可获取int值
     */
	@Deprecated
    public int getAppRunMode()
    {
        return appRunMode;
    }

	/**
	 * 判断是否是调试运行模式
	 */
	@Deprecated
	public boolean isDebugAppRunMode() { return appRunMode == AppRunMode.debug.getValue(); }

	@Override
	public void onTerminate() {
		// 程序终止的时候执行
		super.onTerminate();
	}

	public static LogisAPPDriverApplication getInstance() {
		return instance;
	}

	/**
	 * 初始化ImageLoader
	 */
	private void initImageloader() {
		// Disk cache capped at 104857600 bytes (100 MiB) and 666 files; LIFO loads the most
		// recently requested images first, on 5 threads.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(ImageOptions.getDefault())
				.diskCacheSize(104857600)
				.diskCacheFileCount(666)
				.writeDebugLogs()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPoolSize(5)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Runs asyncInit off the main thread; it returns nothing and has no post-execute step.
	 */
	private class AsyncInitTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			asyncInit();
			return null;
		}
	}

	/**
	 * Reads the stored push extra; only a Task-type message opens a screen, through the type's
	 * activity action with the extra's OrderCID.
	 */
	private void drawNewTaskRemind() {
		MessageExtra extra = PushExtraUtils.get(this);
		if (extra != null) {
			MessageType messageType = MessageType.getEnum(extra.getMessageType());
			if (messageType == MessageType.Task) {
				Intent intent = new Intent(messageType.getActivityAction());
				intent.putExtra("OrderCID", extra.getOrderCID());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	}

	// 栈顶Activity是否为LogisAPPDriver
	private static boolean isTopActivityLogisAPPDriver() {
		Activity activity = ActivityStack.create().topActivity();
		// Compares simple class names, so any activity class named LogisAPPDriver matches,
		// whatever its package.
		return activity != null && ("LogisAPPDriver").equals(activity.getClass().getSimpleName());
	}

	/**
	 * 是否首页
	 */
	private static boolean isTopActivityIndex() {
		Activity activity = ActivityStack.create().topActivity();
		return activity != null && ("LADIndexActivity").equals(activity.getClass().getSimpleName());
	}

	/**
	 * 处理异地登陆
	 */
	private void drawOffLine() {
		// Opens the LOGIN_CONFLICT screen only when the stored message is NoLoginInfo or
		// SECONDLOGINEQUIPMENT; the message is passed as the "STRING" extra.
		String conflictMsg = LoginConflictNotifier.getConflictInfo(this);
		if (conflictMsg != null) {
			if (ErrorInfo.in(conflictMsg, ErrorInfo.NoLoginInfo, ErrorInfo.SECONDLOGINEQUIPMENT)) {
				Intent intent = new Intent(IntentActions.LOGIN_CONFLICT);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("STRING", conflictMsg);
				startActivity(intent);
			}
		}
	}

	/** 获取内存中好友user list */
	public Map<String, User> getContactList() {
		// The contact map lives in hxSDKHelper; this class keeps no copy.
		return hxSDKHelper.getContactList();
	}

	/** 设置好友user list到内存中 */
	public void setContactList(Map<String, User> contactList) {
		hxSDKHelper.setContactList(contactList);
	}

	/** 获取当前登录用户名 */
	public String getUserName() {
		// The chat id held by hxSDKHelper serves as the user name.
		return hxSDKHelper.getHXId();
	}

	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/** 退出登录 */
	public void logout(final EMCallBack emCallBack) {
		// The callback is handed straight to hxSDKHelper.logout.
		hxSDKHelper.logout(emCallBack);
	}
}
