/*
 * Shows a help page in a CommonWebView. It registers itself as the view's callbacks and loads the
 * fixed address in WEB_URL. A loading indicator is shown when a page starts and dismissed when the
 * page finishes.
 */
package com.caldeto.tc2.core.webview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment

internal class WebViewFragment : BaseFragment(), WebViewCallbacks {
    private lateinit var commonWebView: CommonWebView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_t_c_help_shift_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        commonWebView = view.findViewById(R.id.common_webview)
        // The listener must be set before loadUrl so the first onPageStarted reaches this
        // fragment.
        commonWebView.setListeners(this)
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        val willloadUrlEventId: String = requireArguments().getString(ARG_SCREEN_NAME, "")
        commonWebView.webView.loadUrl(WEB_URL)
    }

    override fun onPageStarted(view: WebView, url: String) {
        // Runs for every page the WebView starts, including links followed inside it, since
        // shouldOverrideUrlLoading returns false.
        showLoading2()
    }

    override fun onPageFinished(view: WebView, url: String) {
        dismissProgressBar()
    }

    /**
     * Returning false keeps every navigation inside this WebView rather than handing it elsewhere.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = false

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        error?.description.toString()
    }

    companion object {
        /**
         * The same key TCHelpShiftWebViewActivity uses when it fills in the arguments.
         */
        private const val ARG_SCREEN_NAME = "intent_key_help_shift"
        private const val WEB_URL = "https://docs.example/tc2-help/en/home.htm"
    }
}
