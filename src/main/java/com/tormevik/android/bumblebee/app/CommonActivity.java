/*
 * Base Activity that implements BaseUI and hooks every subclass into shared app plumbing. onCreate
 * registers the instance with ActivityStack and the default EventBus and starts push handling. The
 * lifecycle callbacks keep activityState current and report pause and resume to MobclickAgent, and
 * onDestroy undoes the EventBus registration and calls ActivityStack's finishActivity.
 * Callback-based launches and permission requests store their handler before starting, and
 * onActivityResult later passes each result to the ActivityResultHandler and then to the latest
 * PermissionHandler. Subclasses that override lifecycle methods must call super so this
 * bookkeeping keeps running.
 */
package com.tormevik.android.bumblebee.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.permission.PermissionCallback;
import com.example.permission.PermissionHandler;
import com.example.permission.PermissionManager;
import apl.compact.info.LoginInfo;
import apl.compact.info.UserInfo;
import com.tormevik.android.bumblebee.app.services.AlarmClockService;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import com.tormevik.android.common.resource.util.MessageUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.ActivityResultHandler;
import com.tormevik.android.common.resource.ui.ActivityStack;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 公共的Activity基类，主要是处理BaseUI
 */
public class CommonActivity extends Activity implements BaseUI{

    /**返回的Context应用程序上下文*/
    protected Context mContext;
    
    /**如果{@link CommonActivity#onCreate(Bundle)} 方法没有被覆盖，默认会有此值，表示该Activity对象**/
    public CommonActivity activity;
    /**
     * Same object as activity; both are set in onCreate, so they are null until then.
     */
    public Activity aty;

    /**
     * Holds the most recent result of getLoginInfo; like userinfo below, the getter overwrites it
     * on every call instead of reusing it.
     */
    private LoginInfo logininfo;

    private UserInfo userinfo;

    /**
     * Created lazily by getLoadDialog, so it stays null until first requested.
     */
    private LoadingDialog loadDialog;
    private ActivityResultHandler activityResultHandler = new ActivityResultHandler();
    /**
     * Null until requestPermissions is called; each request replaces the previous handler, so only
     * the latest one sees results in onActivityResult.
     */
    private PermissionHandler permissionHandler ;

    /**
     * Computed from the runtime subclass, so the log in onCreate names the concrete screen, e.g. a
     * subclass LoginActivity logs "LoginActivity".
     */
    private String className = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Application context; methods that need the activity itself, such as getLoadDialog and
        // showMessage, pass this instead.
        mContext = getApplicationContext();
        aty = this;
        activity = this;
        ActivityStack.create().addActivity(this);
        // Paired with unregisterEventBus in onDestroy, so the instance stays subscribed from
        // creation until destruction.
        registerEventBus();
        super.onCreate(savedInstanceState);
        Logger.d(className);
        activityState = ActivityState.CTRATE;
        // On a first creation the bundle is null and isCreatedOnce keeps its default false; after
        // a recreation onSaveInstanceState has stored true. A bundle without the key also reads as
        // false.
        if (savedInstanceState != null) {
            isCreatedOnce = savedInstanceState.getBoolean(CommonActivity.IS_CREATED_ONCE);
        }
        Logger.d("isCreatedOnce:" + isCreatedOnce);

        PushAgent mPushAgent = PushAgent.getInstance(mContext);
        mPushAgent.onAppStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        activityState = ActivityState.PAUSE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        activityState = ActivityState.RESUME;
        // Checked on every resume, so returning to any screen starts AlarmClockService again
        // whenever UserUtils says it should run.
        if (UserUtils.shouldStartAlarmClockService(this)) {
            Intent service = new Intent(this, AlarmClockService.class);
            this.startService(service);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityState = ActivityState.STOP;
    }

    @Override
    protected void onDestroy() {
        // State flips to DESTROY and the EventBus subscription ends before the platform teardown
        // runs; ActivityStack is updated last.
        activityState = ActivityState.DESTROY;
        unregisterEventBus();
        super.onDestroy();

        ActivityStack.create().finishActivity(this);
    }

