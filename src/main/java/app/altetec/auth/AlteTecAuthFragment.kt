/*
 * Runs an OAuth login in an embedded WebView for the selected location and turns the returned
 * authorization code into an access token and then a list of lock locations. onResume clears the
 * WebView's cache and cookies, loads the location's callback URL and installs OAuthRedirectClient,
 * which sends page events back into this fragment. A redirect that carries a "code" query
 * parameter starts the token request. Its response starts the lock-list request, and onResponse
 * uses that result to choose the next enrollment screen. The CommonCache armed flag for the
 * location is set once the token arrives and cleared once locations are found.
 */
package app.altetec.auth

import android.net.Uri
import android.os.Bundle
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentDataState
import com.caldeto.tc2.automation.common.data.model.request.GetWifiAuthTokenRequest
import com.caldeto.tc2.automation.common.data.model.request.GetWifiLocksRequest
import com.caldeto.tc2.automation.common.data.model.response.GetWifiAuthTokenResponse
import com.caldeto.tc2.automation.common.data.model.response.GetWifiLocksResponse
import com.caldeto.tc2.automation.common.view.PartnerDevicesEnrollmentActivity
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.LogUtils
import com.caldeto.tc2.core.webview.view.CommonWebView
import com.caldeto.tc2.core.webview.view.WebViewCallbacks
import app.cache.CommonCache
import app.subscription.RequestManager
import analytics.AnalyticsHelper
import app.automation.RequestExecutor
import app.helper.AppHelper
import androidx.viewbinding.ViewBindings
import altetec.AlteTecFlow as EnrollmentFlow
import app.ui.BaseDiyFragment

/**
 * Hosts the OAuth web login. Token (1029) and lock-list (1030) results come back through
 * onResponse.
 */
class AlteTecAuthFragment : BaseDiyFragment(), WebViewCallbacks {

    /**
     * Set by the first main-frame load error that handleAuthError acts on, and never reset, so at
     * most one retry happens for the life of this fragment instance.
     */
    private var redirectHandled = false

    /**
     * Set in onCreateView and cleared in onDestroyView. The non-null assertions elsewhere throw if
     * they run while no view exists.
     */
    private var webContainer: CommonWebView? = null

