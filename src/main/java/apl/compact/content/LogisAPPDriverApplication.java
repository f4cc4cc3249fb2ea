/*
 * Sets up the app at process start, beginning with the run mode read from manifest meta-data. It
 * then configures the HTTP helper and the logger from that mode and starts the shared network
 * listener, push, the image loader and the chat helper. Last, it publishes itself through static
 * fields. Other code reads sNetworkStateListener's state and reads applicationContext or
 * getInstance, and these two stay null until onCreate assigns them. The contact list, chat
 * credentials and logout are all forwarded to the single static hxSDKHelper.
 */
package apl.compact.content;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import apl.compact.R;
import apl.compact.http.HttpHelper;
import apl.compact.push.PushManager;
import apl.compact.util.NetworkConnectivityListener;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;
import com.tormevik.android.bumblebee.app.constant.AppRunMode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import java.util.Map;

/**
 * @Desc app入口
 * 
 */
public class LogisAPPDriverApplication extends Application {
    private static final String Log_Tag = "YunMaiDriver";
    public static Context applicationContext;
    private static LogisAPPDriverApplication instance;
    public final String PREF_USERNAME = "username";
    private int appRunMode;

    // 当前用户昵称
    public static String currentUserNick = "";

	//接受消息
    public static final  String Secretary_ActionName ="action.com.tormevik.android.bumblebee.app.ladcompanymessage.LADNotice";
    public static final  String Friend_ActionName ="action.com.tormevik.android.bumblebee.app.ladcontact.LADNewLinkMan";
    public static final  String Task_ActionName ="action.com.tormevik.android.bumblebee.app.ladcompanymessage.LADTaskMessage";
    public static final  String EntNotice_ActionName ="action.com.tormevik.android.bumblebee.app.ladcompanymessage.LADClerk";

    /**
     * Created at class load but only started by startListening in onCreate; onTerminate stops it.
     */
    public static final NetworkConnectivityListener sNetworkStateListener = new NetworkConnectivityListener();

	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

    @Override
    public void onCreate() {
        super.onCreate();

        //读取应用启动模式,并初始化网络服务
        appRunMode = readAppRunMode();
        HttpHelper.getInsntance().setAppRunMode(appRunMode, this);

        //初始化日志输出
        initLogger();

        // Logged after initLogger, so in release mode, where the level is NONE, this line prints
        // nothing.
        Logger.d("appRunMode-->" + AppRunMode.getEnumForId(appRunMode));

        //监听网络状态
        sNetworkStateListener.startListening(this);

        //初始化推送
        PushManager.initPush(this);

        //初始化图片加载
        imageloader();

        //全局配置赋值
        applicationContext = this;
        // Assigned after push and image setup, so code run during those calls sees a null
        // applicationContext and getInstance(). hxSDKHelper.onInit comes after and receives the
        // set value.
        instance = this;

        //////////////////////////////////
        //    环信聊天相关                  //
        //////////////////////////////////
        hxSDKHelper.onInit(applicationContext);
    }

    /**
     * Release mode sets LogLevel.NONE and silences Logger output; every other mode logs at FULL.
     * Both show one method line and hide thread info.
     */
    private void initLogger() {
        if (appRunMode == AppRunMode.release.getValue()) {
            Logger.init(Log_Tag).methodCount(1).hideThreadInfo().logLevel(LogLevel.NONE);
        } else {
            Logger.init(Log_Tag).methodCount(1).hideThreadInfo().logLevel(LogLevel.FULL);
        }
    }

    /**
     * Returns the numeric value of the AppRunMode matched by the "app_run_mode" meta-data string.
     * If the package lookup fails, the name stays null and that null is what getEnumForString
     * receives.
     */
    private int readAppRunMode() {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String appRunModeName = null;
        if (applicationInfo != null) {
            appRunModeName = applicationInfo.metaData.getString("app_run_mode");
        }
        return AppRunMode.getEnumForString(appRunModeName).getValue();
    }

    public int getAppRunMode() {
        return appRunMode;
    }

    public boolean isDebugAppRunMode() {
        // True only for the debug value, so release and any other mode give false.
        return appRunMode == AppRunMode.debug.getValue();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        sNetworkStateListener.stopListening();
    }

    /**
     * 获取内存中好友user list
     */
	public Map<String, User> getContactList() {
		return hxSDKHelper.getContactList();
	}

	/**
     * 设置好友user list到内存中
     */
    public void setContactList(Map<String, User> contactList) {
		hxSDKHelper.setContactList(contactList);
	}

    /**
     * 获取当前登录用户名
     */
    public String getUserName() {
		return hxSDKHelper.getHXId();
	}

    /**
     * 获取密码
     */
    public String getPassword(){
		return hxSDKHelper.getPassword();
	}

    /**
     * 设置用户名
     */
    public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

    /**
     * 设置密码
     */
    public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

    /**
     * 退出登录
     */
    public void logout(final EMCallBack emCallBack) {
		hxSDKHelper.logout(emCallBack);
	}

    private void imageloader() {
        // Images with an empty URI and failed loads both show sidebar_bg; loaded images are cached
        // in memory and on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.sidebar_bg)
                .showImageOnFail(R.drawable.sidebar_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The disk cap works out to 100 * 1024 * 1024 = 104,857,600 bytes. LIFO loads the most
        // recently queued request first, across up to 10 threads, and writeDebugLogs is set
        // whatever the run mode.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
        .defaultDisplayImageOptions(defaultOptions)

                .diskCacheSize(100 * 1024 * 1024) // 100 Mb sd卡(本地)缓存的最大值
                .diskCacheFileCount(666) //最多的本地图片数
                .writeDebugLogs()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .threadPoolSize(10)
                .build();
        ImageLoader.getInstance().init(config);
    }

	public static LogisAPPDriverApplication getInstance() {

		// Null until onCreate has run.
		return instance;
	}

}