    private static final String IS_CREATED_ONCE = "IS_CREATED_ONCE";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 保存Activity只创建一次的状态
        outState.putBoolean(IS_CREATED_ONCE, true);
        super.onSaveInstanceState(outState);
    }

    /**
     * False on a first creation, true once the activity has been rebuilt from saved state;
     * subclasses read it through isCreatedOnce().
     */
    private boolean isCreatedOnce;

    protected boolean isCreatedOnce() {
        return isCreatedOnce;
    }

    @Override
    public void startActivityForResult(Intent intent, ActivityResultCallback resultCallback) {
        // The callback is handed over before launching because the result only arrives later
        // through onActivityResult; every callback-based launch uses the same fixed request code
        // 16722.
        activityResultHandler.startActivityForResult(resultCallback);
        startActivityForResult(intent, 16722);
    }

    @Override
    public void startActivityForResult(Class cls, ActivityResultCallback resultCallback) {
        // The Class and action overloads only build an explicit or an action Intent and go through
        // the Intent version.
        startActivityForResult(new Intent(this, cls), resultCallback);
    }

    @Override
    public void startActivityForResult(String action, ActivityResultCallback resultCallback) {
        startActivityForResult(new Intent(action), resultCallback);
    }

    @Override
    public void startActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void startActivity(String action) {
        startActivity(new Intent(action));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // activityResultHandler receives every result with its request code, including results of
        // launches not started through the callback overloads.
        activityResultHandler.onActivityResult(requestCode, resultCode, data);

        // Only runs after a requestPermissions call has set the handler; it gets the same request
        // code, e.g. 1764 for requests made here.
        if(permissionHandler!=null)
            permissionHandler.onPermissionResult(this, requestCode);
    }

    public void requestPermissions(PermissionCallback callback, @NonNull String... permissions) {
        // The handler is stored before PermissionManager is asked, so the result routed through
        // onActivityResult reaches this request's callback; both overloads use request code 1764.
        this.permissionHandler = new PermissionHandler(callback, permissions);
        PermissionManager.request(this, 1764, callback, permissions);
    }

    public void requestPermissions(PermissionCallback callback, @NonNull String[]... permissions) {
        this.permissionHandler= new PermissionHandler(callback, permissions);
        PermissionManager.request(this, 1764, callback, permissions);
    }

    /**
     * 显示某个activtiy
     * @param fromActivity 当前的activtiy
     * @param toIntent   需要显示的activity
     */
    @Deprecated
    public void showActivity(Activity fromActivity, Intent toIntent) {
        fromActivity.startActivity(toIntent);
    }

    public void showActivity(Activity fromActivity, Class<?> toClass) {
        // Builds the explicit Intent against fromActivity, so the launch happens from fromActivity
        // rather than from this.
        showActivity(fromActivity, new Intent(fromActivity, toClass));
    }

    public void showActivity(Class<?> toClass) {
        showActivity(this, toClass);
    }
    
    public UserInfo getUserinfo() {
        userinfo = UserUtils.getUserInfo(this.mContext);
        return userinfo;
    }
    
    public LoginInfo getLoginInfo() {
        logininfo = UserUtils.getLoginInfo(this.mContext);
        return logininfo;
    }
    
    public LoadingDialog getLoadDialog() {
        // One dialog per activity: created on the first call and the same instance returned
        // afterwards.
        if(loadDialog==null){
            loadDialog = new LoadingDialog(CommonActivity.this);
        }
        return loadDialog;
    }
    
    /**
     * 显示消息（Toast）
     * @param messageResId 消息对应的资源Id
     */
    public void showMessage(int messageResId) {
        MessageUtil.showMessage(this, messageResId);;
    }
    
    /**
     * 显示消息（Toast）
     * @param message 消息内容
     */
    public void showMessage(String message) {
        MessageUtil.showMessage(this, message);
    }

    public enum ActivityState {
        CTRATE,                 //创建
        RESUME,             //运行
        PAUSE,              //暂停
        STOP,               //停止
        DESTROY;            //销毁
    }

    /**
     * Starts as DESTROY before onCreate runs; the lifecycle overrides then move it through CTRATE,
     * RESUME, PAUSE and STOP.
     */
    public ActivityState activityState = ActivityState.DESTROY;

    public void exitApp() {
        ActivityStack.create().exitApp(mContext);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInputMethod() {
        InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // getCurrentFocus is null when no view holds focus; the window token comes from that view,
        // so nothing is hidden in that case.
        if(this.getCurrentFocus() != null)
            inputMgr.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示软件盘
     */
    protected void showSoftInputMethod(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    private void registerEventBus(){
        // EventBus requires a registered class to declare at least one @Subscribe method;
        // emptyEventBusEvent provides it even when a subclass declares none, and it ignores any
        // String posted.
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * 此方法用于接受EventBus发来的空消息
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void emptyEventBusEvent(String emptyEventBus){

    }
}
