/*
 * Hosts a WebView that loads a URL taken from the fragment arguments, adds session request headers
 * when a session exists, and exposes a script bridge so page script can finish the activity, open
 * the dashboard, launch help or update device prompt flags. HelpWebViewClient intercepts
 * navigation for sign-in redirects and shows one error dialog when a main-frame load fails.
 * HelpChromeClient takes the page's file-chooser requests. Each request is parked in
 * filePathCallback, showImageChooser offers camera or gallery, and the launcher registered in
 * onCreate answers and clears the callback. onDestroy records view duration and tears down the
 * WebView and its storage, while onBackPressed records durations and steps back through page
 * history.
 */
package com.caldeto.tc2.core.webview.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.FileProvider
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import mvp.Presenter
import cache.BitmapDecoder
import app.cache.CommonCache
import app.util.AppHelper
import network.handler.PublishingCallback
import app.wrapper.ViewWrapper
import app.cardbrand.CardBrandCodes
import app.cardbrand.HelpLauncher
import app.helper.LocationHelper

import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.data.model.request.GetWifiAuthTokenRequest
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.PermissionUtils
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.DashboardActivity
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.network.automation.AutomationRequestService
import com.caldeto.tc2.partition.tab.view.ZenroRelFragment

import java.io.File
import java.io.IOException

/**
 *
 * This Class is used to load any webpages, the url used to load is fetched from
 * Bundle parameters. If required to add any header pass in Params object to
 * loadURL
 */

class WebViewFragment2 : BaseFragment(), View.OnClickListener {

    companion object {

        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun WebViewFragment2.handleAuthRedirect(view: WebView, uri: Uri) {
            val names = uri.queryParameterNames
            for (name in names) {
                if (name != null && name.equals("code", ignoreCase = true)) {
                    val value = uri.getQueryParameter(name)
                    // A "code" parameter with no value sends an empty string in the token request,
                    // but the intent extra below stays null.
                    val tokenRequest = GetWifiAuthTokenRequest(value ?: "")
                    AutomationRequestService.generateAugustAuthToken(tokenRequest, PublishingCallback(tokenRequest))
                    val intent = Intent()
                    intent.putExtra("code", value)
                    activity!!.setResult(Activity.RESULT_OK, intent)
                    activity!!.finish()
                    return
                }
            }
            view.loadUrl(uri.toString())
        }
    }

