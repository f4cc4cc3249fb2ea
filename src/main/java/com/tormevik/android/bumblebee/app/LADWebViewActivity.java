/*
 * Displays an http or https page passed in the "url" extra in a WebView with JavaScript enabled
 * and a custom user agent. The page title fills the title bar and load progress drives a bar that
 * hides at 100. Clicked links are handled by scheme, and Back walks the WebView history before
 * closing.
 */
package com.tormevik.android.bumblebee.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.resources.R;
import apl.compact.util.StringUtils;
import com.tormevik.android.common.resource.util.UserAgentHelper;
import com.orhanobut.logger.Logger;

/**
 * 查看H5详情界面
 */
public class LADWebViewActivity extends CommonActivity {
	private WebView webView;// 要显示的webview
	private String url;// 要加载的url
	private ProgressBar progressBar;
	private Button backButton; //返回按钮
	private TextView titleView; //标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);

		url = getIntent().getStringExtra("url");
		Logger.e("url=" + url);
		bindViews();
		initWebView();
		initBackButton();
	}

	private void bindViews(){
		webView = (WebView) findViewById(R.id.webH5);
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		backButton = (Button) findViewById(R.id.btnBarBack);
		titleView = (TextView) findViewById(R.id.tevtitle);
	}

	private void initWebView(){
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);// 支持js
		ws.setAllowFileAccess(true);// 允许访问文件
		ws.setBuiltInZoomControls(true);// 设置显示缩放按钮
		ws.setUseWideViewPort(true);// 支持viewport
		ws.setLoadWithOverviewMode(true);
		webView.setScrollBarStyle(0);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 加载url地址（仅限http/https）
		if (isWebUrl(url)) {
			webView.loadUrl(url);
		}
		// 自定义webView的userAgent
		setUserAgent(ws);

		WebChromeClient cc = new WebChromeClient(){
			// 更新标题
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titleView.setText(title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Any value below 100 shows the bar again, so a new navigation after a finished
				// load brings the bar back.
				if(newProgress == 100){
					progressBar.setVisibility(View.GONE);//加载完成的时候，隐藏progressBar
				}else{
					if(View.GONE == progressBar.getVisibility()){
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		};

		webView.setWebChromeClient(cc);

		webView.setWebViewClient(new WebViewClient() {
			/**
			 * 拦截点击网页中的链接后的处理
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning true for every URL means the WebView itself never follows a link. tel:
				// links go to the dialer, http and https links are loaded here, and all other
				// schemes are ignored.
				if(url.startsWith("tel:")){
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));      
					startActivity(intent);
				}
				else if (url.startsWith("http:") || url.startsWith("https:")){
					view.loadUrl(url);
				}
				return true;
			}
		});
	}

	private boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	private void setUserAgent(WebSettings ws){
		String originUserAgent = ws.getUserAgentString();
		String newUserAgent = UserAgentHelper.getInstance().buildUserAgent(originUserAgent);
		// The original user agent is kept when the helper returns an empty string.
		if(StringUtils.isNotEmpty((CharSequence) newUserAgent)){
			ws.setUserAgentString(newUserAgent);
		}
	}

	private void initBackButton(){
		// The title-bar button closes the activity at once, unlike the system Back key, which
		// first goes back through the page history.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 按了返回键
	 */
	@Override
	public void onBackPressed() {
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			finish();
		}
	}
}
