/*
 * Tests the Cordova web screen and the app's plain web-view screen, with a fresh loopback backend
 * started before each test. The plugin test loads a bundled asset page and reads the activity's
 * private web view through reflection. It looks up the plugin by name and passes page-style
 * arguments to its execute through the call helper, which captures the plugin's single answer and
 * runs the main looper until it arrives. The link test drives the web view's client and back
 * handling directly, using the shadow to set whether history exists.
 */
package com.tormevik.android.bumblebee.app.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tormevik.android.bumblebee.app.LADWebViewActivity;
import com.tormevik.android.bumblebee.app.resources.R;

import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.config.AppHostConfig;
import com.tormevik.android.cordova.TormevikCordovaActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/** Web pages: the Cordova screen with the app's plugins. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void setUp() {
        // start() also points the host settings at the new server, so the host the plugin reports
        // below is that server's URL.
        TestBackend.start();
    }

    /** The test page's call reaches the plugin config.xml names, its _on_ method answers the page; an unknown method is refused. */
    @Test
    public void pluginCallFromTestPageIsAnswered() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TormevikCordovaActivity.class)
                .putExtra("url", "file:///android_asset/www/test_bumblebee.html");
        TormevikCordovaActivity activity = Robolectric.buildActivity(TormevikCordovaActivity.class, intent).setup().get();
        // The field is declared on CordovaActivity rather than on the subclass, so
        // getDeclaredField must be called on that class, and setAccessible is needed because the
        // field is private.
        Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        CordovaWebView webView = (CordovaWebView) field.get(activity);
        assertEquals("file:///android_asset/www/test_bumblebee.html", webView.getUrl());
        // The name must match the plugin's registration; an unknown name gives no plugin and the
        // call below fails.
        CordovaPlugin plugin = webView.getPluginManager().getPlugin("CustomPlugin");

        // as the page's cordova.exec(..., "CustomPlugin", "execute", [{methodName, params}])
        JSONObject answer = call(plugin, webView, "[{\"methodName\":\"getHttpHost\"}]");
        // The answer is a JSON object whose "suc" flag gives the outcome and whose "data" holds
        // the method's result.
        assertTrue(answer.getBoolean("suc"));
        assertEquals(AppHostConfig.getInstance().getHttpHost(), answer.getJSONObject("data").getString("httpHost"));

        // The same entry point refuses a method name it does not handle by answering with "suc"
        // false, not by throwing.
        JSONObject refused = call(plugin, webView, "[{\"methodName\":\"toast\"}]");
        assertEquals(false, refused.getBoolean("suc"));
    }

    /** LADWebViewActivity: a link loads in place, a tel: link goes to the dialer, back walks the history then closes. */
    @Test
    public void webViewFollowsLinksAndGoesBack() {
        String page = "http://127.0.0.1/p1.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LADWebViewActivity.class).putExtra("url", page);
        LADWebViewActivity activity = Robolectric.buildActivity(LADWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webH5);
        assertEquals(page, webView.getUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The return value is ignored; the check is that a dialer intent was started with the tel
        // URI as its data.
        client.shouldOverrideUrlLoading(webView, "tel:13800000000");
        assertEquals("tel:13800000000", shadowOf(activity).getNextStartedActivity().getDataString());
        // An ordinary link stays in the same web view, so its URL becomes the current one and no
        // activity is started.
        client.shouldOverrideUrlLoading(webView, page.replace("p1", "p2"));
        assertEquals(page.replace("p1", "p2"), webView.getUrl());

        // The shadow decides what canGoBack returns, so the first back press must call goBack once
        // and leave the activity open.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(!activity.isFinishing());
        // With no history, the next back press finishes the activity.
        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Calls the plugin's single "execute" action with the given JSON argument array and returns
     * the answer parsed as a JSON object.
     */
    private static JSONObject call(CordovaPlugin plugin, CordovaWebView webView, String args) throws Exception {
        AtomicReference<PluginResult> result = new AtomicReference<>();
        // sendPluginResult is overridden so the answer goes into the reference rather than to a
        // page; it works the same whether the plugin answers at once or from another thread.
        plugin.execute("execute", new JSONArray(args), new CallbackContext("cb", webView) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                result.set(pluginResult);
            }
        });
        // Runs the main looper until the plugin has answered, with the 60-second limit from
        // TestBackend.
        TestBackend.await(() -> result.get() != null);
        // The message must be a JSON object string; an answer in any other form makes this line
        // throw.
        return new JSONObject(result.get().getMessage());
    }
}