    override fun getHelpRes() = 8

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(com.caldeto.tc2.R.layout.fragment_login_partner, container, false)
        // Fails fast with the resource name if the layout lacks the login WebView, instead of
        // failing later on a null reference.
        val webView = ViewBindings.findChildViewById<View>(view, com.caldeto.tc2.R.id.login_webview) as CommonWebView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(com.caldeto.tc2.R.id.login_webview))
            )
        val layout = view as LinearLayout
        webContainer = webView
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not hold the WebView after its view is
        // destroyed.
        webContainer = null
    }

    /**
     * Called after every page finishes. A case-sensitive match of "error" or "decline" anywhere in
     * the URL sends the WebView back to the selected location's callback URL to restart the login.
     * For example, ".../cb?error=access_denied" reloads the start page, while ".../cb?code=abc"
     * does nothing here.
     */
    fun checkAuthResult(callbackUrls: LongSparseArray<String>, url: String?) {
        if (url == null) return
        if (url.contains("error", false) || url.contains("decline", false)) {
            webContainer!!.webView.loadUrl(callbackUrls.get(AppHelper.getSelectedLocationId2()))
            LogUtils.log("AUGUST_LOCK - Token Access failed")
            if (url.contains("error", false) || url.contains("decline", false)) {
                webContainer!!.webView.loadUrl(callbackUrls.get(AppHelper.getSelectedLocationId2()))
                LogUtils.log("AUGUST_LOCK - Token Access failed")
            }
        }
    }

    /**
     * Reloads a failing main-frame request's URL once. URLs that end with "honeywelltc.png" are
     * left alone.
     */
    fun handleAuthError(request: WebResourceRequest?) {
        if (!redirectHandled) {
            val parsedUri = Uri.parse(request?.url?.toString())
            val failingUrl: String? = parsedUri.toString()
            if (failingUrl != null && !failingUrl.endsWith("honeywelltc.png", false) && request?.isForMainFrame == true) {
                if (!redirectHandled) {
                    request?.url?.toString()?.let {
                        webContainer!!.webView.loadUrl(it)
                    }
                    redirectHandled = true
                }
            }
        }
    }

    /**
     * Logs token-request failures only while the fragment is visible, then leaves error handling
     * to the base class.
     */
    override fun onError(apiKey: Int, e: Exception): Boolean {
        if (isVisible())
            when (apiKey) {
                1029 -> LogUtils.log("AUGUST_LOCK - Token Access failed")
            }
        return super.onError(apiKey, e)
    }

    /**
     * Runs on every resume, so any earlier session's cache and cookies are wiped and the login
     * starts again from the callback URL.
     */
    override fun onResume() {
        super.onResume()
        (activity as? PartnerDevicesEnrollmentActivity)?.run {
            setToolbarTitle(getString(com.caldeto.tc2.R.string.august_smart_lock))
        }
        // The cache holds callback URLs keyed by location ID. If it is null, nothing is loaded and
        // no client or listeners are installed.
        val callbackUrls = CommonCache.getInstance().doorbellNames
        WebView.setWebContentsDebuggingEnabled(false);
        webContainer!!.webView.clearCache(false)
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
        if (callbackUrls != null) {

            callbackUrls.toString()

//              Instantiating the CallBack URL
            val callbackUrl =
                callbackUrls.get(AppHelper.getSelectedLocationId2())

            // A null, empty or "-1" entry skips the initial load, but the client and listeners
            // below are still installed.
            if (callbackUrl != null && callbackUrl.isNotEmpty() && callbackUrl != "-1") {
                webContainer!!.webView.settings.javaScriptEnabled = true
                webContainer!!.webView.loadUrl(callbackUrl)

            }
            webContainer!!.webView.webViewClient = OAuthRedirectClient(this, callbackUrls)
            webContainer!!.setListeners(this)
            callbackUrls.toString()
            webContainer!!.webView.settings.javaScriptEnabled = true
        }
    }

    /**
     * Mirrors OAuthRedirectClient. A null host, or one ending with "honeywelltc.png", returns false so the
     * WebView loads it itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Returning false here lets the WebView load the URL itself, with no token request.
        request?.url?.let { remUri ->
            val authUrl = Uri.parse(remUri.toString()).host
            if (authUrl == null || authUrl.endsWith("honeywelltc.png", false)) {
                return false
            }
        }
        (request?.url)?.queryParameterNames?.let { qryPrms ->
            var handled = false
            // Query parameter names form a set, so "code" matches at most once and at most one
            // token request starts per redirect.
            qryPrms.forEach { queryParamName ->
                if (queryParamName == "code") {
                    val authCode = (request.url.getQueryParameter(queryParamName)).toString()
                    RequestManager.makeRequest(GetWifiAuthTokenRequest(authCode), RequestExecutor.getDefault(), this)
                    handled = true
                }
            }
            if (handled) {
                return true
            }
        }
        LogUtils.log("AUGUST_LOCK - Others Redirect Url:- ${request?.url}")
        // Any URL without a code is loaded into the same WebView manually, and true is returned so
        // the WebView does not also load it.
        if (request?.url != null && view != null) {
            view.loadUrl(request.url.toString())
        }
        return true
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {


        LogUtils.log("AUGUST_LOCK - Authentication Failed")
        handleAuthError(request)
    }

    /**
     * Same steps as OAuthRedirectClient.onPageFinished, reading the callback URLs fresh from the
     * cache and skipping the check when they are null.
     */
    override fun onPageFinished(view: WebView, url: String) {
        if (isVisible()) {
            AnalyticsHelper.trackScreen(context, "August Lock Setup - Authentication for oAuth page")
            dismissProgressBar()
        }
        val callbackUrls = CommonCache.getInstance().doorbellNames
        callbackUrls?.let { checkAuthResult(it, url) }

    }

    override fun onPageStarted(view: WebView, url: String) {

    }

    /**
     * Responses that arrive while the fragment is not visible are dropped, so the enrollment flow
     * does not advance.
     */
    override fun onResponse(response: BaseResponseModel) {
        if (isVisible()) {
            when (response.apiKey) {
                1029 -> {
                    dismissProgressBar()
                    LogUtils.log("AUGUST_LOCK - Token Access successful")

                    // The armed flag for the location stays true from a successful token until the
                    // lock list returns a non-empty result.
                    CommonCache.getInstance().setArmed(AppHelper.getSelectedLocationId2(), true)

                    // Fetching the token
                    val accessToken = (response as? GetWifiAuthTokenResponse)?.accessToken
                    // If the response is not a GetWifiAuthTokenResponse, the lock request is still
                    // sent, with a null token.
                    RequestManager.makeRequest(GetWifiLocksRequest(accessToken), RequestExecutor.getDefault(), this)
                }
                1030 -> {
                    dismissProgressBar()
                    when (response) {
                        is GetWifiLocksResponse -> {
                            val locationInfo = response.wifiLockLocations
                            if (locationInfo != null && locationInfo.isNotEmpty()) {

                                CommonCache.getInstance().setArmed(AppHelper.getSelectedLocationId2(), false)

                                PartnerDevicesEnrollmentDataState.getInstance().partnerDeviceLocationInfoList = locationInfo
                                // With exactly one location, it is stored as the selected one and
                                // the device flow opens. With two or more, only the list is stored
                                // and the user is sent back.
                                if (locationInfo.size == 1) {
                                    PartnerDevicesEnrollmentDataState.getInstance().location = locationInfo.first()
                                    PartnerDevicesEnrollmentDataState.getInstance().selectedLocationId = locationInfo.first().locationID
                                    navigateTo(EnrollmentFlow.AUGUST_LOCK_DEVICES_FLOW.value)
                                } else
                                    goBack()
                            } else {
                                // A null or empty location list leads to the no-location flow, and
                                // the armed flag stays set.
                                navigateTo(EnrollmentFlow.AUGUST_LOCK_DEVICES_NO_LOCATION_FLOW.value)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
