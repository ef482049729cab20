/*
 * A compound view that inflates a layout holding a WebView and forwards four WebViewClient events
 * to the WebViewCallbacks listener given through setListeners. Until a listener is set, those
 * events are dropped and URL loading is never overridden.
 */
package com.caldeto.tc2.core.webview.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import com.caldeto.tc2.R

internal class CommonWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Exposed so owners call loadUrl on it directly, as WebViewFragment does.
     */
    val webView: WebView

    private var webViewCallbacks: WebViewCallbacks? = null

    init {
        // With attachToRoot true the inflated children are added to this layout, and the returned
        // view is this layout itself, so findViewById searches those children.
        val content = LayoutInflater.from(context).inflate(R.layout.layout_common_webview, this, true)
        webView = content.findViewById(R.id.webview)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                webViewCallbacks?.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                webViewCallbacks?.onPageStarted(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // False lets the WebView load the URL itself; with no listener the elvis operator
                // also gives false.
                return webViewCallbacks?.shouldOverrideUrlLoading(view, request) ?: false
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                webViewCallbacks?.onReceivedError(view, request, error)
            }
        }
    }

    /**
     * Holds a single listener, so a second call replaces the first; set it before loading a URL so
     * onPageStarted is not missed.
     */
    fun setListeners(webViewCallBacks: WebViewCallbacks) {
        this.webViewCallbacks = webViewCallBacks
    }
}
