package com.melvorix.app031;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class PopupActivity extends Activity implements View.OnClickListener{
	
	final class JavaScriptExtention{
		public void invite_export(String type) {
		}
	}
	
	WebView mWebView;
	SharedPreferences popup_pref = null;
	
	/**
	 * Shows the page given in the urlQuery extra in a portrait window with no title bar.
	 */
	public @Override void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.popup_activity);
		n_closeBtn = findViewById(R.id.n_closeBtn);
		n_closeBtn.setOnClickListener(this);
		closeBtn = findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(this);
		Intent intent = getIntent();
		String urlQuery = intent.getStringExtra("urlQuery");
		no= intent.getStringExtra("no");
		
		
		popup_pref = getSharedPreferences("popup",Context.MODE_PRIVATE);
		mWebView = findViewById(R.id.webView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.setVerticalScrollbarOverlay(true);
		mWebView.setWebViewClient(new myWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		// Page scripts reach JavaScriptExtention under the name "android". invite_export currently
		// does nothing. Before API 17 page scripts could reach any Java object through the bridge,
		// so it is only added where the platform exposes @JavascriptInterface methods alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebView.addJavascriptInterface(new JavaScriptExtention(), "android");
		}
		mWebView.loadUrl(urlQuery);
		
	}
	
	Button n_closeBtn,closeBtn;
	String no;
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.n_closeBtn){
			   // remember that this popup should not be shown again
			   SharedPreferences.Editor editor = popup_pref.edit();
			   // The "no" extra is used as the preference key, so each popup gets its own "Y" flag
			   // in the "popup" file.
			   editor.putString(no, "Y");
			   // commit() writes before returning, so the flag is saved before finish() ends the
			   // activity.
			   editor.commit();
			   finish();
		}else if(v.getId() == R.id.closeBtn){
			finish();
		}
		
	} 
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		// Back is consumed even when there is no page history, so Back never closes the popup;
		// only the two buttons call finish(). Other keys, such as volume, go to the platform.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	/**
	 * WebViewClient
 	 **/
	private class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link in this same WebView keeps navigation inside the popup rather than
			// handing it to another app.
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * WebChromeClient
 	 **/
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
		}
	}
	
}
