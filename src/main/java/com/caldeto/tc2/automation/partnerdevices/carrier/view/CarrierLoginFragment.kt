/*
 * Runs the Carrier sign-in inside a WebView and turns its result into enrollment data. Each resume
 * clears the WebView cache and cookies and loads the enrollment URL cached for the selected
 * location, with a new CallbackWebViewClient that intercepts every navigation. A redirect carrying
 * a code query parameter triggers an access token request. The token reply then requests the
 * thermostat locations, and that reply is converted into DeviceLocationInfo entries stored in the
 * PartnerDevicesEnrollmentDataState singleton before navigating on. Callbacks act only while the
 * fragment is visible, and error dialogs offer a retry that reloads the sign-in page.
 */
package com.caldeto.tc2.automation.partnerdevices.carrier.view

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import mvp.Presenter
import app.cache.CommonCache
import app.helper.AppHelper
import app.model.EmptyRequest
import app.model.misc.CarrierWiFiLocation
import app.model.misc.ItemListResponseModel
import app.model.misc.RetryRequestModel
import app.callback2.RequestCallback
import app.ui.BaseDiyFragment
import apierror.ApiFailedException
import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo
import com.caldeto.tc2.automation.common.data.model.Devices
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentDataState
import com.caldeto.tc2.automation.common.data.model.request.GenerateThermostatAccessTokenRequest
import com.caldeto.tc2.automation.common.view.PartnerDevicesEnrollmentActivity
import com.caldeto.tc2.automation.partnerdevices.carrier.data.CarrierInfo
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.LogUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.core.webview.view.CommonWebView
import com.caldeto.tc2.network.automation.AutomationRequestService
import java.util.Objects

class CarrierLoginFragment : BaseDiyFragment() {
    private val tag = CarrierLoginFragment::class.java.simpleName
    private var webView: WebView? = null
    /**
     * Holds the code from the last redirect that carried one; it is sent as the body of the access
     * token request.
     */
    private var authCode = ""
    /**
     * Set after the first main-frame load error is retried and never cleared here, so each
     * fragment instance retries at most one failed page load.
     */
    private var fallbackLoaded = false

    /*
     * ok cancel listener
     */
    private val okCancelListener: ConfirmationDialogFragment.OkCancelListener =
        object : ConfirmationDialogFragment.OkCancelListener {
            // Confirming an error dialog reloads the sign-in page, giving the user a fresh
            // attempt, while cancel only closes the dialog. The Parcelable methods write nothing.
            override fun onConfirm(dialog: DialogInterface) {
                loadAuthPage()
                dialog.dismiss()
            }

            override fun onCancel2(dialog: DialogInterface) {
                dialog.dismiss()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }
        }

    /**
     * Starts the sign-in from a clean state: the host must be a PartnerDevicesEnrollmentActivity
     * or the cast throws, and the cache and all cookies are cleared so no earlier session is sent.
     * The URL is looked up in the cached enrollment names by the selected location id; if that
     * cache is null, nothing is loaded. Each call installs a new client, whose init shows the
     * loading indicator.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadAuthPage() {
        (getActivity() as PartnerDevicesEnrollmentActivity).setToolbarTitle(resources.getString(R.string.carrier))
        WebView.setWebContentsDebuggingEnabled(false)
        webView?.clearCache(false)

        CookieManager.getInstance().removeAllCookies(null)
        val currentAccountId = AppHelper.getSelectedLocationId2()
        val enrollmentNamesList: LongSparseArray<String>? = CommonCache.getInstance().enrollmentNames
        enrollmentNamesList?.let {
            Objects.toString(it)
            webView!!.loadUrl(it.get(currentAccountId))
            webView!!.getSettings().javaScriptEnabled = true
            webView!!.webViewClient = CallbackWebViewClient();

        }
    }
    override fun isActive(): Boolean {
        return false
    }

    /**
     * Takes the WebView out of the CommonWebView wrapper in the inflated layout; loadAuthPage and
     * the client use it later.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_login_partner, container, false)
        webView = view.findViewById<CommonWebView>(R.id.login_webview).webView
        return view
    }

    /**
     * Reloading on every resume restarts sign-in with cleared cookies whenever the user comes back
     * to this screen.
     */
    override fun onResume() {
        super.onResume()
        loadAuthPage()
    }

    fun onViewEvent(code: Int) {
    }

    override fun getFragmentActivity(): FragmentActivity? {
        return getActivity()
    }

    override fun getPresenter(): Presenter? {
        return null
    }

