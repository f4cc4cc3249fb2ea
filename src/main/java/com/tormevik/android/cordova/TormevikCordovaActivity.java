/*
 * Opens a Cordova web page inside this app's own layout, taking the address from the launching
 * intent's "url" extra. onCreate sets the layout before anything loads, because makeWebView looks
 * up the SystemWebView in that layout once loadUrl starts the Cordova view. When "useLocal" is
 * true, a company-page address is rewritten to the bundled asset copy. The activity stays
 * registered on the default EventBus from onCreate to onDestroy.
 */
package com.tormevik.android.cordova;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * 加载cordova页面的Activity
 *
 */
public class TormevikCordovaActivity extends CordovaActivity {

    private SystemWebView systemWebView;
    private CordovaWebView cordovaWebView;

    public static final String TAG = "TormevikCordova";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before initViews, or findViewById in makeWebView would find no
        // SystemWebView.
        setContentView(R.layout.activity_tormevik_cordova);


        // The activity is registered even when the URL turns out to be empty. finish() then still
        // reaches onDestroy, which unregisters it.
        registerEventBus();
        initViews();

    }

    private void initViews(){
        String url = getIntent().getStringExtra("url");
        // A null extra also counts as empty here. The page is then closed with a short toast and
        // nothing is loaded.
        if(TextUtils.isEmpty(url)){
            Log.e(TAG, "url is empty");
            Toast.makeText(TormevikCordovaActivity.this, "url为空", Toast.LENGTH_SHORT).show();
            finish();
        }else{
            Log.i(TAG, "url=" + url);
            // The flag defaults to false, so a missing extra loads the given address unchanged.
            boolean useLocal = getIntent().getBooleanExtra("useLocal",false);
            Log.i(TAG, "useLocal: " + useLocal);

            //使用本地页面加载的
            if(useLocal){
                Uri uri = Uri.parse(url);

                String path = uri.getPath();
                if(!TextUtils.isEmpty(path)){
                    if(path.contains("webPages/companyPage.html")){
                        url = url.replace(uri.getScheme() + "://" + uri.getHost() + "/",WebPagesUrl.HTTP_HOST_LOCAL);
                        Log.d(TAG, "local url="+url);
                    }
                }
            }
            loadUrl(url);
        }
    }

    @Override
    protected CordovaWebView makeWebView() {

        // This wraps the view declared in the layout instead of creating a new one, so the page
        // appears where the layout places it.
        systemWebView = (SystemWebView)findViewById(R.id.systemWebView);
        cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(systemWebView));

        return cordovaWebView;
    }

    @Override
    protected void createViews() {
        // The background color is only set when the preference exists. The Color.BLACK default is
        // never used here.
        if (preferences.contains("BackgroundColor")) {
            int backgroundColor = preferences.getInteger("BackgroundColor", Color.BLACK);
            // Background of activity:
            appView.getView().setBackgroundColor(backgroundColor);
        }

        appView.getView().requestFocusFromTouch();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from reaching an activity that is being torn down.
        unregisterEventBus();
        super.onDestroy();
    }

    /**
     * 注册事件总线
     */
    private void registerEventBus(){
        EventBus.getDefault().register(this);
    }

    /**
     * 取消注册事件总线
     */
    private void unregisterEventBus(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * 用于只注册事件总线，但不处理消息时使用
     * @param str
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void emptyEventBusEvent(String str){}

}
