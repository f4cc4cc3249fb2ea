/*
 * Base Cordova plugin that routes each JavaScript call to a public method named "_on_" plus the
 * requested methodName. It runs that method on Cordova's thread pool and answers through the
 * CallbackContext with JSON built from CordovaRetMsgInfo. initialize registers the instance on the
 * default EventBus and adjusts the WebView settings, and onDestroy unregisters it. The built-in
 * handlers parse their JsonElement parameters with Gson, check the required fields and reply with
 * getSuccessResult or getErrorResult. Launches for a result and permission requests are tracked by
 * ActivityResultHandler and PermissionHandler, and onActivityResult feeds both. Subclasses supply
 * sendWebEventToApp and may call updateResumeFromNativeFlag so that the next resume fires a
 * resumefromnative JavaScript event.
 */
package com.tormevik.android.cordova.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.example.permission.PermissionCallback;
import com.example.permission.PermissionHandler;
import com.example.permission.PermissionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.util.AppUtils;
import com.tormevik.android.common.resource.util.UserAgentHelper;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.ActivityResultHandler;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.cordova.info.enumdata.CordovaErrorInfo;
import com.tormevik.android.cordova.info.infodata.CallPhoneInfo;
import com.tormevik.android.cordova.info.infodata.CopyTextDTO;
import com.tormevik.android.cordova.info.infodata.CordovaParamsDTO;
import com.tormevik.android.cordova.info.infodata.CordovaRetMsgInfo;
import com.tormevik.android.cordova.info.infodata.OpenSystemActivityDTO;
import com.tormevik.android.cordova.info.infodata.SendSMSDTO;
import com.tormevik.android.cordova.info.infodata.ToastInfo;
import com.tormevik.android.cordova.info.infodata.WebEventToAppDTO;
import com.tormevik.android.cordova.info.infodata.WebToAppResultVo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.CoreAndroid;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova插件的基础类，重写了Context的获取、dialog的获取和requestPermissions的实现
 *
 */
public abstract class TormevikBrowserPlugin extends CordovaPlugin implements BaseUI {

    /**
     * 作为通用插件的名称所要使用的名字
     */
    public static final String COMMON_PLUGIN_NAME = "CustomPlugin";

    public static final String TAG = "TormevikBrowserPlugin";

