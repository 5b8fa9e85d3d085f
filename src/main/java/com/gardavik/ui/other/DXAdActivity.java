/*
 * Shows the web page named by the intent's "ad_url" extra in a WebView, with a title picked by
 * version checks and a progress dialog opened before loading. onCreate appends query parameters to
 * that URL, adding the session ID only for the app's own server hosts. The inner client keeps
 * navigation inside the view and sends message 5 to dxHandler when a page finishes or fails. The
 * back key steps back through the page history before it falls through to the base class.
 */
package com.gardavik.ui.other;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardavik.dxversion.R;
import com.gardavik.http.DXHttpAgent;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;

/**
 * 浏览网页的Activity
 */
public class DXAdActivity extends DXActivity {

	private String url;
	private WebView webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DXUtils.isCheckCustomizedVersion() || DXUtils.isCheckNoticeCustomizedVersionFotRepeat()) {
			this.setTitle("最新活动");
		} else {
			if (DXUtils.isCheck7dayVersion(getPackageName())) {
				this.setTitle("7天连锁酒店");
			} else {
				this.setTitle("初见官网");
			}
		}
		String fromTag = this.getIntent().getStringExtra("from");
		if (!TextUtils.isEmpty(fromTag) && "Register7DActivity".equals(fromTag)) {
			setTopTitle(R.string.str_terms_hint);
		}
		this.showDialog(DIALOG_PROGRESS_ID);
		this.setBackBtnText(R.string.str_close);
		changeBackImage(R.drawable.btn_normal);
		hideNextBtn();
		url = this.getIntent().getStringExtra("ad_url");
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("web url : " + url);
		}
		// With no "ad_url" extra, the webview field is never set, so it stays null and onKeyDown
		// always defers to the base class.
		if (url != null) {
			if (url.contains("?")) {
				url = url + "&";
			} else {
				url = url + "?";
			}
			url = url + "sid=" + cache.getChannelID();
			// 会话ID只发给本应用的服务器
			String host = Uri.parse(url).getHost();
			// Exact host match against both server base URLs; a URL that parses with no host never
			// gets the session ID.
			if (host != null && (host.equals(Uri.parse(DXHttpAgent.URL).getHost())
					|| host.equals(Uri.parse(DXHttpAgent.HTTPS_URL).getHost()))) {
				url = url + "&sessionId=" + pref.getSessionId();
			}
			if (DXLogUtil.DEBUG) {
				// 日志中不输出会话ID
				DXLogUtil.e("DXAdActivity--------------------------------url = "
						+ url.replaceAll("sessionId=[^&]*", "sessionId=***"));
			}

			webview = (WebView) findViewById(R.id.webview);
			// Webview不拦截时，需要使用WebViewClient。
			webview.setWebChromeClient(new WebChromeClient());
			webview.setWebViewClient(new MyWebViewClient());
			webview.getSettings().setJavaScriptEnabled(true);
			webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webview.loadUrl(url);
			webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webview != null) {
			webview = null;
		}
		url = "";
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		// The inflated layout must hold R.id.webview, which onCreate looks up.
		return LayoutInflater.from(this).inflate(R.layout.gardavik_ad, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && webview != null && webview.canGoBack()) {
			// While the dialog is visible, the key goes to the base class instead of going back a
			// page.
			if (!dialog.isVisible()) {
				// 如果dialog没有显示，保证dialog显示的情况下，按返回键退出app，而不是退回上一页面
				webview.goBack();
				ret = true;
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link in this same view and returning true keeps navigation inside this
			// WebView.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Sent on both finish and error, so whatever waits on message 5 is released either
			// way.
			dxHandler.sendEmptyMessage(5);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			dxHandler.sendEmptyMessage(5);
		}
	}

}
