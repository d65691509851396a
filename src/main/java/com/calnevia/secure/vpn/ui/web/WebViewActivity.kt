/*
 * Shows one web page inside an in-app WebView, with the URL and toolbar title taken from the
 * launching intent and a progress bar that tracks loading. onCreate must read the extras before it
 * sets up the toolbar and the WebView, because setupToolbar shows pageTitle and configureWebView
 * ends by loading pageUrl. While the page loads, the WebViewClient shows or hides the progress
 * bar, and the WebChromeClient sets its progress value and replaces the toolbar title with the
 * page's own title. onDestroy removes the WebView from the layout and destroys it.
 */
package com.calnevia.secure.vpn.ui.web

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.R
import com.calnevia.secure.vpn.ui.base.BaseActivity

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import databinding.ActivityWebViewBinding

import helper.DarkModeHelper

class WebViewActivity : BaseActivity() {
    private lateinit var binding: ActivityWebViewBinding
    /**
     * Stays empty when the "url" extra is missing, and configureWebView loads whatever this holds.
     */
    private var pageUrl: String = ""
    private var pageTitle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        readIntentExtras()
        setupToolbar()
        configureWebView()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyWebView()
    }

    private fun setupToolbar() {
        // The title view's id comes from the library's R class, while the back button's id comes
        // from the app's own R class.
        binding.toolbar.findViewById<AppCompatTextView>(R.id.title).text = pageTitle
        binding.toolbar.findViewById<AppCompatImageView>(com.fast.free.secure.unblock.vpn.R.id.back)
            .setOnClickListener { finish() }
    }

    private fun destroyWebView() {
        try {
            // The WebView is removed from the layout before it is destroyed; an exception from
            // either step is ignored so that onDestroy still completes.
            binding.root.removeView(binding.webview)
            binding.webview.destroy()
        } catch (_: Exception) {
        }
    }

    private fun configureWebView() {
        binding.webview.webViewClient = object : WebViewClient() {
            // Returning false makes the WebView load every navigation itself instead of passing
            // links to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                // The progress bar is hidden on an error so that it does not stay visible after a
                // failed load.
                super.onReceivedError(view, request, error)
                binding.progressBar.visibility = View.GONE
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                // The default handling cancels the request, so the progress bar is hidden because
                // no onPageFinished may follow.
                super.onReceivedSslError(view, handler, error)
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The WebView reports newProgress as 0 to 100, which is taken to match the bar's
                // range.
                binding.progressBar.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // A null title leaves the current text in place, which at first is the title from
                // the intent.
                if (title != null) {
                    binding.toolbar.findViewById<AppCompatTextView>(R.id.title).text = title
                }
            }
        }
        binding.webview.settings.apply {
            allowContentAccess = true
            allowFileAccess = true
            // An https page never loads http subresources.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            javaScriptEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            loadWithOverviewMode = true
            useWideViewPort = true
            databaseEnabled = true
            domStorageEnabled = true
            // Passes this WebSettings instance; the activity is passed as the context for the
            // dark-mode check.
            applyAlgorithmicDarkening(this, DarkModeHelper.isDarkModeOn(this@WebViewActivity))
        }
        // The URL is loaded only after the clients and settings are in place, so the first page
        // already uses them.
        binding.webview.loadUrl(pageUrl)
    }

    fun readIntentExtras() {
        // A missing extra becomes an empty string, so both fields are never null.
        pageTitle = intent.getStringExtra("title") ?: ""
        pageUrl = intent.getStringExtra("url") ?: ""
    }

    fun applyAlgorithmicDarkening(settings: WebSettings, enabled: Boolean) {
        try {
            // Darkening is set only when the installed WebView supports the feature; any exception
            // is ignored, which leaves the WebView's default.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, enabled)
            }
        } catch (_: Exception) {
        }
    }
}
