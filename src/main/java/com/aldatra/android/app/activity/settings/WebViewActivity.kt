/*
 * Shows one web page inside the app under a toolbar with a clear icon as the Up button. onCreate
 * reads the page URL and toolbar title from the "Page url" and "Web Page Title" extras.
 * initWebView then enables JavaScript and automatic image loading, shows pbWebView, starts the
 * load and hides the bar once the page reports full progress.
 */
package com.aldatra.android.app.activity.settings

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import com.aldatra.android.app.R
import com.aldatra.android.app.activity.TrackedAppCompatActivity
import com.aldatra.android.app.databinding.ActivityWebViewBinding

class WebViewActivity : TrackedAppCompatActivity() {
    private lateinit var binding: ActivityWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view)
        initActionBar()
        // A missing extra yields an empty string rather than null, so the null checks below only
        // skip an extra that is present but null.
        val pageUrl = if (intent.hasExtra("Page url")) intent.getStringExtra("Page url") else ""
        val pageTitle = if (intent.hasExtra("Web Page Title")) intent.getStringExtra("Web Page Title") else ""
        if (pageUrl != null) {
            initWebView(pageUrl)
        }
        if (pageTitle != null) {
            supportActionBar?.title = pageTitle
        }
    }

    private fun initActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_clear)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return false
    }

    private fun initWebView(pageUrl: String) {
        with(binding.webView.settings) {
            loadsImagesAutomatically = true
            javaScriptEnabled = true
        }
        binding.webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY

        // Shown before loadUrl; the chrome client below is the only place that hides it.
        binding.pbWebView.visibility = View.VISIBLE
        binding.webView.loadUrl(pageUrl)

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                // Only the exact value 100 hides the bar, e.g. 99 leaves it visible.
                if (progress == 100) binding.pbWebView.visibility = View.GONE
            }

        }
    }
}