    var webView: WebView? = null
    internal lateinit var presenter: ViewWrapper
    var url: String? = null
    var context16: Context? = null
    /**
     * When true, onBackPressed hands every back press to the host instead of walking WebView
     * history.
     */
    var doBackPress = false
    var errorDialog: ConfirmationDialogFragment? = null
    /**
     * Makes both shouldOverrideUrlLoading overloads route navigation through handleAuthRedirect.
     */
    var partnerAuthentication = false
    /**
     * Holds a "file:"-prefixed absolute path set by launchCamera, which photoLauncher parses back
     * into a URI.
     */
    var photoPath: String? = null
    var fragmentName: String? = null
    var finishOnCancel = false
    var fromSkybell = false
    /**
     * The pending answer for the page's file chooser. Each path that answers it also nulls it, so
     * a callback is answered at most once.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    lateinit var photoLauncher: ActivityResultLauncher<Intent>
    lateinit var galleryLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context16 = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ViewWrapper(0)
        presenter.onSuccess(this)
        // Launchers must be registered here, before the fragment is started. The camera result is
        // passed on only when photoPath is set and the result is RESULT_OK. Any other case,
        // including the user backing out, answers null so the page's chooser is released.
        photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { file ->
            photoPath?.takeIf { file.resultCode == Activity.RESULT_OK }?.let {
                filePathCallback?.onReceiveValue(arrayOf(Uri.parse(it)))
                filePathCallback = null
            } ?: run {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }
        galleryLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia())
            { file -> filePathCallback?.onReceiveValue(if (file == null) null else arrayOf(file)); filePathCallback = null }
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grant ->
                if (grant.all { it.value }) {
                    showImageChooser()
                }
            }
    }

    /**
     * Page script calls these methods on the WebView's bridge thread, not the main thread. The
     * same instance is registered under two names, so every method is reachable through either
     * one.
     */
    inner class JsBridge {
        /**
         * launch the HelpShift web Panel
         */
        @JavascriptInterface
        fun launchHelpShift(cardIndex: String) {
            // Stores 2 in the shared brand-code map under this card index before launching,
            // presumably so HelpLauncher can read it.
            CardBrandCodes.brandCodes.put(cardIndex, 2)
            HelpLauncher.launch(activity, cardIndex)
        }

        /**
         * triggered from webview javascript
         */
        @JavascriptInterface
        fun onCancelClick() {
            // Does nothing unless the should_finish_activity_on_cancel_callback argument was set.
            if (finishOnCancel) {
                activity!!.finish()
            }
        }

        /**
         * triggered from webview javascript
         */
        @JavascriptInterface
        fun onOkClicked() {
            activity!!.setResult(Activity.RESULT_OK)
            activity!!.finish()
        }

        @JavascriptInterface
        fun onGoToEventsClicked() {
            // Uses context16 with !!, so this throws if script calls it after onDetach has cleared
            // the field.
            val intent = Intent(context16, DashboardActivity::class.java)
            intent.putExtra("command", 3)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context16!!.startActivity(intent)
        }

        @JavascriptInterface
        fun onGoToSecurityClicked() {
            val intent = Intent(context16, DashboardActivity::class.java)
            intent.putExtra("goto_security", true)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context16!!.startActivity(intent)
        }

        @JavascriptInterface
        fun promptUserCodeFlag(isPromptForUserCodeFlag: Boolean) {
            // Walks every entry of the location map by position and sets the flag on each
            // location's device of class 1. Locations or devices that are null are skipped.
            val mLocationMap = LocationHelper.getLocationMap()
            if (mLocationMap != null) {
                val size = mLocationMap.size()
                for (i in 0 until size) {
                    val location = mLocationMap.valueAt(i) as Location?
                    if (location != null) {
                        val device = location.getDeviceFromDeviceClass(1)
                        if (device != null) {
                            device.deviceFlags.setPromptForUserCode(isPromptForUserCodeFlag)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.webview_common_fragment, container, false)

        // Missing arguments fall back to defaults: url becomes "", the flags become false and
        // fragmentName stays null.
        requireArguments().run {
            url = getString("URL", "")
            doBackPress = getBoolean("DoBackPress")
            fromSkybell = getBoolean("FromSkybellNotificaiton", false)
            finishOnCancel = getBoolean("should_finish_activity_on_cancel_callback", false)
            partnerAuthentication = getBoolean("partner_authentication", false)
            fragmentName = getString("FRAGMENT NAME")
        }
        webView = view.findViewById(R.id.webview_layout)
        WebView.setWebContentsDebuggingEnabled(false)
        with(webView!!.settings) {
            javaScriptEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            allowFileAccessFromFileURLs = false
        }

        val bridge = JsBridge()
        webView!!.addJavascriptInterface(bridge, "helpshift")
        webView!!.addJavascriptInterface(bridge, "general")

        with(webView!!.settings) {
            loadWithOverviewMode = true
        }
        webView!!.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        webView!!.isScrollbarFadingEnabled = false
        with(webView!!.settings) {
            builtInZoomControls = true
            allowFileAccess = true
            setSupportZoom(true)
            val disableDomStorage = requireArguments().getBoolean("from_privacy_policy")
            // DOM storage is turned off only when the from_privacy_policy argument is true.
            domStorageEnabled = !disableDomStorage
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView!!.webViewClient = HelpWebViewClient()

        // url loading
        showLoading2()

        // With a session, the URL is loaded with the parameters from AppHelper.buildRequestParams
        // as extra headers. A "Source" header is added only when one of the two flags is set, and
        // FromSkybellNotificaiton wins over the cancel flag when both are set.
        if (CommonCache.getInstance().sessionId != null) {
            val requestParams = AppHelper.buildRequestParams()
            if (fromSkybell) {
                requestParams.put("Source", "Video")
            } else if (finishOnCancel) {
                requestParams.put("Source", "EnablePartition")
            }
            webView!!.loadUrl(url, requestParams)
        } else
            webView!!.loadUrl(url)
        webView!!.webChromeClient = HelpChromeClient()
        return view
    }

    inner class HelpChromeClient : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Any earlier request still pending is answered with null before it is replaced, so
            // the page is not left waiting on it.
            this@WebViewFragment2.filePathCallback?.onReceiveValue(null)
            this@WebViewFragment2.filePathCallback = filePathCallback
            showImageChooser()
            // Returning true tells the WebView the fragment now owns the callback and will answer
            // it.
            return true
        }
    }

    inner class HelpWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // For partner sign-in or the ProblemSigningInActivity caller, every navigation is
            // handled by handleAuthRedirect, which either finishes with the code or loads the URI
            // itself. In every other case, returning false lets the WebView load the page
            // normally.
            if (partnerAuthentication || (fragmentName
                    ?: "").equals("ProblemSigningInActivity")
            ) {
                this@WebViewFragment2.handleAuthRedirect(view, request.url)
                return true
            }
            return false
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (partnerAuthentication) {
                this@WebViewFragment2.handleAuthRedirect(view, Uri.parse(url))
            }
            // This overload returns true in every case, so the WebView never loads the URL on its
            // own here. The URL reaches handleAuthRedirect only under partnerAuthentication.
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            dismissProgressBar()
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)

            dismissProgressBar()

            // Only failures of the top-level page on a visible fragment raise the dialog, so
            // failed subresources such as images stay silent.
            if (request.isForMainFrame && getIsVisible()) {
                val title = null
                val message = getString(R.string.msg_unable_to_load_page)
                // The isAdded check keeps a burst of errors down to a single dialog.
                if (errorDialog?.isAdded != true && getIsVisible()) {
                    errorDialog = ConfirmationDialogFragment()
                    errorDialog!!.setDialogContent(
                        title, message, null, getString(android.R.string.ok), WebViewFragment1()
                    )
                    errorDialog!!.show(requireActivity().supportFragmentManager, "error")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Records view duration only for the two caller names matched below. Any other non-null
        // name records nothing.
        fragmentName?.let {
            val duration = DeviceUtils.getDuration(pageViewTime)
            if (fragmentName == "CameraTabFragment") {
                app.helper.AppHelper.trackEventWithCategory(context, "Settings - Legacy Camera - View", "Duration", duration)
            } else if (fragmentName == ZenroRelFragment::class.java.getSimpleName()) {
                app.helper.AppHelper.trackEventWithCategory(context, "Settings - Partitions - View", "Duration", duration)
            }
        }
        // Teardown order matters: history is cleared and the WebView paused first, and destroy()
        // comes last because the WebView may not be used afterwards.
        webView?.let {
            it.clearHistory()
            it.onPause()
            // clear web storage
            val webStorage = WebStorage.getInstance()
            // WebStorage is a process-wide singleton, so this clears stored data for every origin,
            // not only this page's.
            webStorage.deleteAllData()
            it.removeAllViews()
            it.destroyDrawingCache()
            it.destroy()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Bridge methods and showImageChooser dereference this with !!, so they require the
        // fragment to be attached.
        context16 = null
    }

    override fun onClick(v: View) {

    }

    /**
     * The option order fixes the item indexes passed to the click listener: index 0 is the camera
     * and index 1 is the gallery.
     */
    fun showImageChooser() {
        val options = arrayOf(
            context16!!.resources.getString(R.string.take_photo),
            context16!!.resources.getString(R.string.choose_from_gallery)
        )
        val builder = AlertDialog.Builder(context16)
        builder.setTitle(getString(R.string.image_chooser))
        builder.setItems(options, PermissionDialogClickListener(this))
        builder.setOnCancelListener(ChooserCancelListener(this))
        builder.show()
    }

    fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Proceeds only if some installed app can handle the capture intent.
        if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = BitmapDecoder.createImageFile(context16)
            } catch (ex: IOException) {
                // Error occurred while creating the File
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera writes to the FileProvider content URI for the same file. The
                // authority string must match a provider declared for the app.
                photoPath = "file:" + photoFile.absolutePath
                takePictureIntent.putExtra("PhotoPath", photoPath)
                val photoURI = FileProvider.getUriForFile(
                    context16!!, "com.caldeto.tc2.provider", photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                photoLauncher.launch(takePictureIntent)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Only request code 111 is handled. A denial shows a toast, and a full grant reopens the
        // chooser.
        if (requestCode == 111) {
            if (!PermissionUtils.allGranted(grantResults)) {
                UIUtils.showToast(
                    0, requireActivity(),
                    context16!!.getString(R.string.msg_you_cant_change)
                )
            } else {
                showImageChooser()
            }
        }
    }

    override fun getPresenter(): Presenter {
        return presenter
    }

    override fun onBackPressed(): Boolean {
        var chosenCategory = ""
        val duration = DeviceUtils.getDuration(pageViewTime)
        val allFragments = activity!!.supportFragmentManager.fragments
        // Checks every fragment in the activity, so several matching tags log several duration
        // events for one back press.
        for (fragmentEntry in allFragments) {
            when (fragmentEntry.tag) {
                "PROFILE_FRAGMENT" -> {
                    chosenCategory = "Settings - Profile - Module View"
                    app.helper.AppHelper.trackEventWithCategory(
                        context, chosenCategory, "Duration", duration
                    )
                }
                "USER_MANAGEMENT_FRAGMENT" -> {
                    chosenCategory = "Settings - Users - View"
                    app.helper.AppHelper.trackEventWithCategory(
                        context, chosenCategory, "Duration", duration
                    )
                }
                "LOCATION_DETAILS_SETTINGS_FRAGMENT" -> {
                    chosenCategory = "Settings - My Locations - View"
                    app.helper.AppHelper.trackEventWithCategory(
                        context, chosenCategory, "Duration", duration
                    )
                }
                "NOTIFICATION SCHEDULES WEBPAGE" -> {
                    app.helper.AppHelper.trackEventWithCategory(context, "NOTIFICATION SCHEDULES WEBPAGE", "Duration", duration)
                }
                "NOTIFICATION SENSOR EVENTS WEBPAGE" -> {
                    app.helper.AppHelper.trackEventWithCategory(context, "NOTIFICATION SENSOR EVENTS WEBPAGE", "Duration", duration)
                }
                "NOTIFICATION LIST WEBPAGE" -> {
                    app.helper.AppHelper.trackEventWithCategory(context, "NOTIFICATION LIST WEBPAGE", "Duration", duration)
                }
                "NOTIFICATION GROUPS WEBPAGE" -> {
                    app.helper.AppHelper.trackEventWithCategory(context, "NOTIFICATION GROUPS WEBPAGE", "Duration", duration)
                }
            }
        }

        // Returning false lets the host handle back, even when the page has history.
        if (doBackPress) {
            return false
        }

        // Steps back through page history first. The host handles back only once history is
        // exhausted.
        if (webView!!.canGoBack()) {
            webView!!.goBack()
            return true
        }
        return false
    }
}
