/*
 * Base support FragmentActivity that implements BaseUI and follows the plain base activity.
 * onCreate registers with ActivityStack and EventBus and starts push handling, the lifecycle
 * callbacks update activityState and report pause and resume to MobclickAgent, and onDestroy
 * reverses the registrations. Callback-based launches and permission requests store their handler
 * before starting, and onActivityResult passes each result to the result handler and then to the
 * latest permission handler. Messages are shown as short Toasts straight from this activity.
 * Subclasses that override lifecycle methods must call super to keep this bookkeeping.
 */
package com.tormevik.android.bumblebee.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.example.permission.PermissionCallback;
import com.example.permission.PermissionHandler;
import com.example.permission.PermissionManager;
import apl.compact.info.UserInfo;
import com.tormevik.android.bumblebee.app.util.UserUtils;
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

public class CommonFragmentActivity extends FragmentActivity implements BaseUI {
    /**返回的Context应用程序上下文*/
    protected Context appContext;
    /**如果{@link CommonFragmentActivity#onCreate(Bundle)} 方法没有被覆盖，默认会有此值，表示该Activity对象**/
    public Activity activity;

    /** Set to this in onCreate, as in CommonActivity (the old screens' name for it). */
    public Activity aty;

    /**
     * Refreshed from UserUtils on every getUserInfo call.
     */
    private UserInfo userInfo;
    private ActivityResultHandler activityResultHandler = new ActivityResultHandler();
    private String className = getClass().getSimpleName();
    /**
     * Null until requestPermissions; each request replaces it, so only the latest one is checked
     * in onActivityResult.
     */
    private PermissionHandler permissionHandler;
    /**
     * Created on the first getLoadDialog call and reused afterwards.
     */
    private LoadingDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Application context, used by getUserInfo; dialogs and toasts use the activity itself.
        appContext = getApplicationContext();
        activity = this;
        aty = this;
        ActivityStack.create().addActivity(this);
        // Registered before super.onCreate and unregistered in onDestroy; emptyEventBusEvent gives
        // register(this) the @Subscribe method EventBus requires.
        registerEventBus();
        super.onCreate(savedInstanceState);
        Logger.d(className);
        activityState = ActivityState.CREATE;
        PushAgent mPushAgent = PushAgent.getInstance(appContext);
        mPushAgent.onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        activityState = ActivityState.RESUME;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        activityState = ActivityState.PAUSE;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityState = ActivityState.STOP;
    }

    @Override
    protected void onDestroy() {
        // State and the EventBus subscription are cleared before the platform teardown;
        // ActivityStack is updated last.
        activityState = ActivityState.DESTROY;
        unregisterEventBus();
        super.onDestroy();
        ActivityStack.create().finishActivity(this);
    }

    public UserInfo getUserInfo() {
        userInfo = UserUtils.getUserInfo(appContext);
        return userInfo;
    }

    public enum ActivityState {
        CREATE,           //创建
        RESUME,           //运行
        PAUSE,            //暂停
        STOP,             //停止
        DESTROY;          //销毁
    }

    /**
     * DESTROY until onCreate sets CREATE; the lifecycle overrides then track RESUME, PAUSE and
     * STOP.
     */
    public ActivityState activityState = ActivityState.DESTROY;

    /**
     * 显示消息（Toast）
     * @param message 消息内容
     */
    public void showMessage(String message) {
        // A LENGTH_SHORT Toast built on this activity; the int overload below resolves a string
        // resource id the same way.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示消息（Toast）
     * @param messageResId 消息对应的资源Id
     */
    public void showMessage(int messageResId) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startActivityForResult(Intent intent, ActivityResultCallback resultCallback) {
        activityResultHandler.startActivityForResult(resultCallback);
        // The callback is stored first, since the result only arrives later through
        // onActivityResult; every callback launch uses the fixed request code 16722.
        startActivityForResult(intent, 16722);
    }

    @Override
    public void startActivityForResult(Class cls, ActivityResultCallback resultCallback) {
        // The Class and action overloads build an explicit or an action Intent and go through the
        // Intent version.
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

        // Every result reaches activityResultHandler with its request code, then the permission
        // handler if a request was made.
        activityResultHandler.onActivityResult(requestCode, resultCode, data);

        if(permissionHandler!=null)
            permissionHandler.onPermissionResult(this, requestCode);
    }

    public void requestPermissions(PermissionCallback callback, @NonNull String... permissions) {
        this.permissionHandler = new PermissionHandler(callback, permissions);
        // Only the varargs String overload exists here; the handler is replaced before
        // PermissionManager is called with request code 1764.
        PermissionManager.request(this, 1764, callback, permissions);
    }

    public LoadingDialog getLoadDialog() {
        if(loadDialog == null){
            loadDialog = new LoadingDialog(this);
        }
        return loadDialog;
    }

    private void registerEventBus(){
        // Paired with unregisterEventBus in onDestroy, so the instance stays subscribed for its
        // whole life.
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