    override fun getHelpRes(): Int {
        return 8
    }
    /**
     * Acts both as the WebView client and as the callback for the token and location requests, so
     * page events and API replies land in one object that shares authCode and the fragment's
     * progress indicator.
     */
    private inner class CallbackWebViewClient : WebViewClient(), RequestCallback {

        /**
         * Both overloads return true, so the WebView never follows a link by itself;
         * handleRedirect either starts the token request or loads the URL explicitly. While the
         * fragment is not visible, navigations are dropped.
         */
        override fun shouldOverrideUrlLoading(view: WebView, urlIn: String): Boolean {

            if (getIsVisible()) {
                val uri = Uri.parse(urlIn)
                handleRedirect(view, uri)
            }
            return true
        }

        /**
         * Used from API 24 on, where the request object carries the URL; it follows the same rules
         * as the string overload.
         */
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            if (getIsVisible()) {
                handleRedirect(view, request.url)
            }
            return true
        }

        init {
            showLoading2()
        }

        /**
         * Looks for a code query parameter: for a redirect ending in ?state=x&code=abc, authCode
         * becomes "abc" and the token request is sent with this client as callback. Any URL
         * without that parameter is loaded into the WebView directly, since returning true above
         * stopped the normal navigation.
         */
        private fun handleRedirect(view: WebView, uri: Uri) {
            val queryParameterNames = uri.queryParameterNames
            if (queryParameterNames != null) {
                var isRedirectURLValid = false
                for (key in queryParameterNames) {
                    if (key == "code") {
                        authCode = uri.getQueryParameter(key).toString()
                        LogUtils.log("CARRIER - Authentication successful")
                        isRedirectURLValid = true
                        showLoading2()
                        AutomationRequestService.generateThermostatAccessToken(
                            GenerateThermostatAccessTokenRequest(authCode),
                            this
                        )
                        // Only the first code parameter is used.
                        break
                    }
                }
                if (isRedirectURLValid) {
                    return
                }
            }
            LogUtils.log("CARRIER - Authentication Failed")
            LogUtils.log("AUGUST_LOCK - Others Redirect Url:- $uri")
            view.loadUrl(uri.toString())
        }

