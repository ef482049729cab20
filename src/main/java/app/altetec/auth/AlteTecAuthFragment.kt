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
import com.caldeto.tc2.core.webview.view.WebViewListener
import app.cache.CommonCache
import app.subscription.RequestManager
import app.util.AnalyticsHelper
import app.automation.RequestExecutor
import app.helper.AppHelper
import app.databinding.SwitchBinding
import altetec.AlteTecFlow as EnrollmentFlow
import app.ui.BaseDiyFragment
import zu.j_2
import zu.m_2

/**
 * Hosts the OAuth web login. Token (1029) and lock-list (1030) results come back through
 * onResponse.
 */
class AlteTecAuthFragment : BaseDiyFragment(), WebViewListener {

    /**
     * Set after the first reload in handleAuthError, so later errors reload nothing.
     */
    private var redirectHandled = false

    private var binding: SwitchBinding? = null

    override fun getHelpRes() = 8

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(com.caldeto.tc2.R.layout.fragment_login_partner, container, false)
        val webView = ym.b_2.M(view, com.caldeto.tc2.R.id.login_webview) as CommonWebView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(com.caldeto.tc2.R.id.login_webview))
            )
        val layout = view as LinearLayout
        binding = SwitchBinding(0, layout, webView)
        return layout
    }

    override fun onDestroyView() {
        R = true
        binding = null
    }

    /**
     * A null URL is ignored. An "error" or "decline" match sends the view back to the selected
     * location's callback URL.
     */
    fun checkAuthResult(callbackUrls: LongSparseArray<String>, url: String?) {
        if (url == null) return
        if (m_2.q1(url, "error", false) || m_2.q1(url, "decline", false)) {
            (binding!!.callbackUrl as CommonWebView).getWebView().loadUrl(callbackUrls.get(AppHelper.getSelectedLocationId2()))
            LogUtils.log("AUGUST_LOCK - Token Access failed")
            if (m_2.q1(url, "error", false) || m_2.q1(url, "decline", false)) {
                (binding!!.callbackUrl as CommonWebView).getWebView().loadUrl(callbackUrls.get(AppHelper.getSelectedLocationId2()))
                LogUtils.log("AUGUST_LOCK - Token Access failed")
            }
        }
    }

    /**
     * Reloads a failing request's URL once. URLs that j_2.j1 matches against "honeywelltc.png" are
     * left alone.
     */
    fun handleAuthError(request: WebResourceRequest?) {
        if (!redirectHandled) {
            val parsedUri = Uri.parse(request?.url?.toString())
            val failingUrl: String? = parsedUri.toString()
            if (failingUrl != null && !j_2.j1(failingUrl, "honeywelltc.png", false)) {
                (binding!!.callbackUrl as CommonWebView).getWebView().also {
                    it?.loadUrl(request?.url.toString())
                }
                if (!redirectHandled) {
                    request?.url?.toString()?.let {
                        (binding!!.callbackUrl as CommonWebView).getWebView().loadUrl(it)
                    }
                    // Set only after the reload, so an error raised by that reload is ignored too.
                    redirectHandled = true
                }
            }
        }
    }

    /**
     * While visible, a 1029 (token request) failure is only logged. The base class still gets
     * every error.
     */
    override fun onError(apiKey: Int, e: Exception?): Boolean {
        if (isVisible)
            when (apiKey) {
                1029 -> LogUtils.log("AUGUST_LOCK - Token Access failed")
            }
        return super.onError(apiKey, e)
    }

    override fun onResume() {
        super.onResume()
        (activity as? PartnerDevicesEnrollmentActivity)?.run {
            setToolbarTitle(getString(com.caldeto.tc2.R.string.august_smart_lock))
        }
        // Cache and cookies are cleared on each resume, so the login page does not reuse an
        // earlier web session.
        val callbackUrls = CommonCache.getInstance().alteTecCallbackURL
        WebView.setWebContentsDebuggingEnabled(false);
        (binding!!.callbackUrl as CommonWebView).getWebView().clearCache(false)
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
        if (callbackUrls != null) {

            callbackUrls.toString()

//              Instantiating the CallBack URL
            val callbackUrl =
                callbackUrls.get(AppHelper.getSelectedLocationId2())

            // An empty value or "-1" counts as no callback URL for this location.
            if (callbackUrl != null && callbackUrl.isNotEmpty() && callbackUrl != "-1") {
                (binding!!.callbackUrl as CommonWebView).getWebView().settings.javaScriptEnabled = true
                (binding!!.callbackUrl as CommonWebView).getWebView().loadUrl(callbackUrl)

            }
            (binding!!.callbackUrl as CommonWebView).getWebView().webViewClient = OAuthRedirectClient(this, callbackUrls)
            (binding!!.callbackUrl as CommonWebView).setListeners(this)
            callbackUrls.toString()
            (binding!!.callbackUrl as CommonWebView).getWebView().loadUrl(callbackUrls.get(AppHelper.getSelectedLocationId2()))
            (binding!!.callbackUrl as CommonWebView).getWebView().settings.javaScriptEnabled = true
        }
    }

    /**
     * Mirrors OAuthRedirectClient. A null host, or one j_2.j1 matches, returns false so the
     * WebView loads it itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        request?.url?.let { remUri ->
            val authUrl = Uri.parse(remUri.toString()).host
            if (authUrl == null || j_2.j1(authUrl, "honeywelltc.png", false)) {
                return false
            }
        }
        (request?.url)?.queryParameterNames?.let { qryPrms ->
            var handled = false
            qryPrms.forEach { queryParamName ->
                if (queryParamName == "code") {
                    // A missing value turns into the text "null" through toString, and that is
                    // still sent.
                    val authCode = (request.url.getQueryParameter(queryParamName)).toString()
                    RequestManager.makeRequest(GetWifiAuthTokenRequest(authCode), RequestExecutor.getDefault(), this)
                    handled = true
                }
            }
            // Returns true without loading once a code has been sent. Other URLs are loaded below
            // and also return true.
            if (handled) {
                return true
            }
        }
        LogUtils.log("AUGUST_LOCK - Others Redirect Url:- ${request?.url}")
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
     * Reads the callback URLs from the cache again rather than keeping the set used in onResume.
     */
    override fun onPageLoaded(view: WebView, url: String) {
        if (isVisible) {
            AnalyticsHelper.trackScreen(context, "August Lock Setup - Authentication for oAuth page")
            dismissProgressBar()
        }
        val callbackUrls = CommonCache.getInstance().alteTecCallbackURL
        checkAuthResult(callbackUrls, url)

    }

    override fun onPageLoadStarted(view: WebView, url: String) {

    }

    /**
     * Responses that arrive while the fragment is not visible are dropped, including the follow-up
     * lock request.
     */
    override fun onResponse(response: BaseResponseModel) {
        if (isVisible) {
            when (response.apiKey) {
                1029 -> {
                    dismissProgressBar()
                    LogUtils.log("AUGUST_LOCK - Token Access successful")

                    // Set for the selected location when the token arrives. It is cleared only
                    // when at least one lock location comes back, so an empty list leaves it set.
                    CommonCache.getInstance().setArmed(AppHelper.getSelectedLocationId2(), true)

                    // Fetching the token
                    val accessToken = (response as? GetWifiAuthTokenResponse)?.accessToken
                    // accessToken is null if the response is not a GetWifiAuthTokenResponse, and
                    // the request is still made.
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
                                // One location is preselected and opens the devices flow. Two or
                                // more go back. None opens the no-location flow.
                                if (locationInfo.size == 1) {
                                    PartnerDevicesEnrollmentDataState.getInstance().location = locationInfo.first()
                                    PartnerDevicesEnrollmentDataState.getInstance().selectedLocationId = locationInfo.first().locationID
                                    navigateTo(EnrollmentFlow.AUGUST_LOCK_DEVICES_FLOW.value)
                                } else
                                    goBack()
                            } else {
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
