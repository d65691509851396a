/*
 * Launches the web screen with a title and an address in its intent extras. It checks the toolbar
 * title, the loaded address, that mixed content is never allowed, that the progress bar follows
 * the page callbacks, and that back closes the screen.
 */
package com.calnevia.secure.vpn.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fast.free.secure.unblock.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void showsItsTitleLoadsTheUrlWithProgressAndBackFinishes() {
        String url = "http://127.0.0.1:9/faq.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "FAQ").putExtra("url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        View toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("FAQ", ((TextView) toolbar.findViewById(R.id.title)).getText().toString());

        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(webView);
        // The last loaded URL equals the url extra, so the screen passes the address on unchanged.
        assertEquals(url, page.getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        View bar = activity.findViewById(R.id.progress_bar);
        // The page is never fetched here, so the test calls the screen's WebViewClient callbacks
        // itself to drive the bar from visible to GONE.
        page.getWebViewClient().onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        page.getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, bar.getVisibility());

        toolbar.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
