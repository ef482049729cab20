package com.caldeto.tc2.core.webview.view

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * The page events of a CommonWebView's WebView, handed to the screen that shows it.
 */
interface WebViewCallbacks {
    fun onPageStarted(view: WebView, url: String)

    fun onPageFinished(view: WebView, url: String)

    fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean

    fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)
}
