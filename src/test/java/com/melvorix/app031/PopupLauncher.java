package com.melvorix.app031;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric stands in for Android and starts PopupActivity with the urlQuery and no
 * extras taken from -DurlQuery and -Dno, then prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupLauncher {

	/**
	 * This is a test so that Robolectric can stand in for Android; it is started through the test
	 * runner with the -D flags.
	 */
	@Test
	public void start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupActivity.class);
		// An unset property gives null, so the extra is then present but null.
		intent.putExtra("urlQuery", System.getProperty("urlQuery"));
		intent.putExtra("no", System.getProperty("no"));
		PopupActivity activity = Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
		WebView webView = activity.findViewById(R.id.webView);
		// Shows null if the page never started loading.
		System.out.println("WebView: " + shadowOf(webView).getLastLoadedUrl());
		System.out.println("Button: " + ((Button) activity.findViewById(R.id.n_closeBtn)).getText());
		System.out.println("Button: " + ((Button) activity.findViewById(R.id.closeBtn)).getText());
	}
}
