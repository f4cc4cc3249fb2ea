/*
 * Base support Fragment that implements BaseUI with the same result and permission plumbing as the
 * base activities, routed through the fragment. onAttach stores the host activity, and the
 * message, dialog, keyboard and class-based launch helpers all use that stored reference, so they
 * need the fragment to be attached. onCreate and onDestroy bracket the fragment's EventBus
 * registration. Callback launches and permission requests store their handler first, and
 * onActivityResult passes each result to the result handler and then to the latest permission
 * handler.
 */
package com.tormevik.android.bumblebee.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

import com.example.permission.PermissionCallback;
import com.example.permission.PermissionHandler;
import com.example.permission.PermissionManager;
import com.tormevik.android.common.resource.util.MessageUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.ActivityResultHandler;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Fragment公共类，主要处理BaseUI接口 
 *
 */
@SuppressWarnings({"deprecation", "ResourceType"})
public class CommonFragment extends Fragment implements BaseUI {

	private ActivityResultHandler activityResultHandler = new ActivityResultHandler();
	// Null until requestPermissions runs; each call replaces it, so only the newest request is
	// checked in onActivityResult.
	private PermissionHandler permissionHandler;
	private LoadingDialog loadDialog;
	
	/**返回Fragment对应的Activity对象**/
	protected Activity activity;

	@Override
	public void onViewCreated(android.view.View view,
			@Nullable android.os.Bundle savedInstanceState) {
        Logger.d(getClass().getSimpleName());
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set only here, so the stored activity is null before the first attach; the helpers below
		// depend on it.
		this.activity = activity;
	}

    @Override
    public void startActivityForResult(Intent intent, ActivityResultCallback resultCallback) {
        activityResultHandler.startActivityForResult(resultCallback);
        // Calling the fragment's own startActivityForResult brings the result back to this
        // fragment's onActivityResult, where activityResultHandler gets it; the fixed code 16722
        // is shared by every callback launch.
        startActivityForResult(intent, 16722);
    }

    @Override
    public void startActivityForResult(Class cls, ActivityResultCallback resultCallback) {
        startActivityForResult(new Intent(activity, cls), resultCallback);
    }

    @Override
    public void startActivityForResult(String action, ActivityResultCallback resultCallback) {
        startActivityForResult(new Intent(action), resultCallback);
    }

    @Override
    public void startActivity(Class cls) {
        // Explicit intents use the stored activity as package context, so these overloads need
        // onAttach to have run.
        startActivity(new Intent(activity, cls));
    }

    @Override
    public void startActivity(String action) {
        startActivity(new Intent(action));
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        activityResultHandler.onActivityResult(requestCode, resultCode, data);

        if(permissionHandler!=null)
            permissionHandler.onPermissionResult(getContext(), requestCode);
    }

    public void requestPermissions(PermissionCallback callback, @NonNull String... permissions) {
        this.permissionHandler = new PermissionHandler(callback, permissions);
        // Passes the fragment itself, not its activity, to PermissionManager, with request code
        // 1764 in both overloads.
        PermissionManager.request(this, 1764, callback, permissions);
    }

    public void requestPermissions(PermissionCallback callback, @NonNull String[]... permissions) {
        this.permissionHandler= new PermissionHandler(callback, permissions);
        PermissionManager.request(this, 1764, callback, permissions);
    }
    
    /**
     * 显示消息（Toast）
     * @param messageResId 消息对应的资源Id
     */
    public void showMessage(int messageResId) {
        MessageUtil.showMessage(activity, messageResId);;
    }
    
    /**
     * 显示消息（Toast）
     * @param message 消息内容
     */
    public void showMessage(String message) {
        MessageUtil.showMessage(activity, message);
    }
    
    public LoadingDialog getLoadDialog() {
        if(loadDialog == null){
            // Built lazily on the stored activity and reused on later calls.
            loadDialog = new LoadingDialog(activity);
        }
        return loadDialog;
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInputMethod() {
        InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // No focused view means no window token, so nothing is hidden then.
        if(activity.getCurrentFocus() != null)
            inputMgr.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //region onCreate/onDestroy/获取EventBus消息
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy; emptyEventBusEvent gives
        // register(this) the subscriber method EventBus requires.
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    private void registerEventBus(){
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
    //endregion

    @Override
    public Context getContext() {
        // Returns null while the fragment is not attached, as getActivity() does.
        return getActivity();
    }
}
