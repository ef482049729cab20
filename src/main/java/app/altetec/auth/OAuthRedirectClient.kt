/*
 * Serves as the WebView client for the login page and hands every navigation and page event back
 * to AlteTecAuthFragment. A URL with a "code" query parameter starts the token request with the
 * fragment as listener. Any other URL is loaded manually. Page starts show the fragment's loading
 * indicator, page finishes hide it and run the fragment's failure check against the callback URLs,
 * and load errors go to the fragment's one-time retry.
 */
package app.altetec.auth

import android.graphics.Bitmap
import android.net.Uri
import android.util.LongSparseArray
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.caldeto.tc2.automation.common.data.model.request.GetWifiAuthTokenRequest
import com.caldeto.tc2.core.utils.LogUtils
import app.subscription.RequestManager
import analytics.AnalyticsHelper
import app.automation.RequestExecutor

/**
 * The callback URLs are captured at construction, so later changes to the cache's entry are not
 * seen here.
 */
class OAuthRedirectClient(
    private val authFragment: AlteTecAuthFragment,
    private val callbackUrls: LongSparseArray<String>
) : WebViewClient() {
    init {
        LogUtils.log("AUGUST_LOCK - Authentication Invoked")
    }

    /**
     * Both overloads always return true, so every navigation goes through handleRedirect and no
     * URL loads on the WebView's own.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        handleRedirect(view, Uri.parse(url))
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        handleRedirect(view, request?.url)
        return true
    }

    fun handleRedirect(view: WebView?, uri: Uri?) {
        uri?.queryParameterNames?.let { qryPrms ->
            var handled = false
            qryPrms.forEach { paramName ->
                if (paramName == "code") {
                    // A "code" parameter with no value still starts a token request, with an empty
                    // code.
                    val authCode = uri.getQueryParameter(paramName) ?: ""
                    RequestManager.makeRequest(
                        GetWifiAuthTokenRequest(authCode),
                        RequestExecutor.getDefault(),
                        authFragment
                    )
                    handled = true
                }
            }
            if (handled) {
                return
            }
        }
        // Any URL without a code, including the callback URL, is loaded back into the same
        // WebView.
        LogUtils.log("AUGUST_LOCK - Others Redirect Url:- $uri")
        if (uri != null && view != null) {
            view.loadUrl(uri.toString())
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (authFragment.isVisible()) {
            AnalyticsHelper.trackScreen(authFragment.context, "August Lock Setup - Authentication for oAuth page")
            authFragment.dismissProgressBar()
        }
        authFragment.checkAuthResult(callbackUrls, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Paired with dismissProgressBar in onPageFinished and onReceivedError, so each load shows
        // the indicator until it ends.
        authFragment.showLoading2()
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        LogUtils.log("AUGUST_LOCK - Authentication Failed")
        authFragment.handleAuthError(request)
        // Hides the loading indicator even when the fragment is not visible, unlike
        // onPageFinished.
        authFragment.dismissProgressBar()
    }
}