        /**
         * Replies that arrive while the fragment is not visible are ignored entirely; a null reply
         * only hides the progress indicator.
         */
        override fun onSuccess(baseResponseModel: BaseResponseModel?) {
            if (getIsVisible()) {
                dismissProgressBar()
                Objects.toString(baseResponseModel)
                when {
                    baseResponseModel != null -> {
                        // 1043: access token generated, 1044: carrier locations received
                        if (baseResponseModel.getApiKey() == 1043) {
                            // The token reply is read as a RetryRequestModel. The alarm state flag
                            // is set for the selected location, and locations are fetched only
                            // when retryCount is 0, so a reply with a nonzero count ends the flow
                            // here.
                            val retryRequest = baseResponseModel as RetryRequestModel
                            CommonCache.getInstance().setAlarmState(AppHelper.getSelectedLocationId2(),true)
                            if (retryRequest.retryCount == 0) {
                                AutomationRequestService.getWiFiThermostatLocations(
                                    EmptyRequest(),
                                    this
                                )
                            }
                        } else if (baseResponseModel.getApiKey() == 1044) {
                            // Builds one DeviceLocationInfo per Carrier location, each holding one
                            // Devices entry per thermostat; two locations with three and one
                            // thermostats give a list of two entries with three and one devices.
                            val itemListResponseModel = baseResponseModel as ItemListResponseModel
                            val wiFiThermostatLocationList: List<CarrierWiFiLocation> =
                                itemListResponseModel.items
                            Objects.toString(wiFiThermostatLocationList)
                            val partnerDeviceLocationInfoList: ArrayList<DeviceLocationInfo> =
                                ArrayList()
                            var wiFiThermostatLocationInfo: CarrierWiFiLocation
                            for (tempwiFiThermostatLocationInfo in wiFiThermostatLocationList) {
                                wiFiThermostatLocationInfo = tempwiFiThermostatLocationInfo
                                val partnerDeviceLocationInfo = DeviceLocationInfo()
                                val devicesInfoList: ArrayList<Devices> = ArrayList()
                                val wiFiThermostatInfoList: List<CarrierInfo> =
                                    wiFiThermostatLocationInfo.devices
                                var wiFiThermostatInfo: CarrierInfo
                                for (tempWiFiThermostatInfo in wiFiThermostatInfoList) {
                                    val thermostatInfo = Devices()
                                    wiFiThermostatInfo = tempWiFiThermostatInfo
                                    // Runs before wrapping so the base device id and name hold the
                                    // TCC id and the carrier name.
                                    wiFiThermostatInfo.syncDeviceFields()
                                    thermostatInfo.setDeviceInfo(wiFiThermostatInfo)
                                    devicesInfoList.add(thermostatInfo)
                                }
                                partnerDeviceLocationInfo.setDevices(devicesInfoList)
                                partnerDeviceLocationInfo.setLocationID(
                                    wiFiThermostatLocationInfo.tCCLocationID.toString()
                                )
                                partnerDeviceLocationInfo.setLocationName(
                                    wiFiThermostatLocationInfo.locationName
                                )
                                partnerDeviceLocationInfoList.add(partnerDeviceLocationInfo)
                            }
                            partnerDeviceLocationInfoList.size
                            // The total comes from the response count, not from the size of the
                            // list built above.
                            PartnerDevicesEnrollmentDataState.getInstance()
                                .setTotalDeviceAdded(itemListResponseModel.count)
                            // Exactly one location is preselected and goes straight to the device
                            // list; several go to the location chooser; none shows a dialog.
                            when {
                                wiFiThermostatLocationList.size == 1 -> {
                                    PartnerDevicesEnrollmentDataState.getInstance()
                                        .setLocation(partnerDeviceLocationInfoList[0])
                                    PartnerDevicesEnrollmentDataState.getInstance()
                                        .setSelectedLocationId(partnerDeviceLocationInfoList[0].getLocationID())
                                    PartnerDevicesEnrollmentDataState.getInstance()
                                        .setPartnerDeviceLocationInfoList(
                                            partnerDeviceLocationInfoList
                                        )
                                    navigateTo("CARRIER_DEVICES")
                                }
                                wiFiThermostatLocationList.size > 1 -> {
                                    PartnerDevicesEnrollmentDataState.getInstance()
                                        .setPartnerDeviceLocationInfoList(
                                            partnerDeviceLocationInfoList
                                        )
                                    navigateTo("CARRIER_LOCATIONS")
                                }
                                else -> {
                                    // The dialog cannot be dismissed by back or outside taps, and
                                    // its OK button closes the whole host activity.
                                    val dialogFragment: ConfirmationDialogFragment =
                                        ConfirmationDialogFragment().apply {
                                            setDialogContent(
                                                this@CarrierLoginFragment.getString(R.string.alert),
                                                this@CarrierLoginFragment.getString(R.string.msg_no_carrier_thermostat),
                                                null, this@CarrierLoginFragment.getString(R.string.ok),
                                                object : ConfirmationDialogFragment.OkCancelListener {
                                                    override fun onConfirm(dialog: DialogInterface) {
                                                        dialog.dismiss()
                                                        this@CarrierLoginFragment.getActivity()?.finish()
                                                    }

                                                    override fun onCancel2(dialog: DialogInterface) {
                                                        dialog.dismiss()
                                                    }

                                                    override fun describeContents(): Int {
                                                        return 0
                                                    }

                                                    override fun writeToParcel(
                                                        dest: Parcel,
                                                        flags: Int
                                                    ) {
                                                    }
                                                }
                                            )
                                            isCancelable = false
                                        }
                                    // Shown only while the fragment is attached to an activity.
                                    val activity = getActivity()
                                    if (activity != null) {
                                        val fm = activity.supportFragmentManager
                                        val fragmentTag = "CarrierLoginFragment"
                                        if (fm != null) {
                                            dialogFragment.show(fm, fragmentTag)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * A dialog appears only when the exception has a message; a null exception or message just
         * hides the progress indicator.
         */
        override fun onFailure(errorCode: Int, exception: Exception?) {
            if (getIsVisible()) {
                dismissProgressBar()
                exception?.message?.let {
                    if (exception != null) {
                        exception.message?.let { message ->
                            showErrorDialog(this@CarrierLoginFragment, message, getString(R.string.ok)
                            )
                        }
                    }
                }

            }
        }

        /**
         * Shows the error's resultData when present; otherwise only the progress indicator is
         * hidden.
         */
        override fun onError(errorCode: Int, error: ApiFailedException?) {
            if (getIsVisible()) {
                dismissProgressBar()
                if (error != null) {
                    error.resultData?.let { showErrorDialog(this@CarrierLoginFragment, it, getString(R.string.ok)) }
                }
            }
        }

        /**
         * Retries only main-frame failures, and only once per fragment instance; subresource
         * errors and any later main-frame error are not retried.
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            error.toString()
            // Reload the failed request once
            if (!fallbackLoaded && request.isForMainFrame) {
                webView?.loadUrl(request.url.toString())
                fallbackLoaded = true
            }
        }

        /**
         * Each page that finishes loading while the fragment is visible hides the indicator shown
         * when the client was created.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (getIsVisible()) {
                LogUtils.log("CARRIER - OAuth Webview Loaded")
                dismissProgressBar()
            }
        }
    }

    companion object {
        /*
         * show error dialog
         */
        private fun showErrorDialog(
            carrierLoginFragment: CarrierLoginFragment,
            head: String,
            okText: String
        ) {
            // Builds a non-cancelable error dialog whose OK reuses okCancelListener, so confirming
            // reloads the sign-in page. The fragment must still have a fragment manager, because
            // fragmentManager!! throws once it is detached.
            val dialogFragment = ConfirmationDialogFragment()
            dialogFragment.setDialogContent(
                carrierLoginFragment.getString(R.string.error),
                head,
                null, okText, carrierLoginFragment.okCancelListener
            )
            dialogFragment.isCancelable = false
            dialogFragment.show(
                carrierLoginFragment.fragmentManager!!,
                "fail_add_remove_dialog_id"
            )

        }
    }

}
