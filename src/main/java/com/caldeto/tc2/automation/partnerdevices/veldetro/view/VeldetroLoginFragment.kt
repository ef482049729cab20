/*
 * Shows a partner OAuth login page in a WebView and turns its redirect into server requests.
 * onCreateView builds the WebView and attaches a VeldetroPresenter. onResume then loads the URL
 * for the selected location and installs AuthWebViewClient, which intercepts every navigation and
 * sends any "code" query parameter as an AccessCodeRequest. Replies come back by numeric key: 103
 * chains a TimeSyncRequest, and 104 is read as a DeviceLocationsResponse whose sorted list goes
 * into PartnerDevicesEnrollmentDataState to choose the next screen. A failure on either key shows
 * an error dialog whose confirm button restarts the login page.
 */
package com.caldeto.tc2.automation.partnerdevices.veldetro.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity

import app.ui.BaseDiyFragment
import mvp.Presenter
import app.veldetro.VeldetroPresenter
import app.syravio.VeldetroLoginScreen
import app.automation.RequestExecutor
import app.cache.CommonCache
import app.helper.AppHelper
import app.request2.AccessCodeRequest
import app.request2.TimeSyncRequest
import app.response.DeviceLocationsResponse
import apierror.ApiFailedException
import app.subscription.RequestManager
import analytics.AnalyticsHelper

import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentDataState
import com.caldeto.tc2.automation.common.view.PartnerDevicesEnrollmentActivity
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.LogUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.core.webview.view.CommonWebView

import java.util.Objects

class VeldetroLoginFragment : BaseDiyFragment(), VeldetroLoginScreen {
    /**
     * Created in onCreateView; getPresenter and the request paths dereference it with !!, so none
     * of them may run before the view exists.
     */
    private var veldetroPresenter: VeldetroPresenter? = null
    /**
     * Set after the first main-frame load error has been retried, so onReceivedError reloads at
     * most once per fragment instance.
     */
    private var errorReloaded: Boolean = false
    private var locations: ArrayList<DeviceLocationInfo>? = null
    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val activity = activity
        if (activity is PartnerDevicesEnrollmentActivity) {
            activity.setToolbarTitle(getString(R.string.veldetro))
        }

