/*
 * Fragment base that defers loadData until its view exists and it is marked visible to the user,
 * then stops calling it once loadData returns true, until setInited resets the flag. It also
 * implements BaseUI, routing launches that expect a result through an ActivityResultHandler under
 * its default request code. It keeps a PermissionHandler that onActivityResult notifies with each
 * request code. The activity field is set in onAttach and backs the intent builders, the loading
 * dialog and the messages, so those need the fragment attached first.
 */
package com.tormevik.android.common.resource.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.permission.PermissionCallback;
import com.example.permission.PermissionHandler;
import com.example.permission.PermissionManager;
import com.tormevik.android.common.resource.util.MessageUtil;
import com.orhanobut.logger.Logger;

public abstract class LazyFragment extends Fragment implements BaseUI{

	/**
	 * UI初始化完毕
	 */
	private boolean isUiPrepared;

	/**
	 * 数据是否已经初始化
	 */
	private boolean isInited;
	
	protected LazyFragment fragment;
	protected Activity activity;
	
	private LoadingDialog loadDialog;
	
	public LoadingDialog getLoadDialog() {
		// The dialog is created on the first call from activity, so calling this before onAttach
		// hands the dialog a null activity.
		if(loadDialog == null){
			loadDialog = new LoadingDialog(this.activity);
		}
		return loadDialog;
	}
	
	/**
	 * 绑定activity的resultHandler对象
	 */
	private ActivityResultHandler activityResultHandler = new ActivityResultHandler();
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(this.getClass().getSimpleName());
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The context must be an Activity; any other Context throws ClassCastException here.
		activity = (Activity) context;
		fragment = this;
	}
	
	@CallSuper
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The flag is set before lazyLoad so a fragment that is already visible loads as soon as
		// its view is ready.
		isUiPrepared = true;
		lazyLoad();
	}

	/**
	 * 不用{@link #setUserVisibleHint(boolean)}是因为，该方法在{@link Fragment#onViewCreated(View, Bundle)}之前调用，无法判断UI是否准备完毕
	 */
	public void lazyLoad() {
		// All three conditions must hold: a fragment that is visible before its view is created
		// waits for onViewCreated. A false result from loadData leaves isInited false, so the next
		// call retries.
		if (getUserVisibleHint() && isUiPrepared && !isInited) {
			isInited = loadData();
		}
	}

	public void setInited(boolean isInited) {
		this.isInited = isInited;
	}
	
	public boolean isInited() {
		return isInited;
	}

	@CallSuper
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	/**
	 * 初始化数据，子Fragment如果要重载该方法，需要重载{@link #setInited(boolean)}和{@link #isInited()}，以判断该Fragment上下文内相同Fragment是否被初始化
	 * @return 数据初始化是否完成
	 */
	public abstract boolean loadData();

	@Override
	public void startActivityForResult(Intent intent,ActivityResultCallback callback) {
		// The callback is registered before launching so the result arriving under
		// DEF_REQUEST_CODE finds it. Launching again before a result arrives replaces the earlier
		// callback.
		activityResultHandler.startActivityForResult(callback);
		this.startActivityForResult(intent, ActivityResultHandler.DEF_REQUEST_CODE);
	}
	
	@Override
	public void startActivityForResult(Class cls,ActivityResultCallback callback) {
		startActivityForResult(new Intent(activity, cls), callback);
	}
	
	@Override
	public void startActivityForResult(String action,ActivityResultCallback callback) {
		startActivityForResult(new Intent(action), callback);
	}
	
	@Override
	public void startActivity(Class cls) {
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
		// Every result goes to the activity-result handler and, once a permission request has been
		// made, to the permission handler too.
		activityResultHandler.onActivityResult(requestCode, resultCode, data);

		if (permissionHandler != null) {
			permissionHandler.onPermissionResult(this.getContext(), requestCode);
		}
	}

	// multi-permissions
	private PermissionHandler permissionHandler;
	public void requestPermissions(PermissionCallback callback, @NonNull String... permissions) {
		permissionHandler = new PermissionHandler(callback, permissions);
		PermissionManager.request(this, 1764, callback, permissions);
	}

	public void requestPermissions(PermissionCallback callback, @NonNull String[]... permissions) {
		permissionHandler = new PermissionHandler(callback, permissions);
		PermissionManager.request(this, 1764, callback, permissions);
	}

	public void showMessage(int msgId){
		MessageUtil.showResource(activity, msgId);
	}
	
	public void showMessage(String msgStr){
		MessageUtil.showText(activity, msgStr);
	}
}
