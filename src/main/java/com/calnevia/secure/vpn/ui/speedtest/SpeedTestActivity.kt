package com.calnevia.secure.vpn.ui.speedtest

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
import com.fast.free.secure.unblock.vpn.R
import com.calnevia.secure.vpn.ui.base.BaseActivity
import databinding.ActivitySpeedTestBinding
import ads.AdCallback
import ads.AdLoader
import ads.BannerAd

class SpeedTestActivity : BaseActivity() {

    private lateinit var binding: ActivitySpeedTestBinding

    private var adView: BannerAd? = null

    /**
     * Shows the "speed_test" ad once it has loaded, but not while the screen is paused.
     */
    private val callback: AdCallback = object : AdCallback() {

        override fun onAdLoaded() {
            if (!paused) {
                adView?.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySpeedTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupWebView()
        // The page load and the ad load run side by side; neither waits for the other.
        loadSpeedTestAd()
    }

    /**
     * The web view is torn down first; any exception there is swallowed so the ad is still
     * released.
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyWebView()
        destroyAd()
    }

    private fun setupToolbar() {
        binding.toolbar.findViewById<AppCompatTextView>(com.chad.library.R.id.title)
            .setText(R.string.network_tools_speed_test)
        binding.toolbar.findViewById<AppCompatImageView>(R.id.back)
            .setOnClickListener { finish() }
    }

    private fun destroyAd() {
        adView?.destroy();
    }

    private fun loadSpeedTestAd() {
        // Release any earlier ad so only one is ever held.
        adView?.run {
            destroy()
            adView = null
        }
        // On a null result (no such placement, or a VIP user) no ad is kept, so nothing is shown
        // and release does nothing.
        val result = AdLoader.loadAd(this, "speed_test", callback)
        if (result != null) {
            // the callback shows the ad once it has loaded
            result.second.load()
            adView = result.second
        }
    }

    private fun setupWebView() {
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Hide the bar on a load error too, so it does not spin forever.
                binding.progressBar.visibility = View.GONE
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
                binding.progressBar.visibility = View.GONE
            }


            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false
            }
        }

        binding.webview.webChromeClient = object : WebChromeClient() {
            // newProgress runs from 0 to 100 and is written straight into the bar.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.progressBar.progress = newProgress;
            }
        }

        // JavaScript and DOM storage are enabled because the loaded page runs the test in script.
        val webSettings: WebSettings = binding.webview.settings
        webSettings.allowContentAccess = true
        webSettings.allowFileAccess = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings.javaScriptEnabled = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true

        binding.webview.loadUrl("https://fiber.google.com/speedtest/")
    }

    private fun destroyWebView() {
        try {
            // Detach from the view tree before destroy so the destroyed view is never drawn again.
            binding.root.removeView(binding.webview)
            binding.webview.destroy()
        } catch (e: Exception) {
        }
    }
}
