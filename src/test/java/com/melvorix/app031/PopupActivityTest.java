/*
 * Robolectric tests of PopupActivity, each run against a fresh activity that start() launches with
 * urlQuery and no extras. They check the loaded page and WebView settings, that the
 * don't-show-again button writes a flag to the "popup" preferences under the no value, that plain
 * close writes nothing, that back never finishes the activity, and that links stay in the WebView.
 */
package com.melvorix.app031;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {

	static final String URL = "https://example.com/notice";

	PopupActivity activity;
	WebView webView;
	SharedPreferences prefs;

	@Before
	public void start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupActivity.class);
		intent.putExtra("urlQuery", URL);
		intent.putExtra("no", "12");
		// setup() drives the activity through its create, start and resume steps, so the WebView
		// has already loaded the URL when each test begins.
		activity = Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
		webView = activity.findViewById(R.id.webView);
		prefs = activity.getSharedPreferences("popup", Context.MODE_PRIVATE);
	}

	@Test
	public void showsThePageInAPortraitWindowWithNoTitle() {
		ShadowWebView web = shadowOf(webView);
		assertEquals(URL, web.getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertFalse(webView.getSettings().supportZoom());
		assertFalse(webView.getSettings().getBuiltInZoomControls());
		assertTrue(web.getJavascriptInterface("android") instanceof PopupActivity.JavaScriptExtention);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
	}

	@Test
	public void dontShowAgainStoresTheFlagForThisPopupAndCloses() {
		activity.findViewById(R.id.n_closeBtn).performClick();
		// The key "12" comes from the no extra, and the missing "13" shows that only this popup's
		// key is written.
		assertEquals("Y", prefs.getString("12", null));
		assertNull(prefs.getString("13", null));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeClosesAndStoresNothing() {
		activity.findViewById(R.id.closeBtn).performClick();
		assertTrue(activity.isFinishing());
		// An empty preferences map proves this button leaves no flag behind.
		assertTrue(prefs.getAll().isEmpty());
	}

	@Test
	public void backGoesBackInThePageAndNeverClosesThePopup() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// a whole press with no page history: consumed, and the popup stays open
		assertTrue(activity.dispatchKeyEvent(back));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		// Zero goBack calls confirms that, with empty history, back is consumed without
		// navigating.
		assertEquals(0, shadowOf(webView).getGoBackInvocations());

		// Two history entries give the page an earlier step, so the next back press should call
		// goBack once.
		shadowOf(webView).pushEntryToHistory(URL);
		shadowOf(webView).pushEntryToHistory("https://example.com/next");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void linksOpenInTheSameWebView() {
		String link = "https://example.com/next";
		// True means the client handles the link itself, and the last loaded URL shows it went
		// into this same WebView.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
		assertEquals(link, shadowOf(webView).getLastLoadedUrl());
	}
}