        WebView.setWebContentsDebuggingEnabled(false)
        // The selected location id is used directly as a list index, e.g. id 2 loads the third
        // cached URL.
        val selectedIndex = AppHelper.getSelectedLocationId()
        val veldetroNames = CommonCache.getInstance().skybellNames
        // With no cached list, nothing loads and no client is installed, so the page stays blank.
        if (null != veldetroNames) {
            veldetroNames.toString()
            webView?.loadUrl(veldetroNames[selectedIndex])
            val webSettings = webView?.settings
            webSettings?.javaScriptEnabled = true
            // Each call builds a new client, whose init logs and shows the loader again.
            webView?.webViewClient = AuthWebViewClient()
        }
    }

    /**
     * The when branches do nothing; every key ends up in the base class handler.
     */
    override fun onError(key: Int, ex: Exception): Boolean {
        when (key) {
            103 -> {
            }
            104 -> {
            }
            else -> {
                String.format("UNHANDLED_WHEN_CASE key = %d", key)
            }
        }
        return super<BaseDiyFragment>.onError(key, ex)
    }

    override fun getFragmentActivity(): FragmentActivity {
        return activity!!
    }

    override fun getHelpRes(): Int {
        return 8
    }

    override fun getPresenter(): Presenter {
        return veldetroPresenter!!
    }

    override fun getScreen(): VeldetroLoginFragment {
        return this
    }

    override fun isActive(): Boolean {
        return false
    }

    /**
     * Errors arriving while the fragment is hidden are dropped. Key 103 with result code -100, or
     * key 104 with -999, shows the generic unable-to-connect text even when resultData has a
     * message; other codes with a non-empty message show that message with a cancel button.
     */
    override fun onRequestFailed(key: Int, exception: ApiFailedException) {
        if (!getIsVisible()) {
            return
        }

        dismissProgressBar()
        val errorCode = exception.resultCode
        val errorMsg = exception.resultData
        when (key) {
            103 -> {
                if (errorCode != -100 && !TextUtils.isEmpty(errorMsg)) {
                    showErrorDialog(errorMsg, getString(R.string.cancel))
                } else {
                    showErrorDialog(getString(R.string.msg_unable_to_connect), getString(R.string.okay_caps))
                }
            }
            104 -> {
                if (errorCode != -999 && !TextUtils.isEmpty(errorMsg)) {
                    showErrorDialog(errorMsg, getString(R.string.cancel))
                } else {
                    showErrorDialog(getString(R.string.msg_unable_to_connect), getString(R.string.okay_caps))
                }
            }
        }
    }

    /**
     * Steps back through the page history first, handing over to the base class only when the
     * WebView cannot go back further.
     */
    override fun onNext() {
        if (webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            super.onNext()
        }
    }

    override fun onResponse(response: BaseResponseModel) {
        response.getApiKey()
        getIsVisible()
        // A reply that arrives while the fragment is hidden is ignored, so its progress bar is not
        // dismissed here.
        if (!getIsVisible()) {
            return
        }

        val responseKey = response.getApiKey()
        when (responseKey) {
            103 -> {
                dismissProgressBar()
                val timeSyncRequest = TimeSyncRequest()
                val veldetroPresenter = veldetroPresenter!!
                Objects.toString(veldetroPresenter.boundView!!.getScreen())
                // boundView!! throws if the presenter has no bound view at this point.
                RequestManager.makeRequest(timeSyncRequest, RequestExecutor.getInstance(), veldetroPresenter.boundView?.getScreen())
            }
            104 -> {
                dismissProgressBar()
                val deviceLocationsResponse = response as DeviceLocationsResponse
                locations = deviceLocationsResponse.deviceLocations
                // String.compareTo is case-sensitive, so "Zed" sorts before "alpha".
                locations?.sortWith(Comparator { deviceLocationInfo, deviceLocationInfo1 ->
                    deviceLocationInfo.locationName.compareTo(deviceLocationInfo1.locationName)
                })
                // One location is selected and opens the devices screen; two or more are stored
                // and the fragment goes back; a null or empty list opens the no-location screen.
                if (null != locations && locations!!.size > 0) {
                    PartnerDevicesEnrollmentDataState.getInstance().setPartnerDeviceLocationInfoList(locations)
                    if (locations!!.size == 1) {
                        PartnerDevicesEnrollmentDataState.getInstance().setLocation(locations!![0])
                        PartnerDevicesEnrollmentDataState.getInstance().setSelectedLocationId(locations!![0].locationID)
                        navigateTo("VELDETRO_DEVICES")
                    } else {
                        PartnerDevicesEnrollmentDataState.getInstance().setPartnerDeviceLocationInfoList(locations)
                        goBack()
                    }
                } else {
                    navigateTo("VELDETRO_NO_LOCATION")
                }
            }
            else -> {
                String.format("UNHANDLED_WHEN_CASE key = %d", response.getApiKey())
            }
        }
    }

    override fun onSubscribed(key: Int) {
        if (!getIsVisible()) {
            return
        }

        when (key) {
            103 -> {
                showProgress(getString(R.string.connecting))
            }
            104 -> {
                showProgress(getString(R.string.connecting))
            }
            else -> {
                String.format("UNHANDLED_WHEN_CASE key = %d", key)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view =
            inflater.inflate(R.layout.fragment_login_partner, container, false)
        // The WebView is taken from the CommonWebView wrapper, and content and file access are
        // turned off before any page loads.
        webView = view.findViewById<CommonWebView>(R.id.login_webview).webView
        webView?.settings?.allowContentAccess = false
        webView?.settings?.allowFileAccess = false
        webView?.settings?.allowFileAccessFromFileURLs = false
        // A new presenter is made and attached each time the view is created.
        veldetroPresenter = VeldetroPresenter()
        veldetroPresenter!!.attachView(this)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the login page reloads whenever the fragment returns to the
        // foreground.
        setupWebView()
    }

    @JvmName("showLoginErrorDialog")
    private fun showErrorDialog(message: String, textTitle: String) {
        val confirmationDialogFragment = ConfirmationDialogFragment()
        confirmationDialogFragment.setDialogContent(
            getString(R.string.error),
            message,
            null, textTitle, okCancelListener
        )
        // Not cancelable, so the user must press the single button; its confirm path restarts the
        // login page.
        confirmationDialogFragment.isCancelable = false
        val fragmentManager = activity?.supportFragmentManager
        // The !! throws if the fragment is no longer attached to an activity.
        confirmationDialogFragment.show(fragmentManager!!, "fail_add_remove_dialog_id")
    }

    /**
     * Confirm reruns setupWebView to start the login again; writeToParcel writes nothing, so a
     * parceled copy of this listener carries no state.
     */
    private val okCancelListener =
        object : ConfirmationDialogFragment.OkCancelListener {
            override fun onConfirm(dialog: DialogInterface) {
                setupWebView()
                dialog.dismiss()
            }

            override fun onCancel2(dialog: DialogInterface) {
                dialog.dismiss()
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }

            override fun describeContents(): Int {
                return 0
            }
        }

    private inner class AuthWebViewClient : WebViewClient() {
        init {
            LogUtils.log("VELDETRO_GARAGEDOOR - Authentication Invoked")
            showLoading2()
        }

        /**
         * Both overloads return true, so the WebView never navigates by itself; handleUri decides
         * whether to load the URL or send the code.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            handleUri(webView, uri)
            return true
        }

        override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url
            handleUri(webView, uri)
            return true
        }

        fun handleUri(webView: WebView, uri: Uri) {
            // If the url carries the OAuth "code" parameter, send it to the server as the access code.
            var isLoginSuccess = false
            // queryParameterNames is a set, so "code" is matched at most once, and
            // getQueryParameter returns its first value.
            for (key in uri.queryParameterNames) {
                if (key == "code") {
                    LogUtils.log("VELDETRO_GARAGEDOOR - Authentication Success")
                    val accessCode = uri.getQueryParameter(key)
                    val accessCodeRequest = AccessCodeRequest()
                    accessCodeRequest.setAccessCode(accessCode)
                    val veldetroPresenter = veldetroPresenter!!
                    Objects.toString(veldetroPresenter.boundView!!.getScreen())
                    RequestManager.makeRequest(
                        accessCodeRequest,
                        RequestExecutor.getInstance(),
                        veldetroPresenter.boundView!!.getScreen()
                    )
                    // Once a code is found, the redirect page itself is never loaded.
                    isLoginSuccess = true
                }
            }
            if (!isLoginSuccess) {
                // Otherwise, load the redirect url in the web view
                LogUtils.log("VELDETRO_GARAGEDOOR - Others Redirect Url:- $uri")
                webView.loadUrl(uri.toString())
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Only while visible does it record the screen view and hide the loader that the
            // client's init showed.
            if (getIsVisible()) {
                AnalyticsHelper.trackScreen(
                    context, "Veldetro Setup - Authentication for oAuth page"
                )
                dismissProgressBar()
            }
        }

        override fun onReceivedError(
            view: android.webkit.WebView,
            request: android.webkit.WebResourceRequest,
            error: android.webkit.WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            error.toString()
            // Only main-frame failures are retried, once, by reloading the fragment's own webView
            // field; errors on sub-resources are left alone.
            if (!errorReloaded && request.isForMainFrame) {
                webView!!.loadUrl(request.url.toString())
                errorReloaded = true
            }
        }
    }
}