    /**
     * 获取loadingDialog
     */
    public LoadingDialog getLoadDialog() {
        // The dialog is created on first use, bound to the current host activity, and reused by
        // later calls.
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(getActivity());
        }
        return loadDialog;
    }

    /**
     * Final, so every handler and helper in the hierarchy resolves the same host activity from the
     * Cordova interface.
     */
    protected final Activity getActivity() {
        return cordova.getActivity();
    }

    /**
     * A one-shot flag. updateResumeFromNativeFlag sets it, and onResume clears it when it fires
     * the resumefromnative event.
     */
    protected boolean resumeFromNativeFlag = false;

    private LoadingDialog loadDialog;
    /**
     * Holds only the most recent permission request, because each requestPermissions call replaces
     * it. It stays null until the first request, so onActivityResult skips it until then.
     */
    private PermissionHandler permissionHandler;

    @Override
    public void onDestroy() {
        Log.i(TAG, "TormevikBrowserPlugin destroy, EventBus Unregister.");
        // Undoes the registration made in initialize, so the default EventBus no longer holds this
        // plugin instance.
        unregisterEventBus();

        super.onDestroy();
    }

    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);

        // Fires only when the WebView is the framework's CordovaWebViewImpl and a resume was
        // flagged. The flag is cleared first, so one flag set yields one event.
        if ((webView instanceof CordovaWebViewImpl) && resumeFromNativeFlag) {
            resumeFromNativeFlag = false;
            Log.i(TAG, "send resumefromnative event");
            // the framework fires document events through its CoreAndroid plugin
            ((CoreAndroid) webView.getPluginManager().getPlugin(CoreAndroid.PLUGIN_NAME)).fireJavascriptEvent("resumefromnative");
        }

    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        Log.i(TAG, "TormevikBrowserPlugin initialize, EventBus Register, User-Agent set to 'TormevikBrowser'.");
        // Registration happens before super.initialize; emptyEventBusEvent gives the class a
        // subscriber method for it.
        registerEventBus();

        super.initialize(cordova, webView);

        WebSettings settings;

        try {
            // The cast assumes the engine view is an android.webkit.WebView. If any step fails,
            // the catch below logs the failure and the settings not yet applied are skipped.
            WebView webViewEngine = (WebView) webView.getEngine().getView();
            settings = webViewEngine.getSettings();
            String oldUA = settings.getUserAgentString();
            // The new user agent is derived from the WebView's current one by UserAgentHelper, not
            // built from scratch.
            String newUA = UserAgentHelper.getInstance().getUserAgent(oldUA);
            settings.setUserAgentString(newUA);

            //设置网页自适应屏幕宽度
            settings.setUseWideViewPort(true);
            //设置缓存模式
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            //设置页面按概览模式加载
            settings.setLoadWithOverviewMode(true);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "配置UserAgent失败");
        }

    }

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {
        Log.d(TAG, String.format("execute action: [%s], args:[%s]", action, args == null ? "null" : args.toString()));

        // Stays true unless parsing or the method lookup throws. Returning false tells Cordova the
        // action was not handled. The action string itself is only logged, because dispatch uses
        // methodName from the first argument.
        boolean ok = true;

        try {
            // The first argument must be a JSON object that Gson maps onto CordovaParamsDTO. A
            // missing or non-object argument gives null, which leads to the ParamsError reply
            // below.
            CordovaParamsDTO paramsDTO = getObjectFromJsonArray(CordovaParamsDTO.class, args, 0);

            if (paramsDTO != null && !TextUtils.isEmpty(paramsDTO.getMethodName())) {
                // For example, a methodName of "toast" resolves to "_on_toast", which receives the
                // DTO's params element unchanged.
                String methodName = "_on_" + paramsDTO.getMethodName();
                final JsonElement params = paramsDTO.getParams();

                // getMethod finds only public methods, including ones declared in subclasses,
                // whose signature is exactly (JsonElement, CallbackContext). An unknown name
                // throws NoSuchMethodException, which the outer catch turns into a false return.
                final Method method = getClass().getMethod(methodName,
                        JsonElement.class, CallbackContext.class);   //获取到插件内被调用的方法对象

                // The handler runs off the calling thread and execute returns before it finishes,
                // so each handler must reply through callbackContext itself.
                cordova.getThreadPool().execute(
                        new Runnable() {

                            @Override
                            public void run() {
                                // Any exception raised by the handler, including one wrapped in
                                // InvocationTargetException, becomes an OperationFailed error
                                // reply with a generic message.
                                try {
                                    invokeMethod();
                                } catch (Exception e) {
                                    callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "操作失败，请检查传入的参数是否正确"));
                                    Log.e(TAG, "Plugin－SubThread执行过程出错", e);
                                }
                            }

                            private void invokeMethod() throws IllegalAccessException, InvocationTargetException {
                                // Names the outer instance explicitly, because inside the
                                // anonymous Runnable plain "this" is the Runnable.
                                method.invoke(TormevikBrowserPlugin.this, params, callbackContext);
                            }

                        }
                );

            } else {
                // Reached when the first argument is absent or not an object, or when methodName
                // is empty.
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsError));
            }

        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }

        return ok;
    }

    /***********************************************
     * **************插件方法区域驱动****************
     ***********************************************
     */

    /**
     * 弹出提示控件
     */
    public void _on_toast(final JsonElement params, final CallbackContext callbackContext) {
        if (params == null) {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        } else {
            GsonBuilder gson = new GsonBuilder();
            // Gson maps the JSON fields onto ToastInfo. The text field is required and longTime
            // selects the duration.
            ToastInfo toastInfo = gson.create().fromJson(params, ToastInfo.class);

            final String text = toastInfo.getText();
            if (!TextUtils.isEmpty(text)) {
                final int duration = toastInfo.getLongTime() ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;

                // Handlers run on the thread pool, so the toast is posted to the UI thread, and
                // success is reported only after show() has been called.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(getActivity().getApplicationContext(), text, duration).show();

                        callbackContext.success(getSuccessResult());
                    }

                });

            } else {
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
            }
        }
    }

    /**
     * 打电话
     */
    public void _on_callPhone(final JsonElement params, final CallbackContext callbackContext) {
        if (params == null) {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        } else {
            GsonBuilder gson = new GsonBuilder();
            CallPhoneInfo callPhoneInfo = gson.create().fromJson(params, CallPhoneInfo.class);
            String phoneNumber = callPhoneInfo.getPhoneNumber();

            if (!TextUtils.isEmpty(phoneNumber)) {
                // Success is reported as soon as AppUtils.callPhone returns; the callback does not
                // wait for the call itself.
                AppUtils.callPhone(getActivity(), phoneNumber);
                callbackContext.success(getSuccessResult());    // Thread-Safe.
            } else {
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
            }
        }
    }

    /**
     * 关闭页面
     */
    public void _on_closeInterface(final JsonElement params, final CallbackContext callbackContext) {
        // Ignores params entirely, finishes the host activity, then reports success.
        getActivity().finish();
        callbackContext.success(getSuccessResult());    // Thread-Safe.
    }

    /**
     * 设置返回给APP的结果
     */
    public void _on_setWebToAppResult(final JsonElement params, final CallbackContext callbackContext) {

        // Both branches set RESULT_OK. With params, the parsed data goes into the "data" extra;
        // without params, no result intent is attached.
        if (params != null) {
            GsonBuilder gson = new GsonBuilder();
            WebToAppResultVo toAppResultVo = gson.create().fromJson(params, WebToAppResultVo.class);

            Intent intent = new Intent();
            intent.putExtra("data", toAppResultVo.getData());
            getActivity().setResult(Activity.RESULT_OK, intent);

        } else {
            getActivity().setResult(Activity.RESULT_OK);
        }

        callbackContext.success(getSuccessResult());    // Thread-Safe.
    }

    /**
     * 发送WEB事件到APP端
     */
    public void _on_webEventToApp(final JsonElement params, final CallbackContext callbackContext) {
        if (params == null) {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        } else {
            GsonBuilder gson = new GsonBuilder();
            WebEventToAppDTO toAppDTO = gson.create().fromJson(params, WebEventToAppDTO.class);

            String eventType = toAppDTO.getEventType();
            if (!TextUtils.isEmpty(eventType)) {
                // The subclass decides whether the event type is recognised. A false return
                // becomes a ParamsError reply asking for a correct event type.
                if (sendWebEventToApp(eventType)) {
                    callbackContext.success(getSuccessResult());    // Thread-Safe.
                } else {
                    callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsError.getValue(), "请传入正确的事件类型"));
                }
            } else {
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
            }
        }
    }

    /**
     * Returns true when the event type was accepted and delivered; false makes the caller reply
     * with ParamsError.
     */
    protected abstract boolean sendWebEventToApp(String eventType);

    /**
     * 发送短信
     */
    public void _on_sendSMS(final JsonElement params, final CallbackContext callbackContext) {
        if (params == null) {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        } else {
            GsonBuilder gson = new GsonBuilder();
            SendSMSDTO sendSMSDTO = gson.create().fromJson(params, SendSMSDTO.class);
            // Only the phone number is required; smsBody is passed to AppUtils.sendSms as parsed,
            // even when it is null or empty.
            String phoneNumber = sendSMSDTO.getPhoneNumber();
            String smsBody = sendSMSDTO.getSmsBody();

            if (!TextUtils.isEmpty(phoneNumber)) {
                AppUtils.sendSms(getActivity(), phoneNumber, smsBody);
                callbackContext.success(getSuccessResult());    // Thread-Safe.
            } else {
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
            }
        }
    }

    /**
     * 复制文字到剪贴板
     */
    public void _on_copyText(final JsonElement params, final CallbackContext callbackContext) {
        if (params == null) {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        } else {
            GsonBuilder gson = new GsonBuilder();
            CopyTextDTO copyTextDTO = gson.create().fromJson(params, CopyTextDTO.class);
            final String text = copyTextDTO.getText();

            if (!TextUtils.isEmpty(text)) {
                // The clipboard copy and the success reply both happen on the UI thread, in that
                // order.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        AppUtils.copyText(getActivity(), text);
                        callbackContext.success(getSuccessResult());
                    }

                });

            } else {
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
            }
        }
    }

    /**
     * 打开系统界面
     */
    public void _on_openSystemActivity(final JsonElement params, final CallbackContext callbackContext) {
        if (params == null) {
            callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
        } else {
            GsonBuilder gson = new GsonBuilder();
            OpenSystemActivityDTO openSystemActivityDTO = gson.create().fromJson(params, OpenSystemActivityDTO.class);
            String action = openSystemActivityDTO.getAction();

            if (!TextUtils.isEmpty(action)) {

                // Builds an implicit intent from the action string and starts it only if AppUtils
                // reports that something can handle it; otherwise it replies with OperationFailed.
                Intent intent = new Intent(action);
                if (AppUtils.isIntentAvailable(getActivity(), intent)) {
                    startActivity(intent);
                    callbackContext.success(getSuccessResult());    // Thread-Safe.
                } else {
                    callbackContext.error(getErrorResult(CordovaErrorInfo.OperationFailed.getValue(), "打开系统界面失败"));
                }

            } else {
                callbackContext.error(getErrorResult(CordovaErrorInfo.ParamsNotEmpty));
            }
        }
    }

    /***********************************************
     * **************插件通用方法区域****************
     ***********************************************
     */

    /**
     * 解析cordova上下文发过来的参数
     *
     * @param clazz 要转换成的类类型
     * @param args  需要转换的参数数组
     * @param index 相应的位置
     * @return 如果成功返回实例，失败则返回null
     */
    protected <T> T getObjectFromJsonArray(Class<T> clazz, JSONArray args, int index) {
        // Converts through a JSON string so that Gson, not org.json, does the mapping onto clazz.
        // Null comes back when the entry at index is missing or is not an object.
        JSONObject jsonObject = getJsonObjectFromJsonArray(args, index);
        return jsonObject == null ? null : new GsonBuilder().create().fromJson(jsonObject.toString(), clazz);
    }

    protected final JSONObject getJsonObjectFromJsonArray(JSONArray args, int index) {
        JSONObject jsonObject = null;

        try {
            // A JSONException, raised when the index is out of range or the entry is not an
            // object, is logged and leaves the result null.
            jsonObject = args.getJSONObject(index);
        } catch (JSONException e) {
            Log.e(TAG, String.format("GET ARGS Error. args:%s, index:%d",
                    args.toString(), index), e);
        }

        return jsonObject;
    }

    protected final String getStringFromJsonArray(JSONArray args, int index) {
        return getStringFromJsonArray(args, index, null);
    }

    /**
     * Returns defValue, null in the two-argument overload, when the entry cannot be read as a
     * string.
     */
    protected final String getStringFromJsonArray(JSONArray args, int index, String defValue) {
        String result = defValue;

        try {
            result = args.getString(index);
        } catch (JSONException e) {
            Log.e(TAG, String.format("GET ARGS Error. args:%s, index:%d",
                    args.toString(), index), e);
        }

        return result;
    }

    protected JSONObject getSuccessResult() {
        return getSuccessResult(null);
    }

    /**
     * The reply has suc true and a fixed success message. Data is serialised and parsed back into
     * a JsonElement, so any object becomes a JSON tree; a map {"a":1} ends up as data {"a":1}.
     * Default Gson omits null fields, so a call with no data produces no data key. Null is
     * returned if conversion fails.
     */
    protected JSONObject getSuccessResult(Object data) {
        JSONObject json = null;
        CordovaRetMsgInfo retMsg = new CordovaRetMsgInfo();
        Gson gson = new GsonBuilder().create();

        retMsg.setSuc(true);
        retMsg.setMessage("操作成功");

        try {
            if (data != null) {
                retMsg.setData(gson.fromJson(gson.toJson(data), JsonElement.class));
            }

            String jsonStr = gson.toJson(retMsg);
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * The enum's value becomes the error code and its string value becomes the message.
     */
    protected JSONObject getErrorResult(CordovaErrorInfo error) {
        return getErrorResult(error.getValue(), error.getStrValue());
    }

    /**
     * The reply has suc false plus the given code and message. Null is returned if the JSON
     * conversion fails.
     */
    protected JSONObject getErrorResult(String errorCode, String errorMsg) {
        JSONObject json = null;
        CordovaRetMsgInfo retMsg = new CordovaRetMsgInfo();
        retMsg.setSuc(false);
        retMsg.setErrorCode(errorCode);
        retMsg.setMessage(errorMsg);

        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(retMsg);
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * 启动页面并接收返回结果
     */
    private ActivityResultHandler activityResultHandler = new ActivityResultHandler();

    @Override
    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        // The callback is stored before the launch so it is in place when the result arrives.
        // Passing this plugin to Cordova routes the result back to this plugin's onActivityResult
        // with the fixed request code.
        activityResultHandler.startActivityForResult(callback);
        cordova.startActivityForResult(this, intent, 16722);
    }

    @Override
    public void startActivityForResult(Class targetClass,
                                       ActivityResultCallback callback) {
        // Builds an explicit intent for the given activity class and hands it to the Intent
        // overload.
        Intent intent = new Intent(getActivity(), targetClass);
        startActivityForResult(intent, callback);
    }

    @Override
    public void startActivityForResult(String action, ActivityResultCallback callback) {
        // Builds an implicit intent from the action string; nothing checks that a handler exists
        // before launching.
        Intent intent = new Intent(action);
        startActivityForResult(intent, callback);
    }

    /**
     * 启动页面
     */
    @Override
    public void startActivity(Class targetClass) {
        Intent intent = new Intent(getActivity(), targetClass);
        startActivity(intent);
    }

    @Override
    public void startActivity(String action) {
        Intent intent = new Intent(action);
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        // Launches without a result, so nothing is registered with activityResultHandler.
        getActivity().startActivity(intent);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so UI helpers built on this plugin get an Activity context.
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to activityResultHandler and then, if a permission request was made,
        // to the latest PermissionHandler. Neither call is filtered by request code here.
        activityResultHandler.onActivityResult(requestCode, resultCode, data);

        if (permissionHandler != null) {
            permissionHandler.onPermissionResult(getContext(), requestCode);
        }
    }

    /**
     * 请求运行时权限
     *
     * @param permissionCallback 权限请求结果回调
     * @param permission         要请求的权限
     */
    public void requestPermissions(final PermissionCallback permissionCallback,
                                   @NonNull String... permission) {
        // Replaces any earlier pending handler. The fixed request code 1764 goes to
        // PermissionManager, and the outcome reaches the handler through onActivityResult.
        permissionHandler = new PermissionHandler(permissionCallback, permission);
        PermissionManager.request(getActivity(), 1764, permissionCallback, permission);
    }

    /**
     * 请求运行时权限
     *
     * @param permissionCallback 权限请求结果回调
     * @param permissions        要请求的权限组
     */
    public void requestPermissions(final PermissionCallback permissionCallback,
                                   @NonNull String[]... permissions) {
        // Same flow as the single-permission overload, but for several permission groups.
        permissionHandler = new PermissionHandler(permissionCallback, permissions);
        PermissionManager.request(getActivity(), 1764, permissionCallback, permissions);
    }

    /***********************************************
     * **************EventBus相关****************
     ***********************************************
     */

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 空的订阅方法，保证本类可注册到EventBus
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void emptyEventBusEvent(String value) {
    }

    /**
     * Marks the next onResume to fire resumefromnative once; calling it repeatedly before a resume
     * still produces only one event.
     */
    public void updateResumeFromNativeFlag() {
        resumeFromNativeFlag = true;
    }

}
