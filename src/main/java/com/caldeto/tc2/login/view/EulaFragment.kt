/*
 * Shows end-user license agreements in a WebView and records acceptance, in a mode set by
 * isPostLoginEula. Before login, the list comes through ApiRequestHandler and the first entry is
 * shown; agreeing, after a confirmation dialog, sends an EulaRequest. Each successful acceptance
 * drops that entry and loads the next, and once none are left the new-user walkthrough opens.
 * After login, the list comes through RequestDispatcher and the user pages through entries.
 * RequestManager callbacks route by request ID to the spinner, dialogs and page.
 */
package com.caldeto.tc2.login.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.caldeto.tc2.R
import com.caldeto.tc2.about.AboutActivity
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Eula
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.utils.DialogUtils
import com.caldeto.tc2.core.utils.LocaleUtils
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.home.data.model.response.GetFTUEResponse
import apierror.ApiFailedException
import app.helper.AppHelper
import app.home.events.RequestDispatcher
import network.ApiRequestHandler
import app.subscription.RequestManager
import presenters.AboutPresenter
import mvp.Presenter
import eula.EulaRequest
import eula.EulaFlowRequest
import eula.EulaDetailRequest
import responses.misc.EulaListResponse
import responses.misc.EulaResponse
import java.util.Locale

class EulaFragment : BaseFragment(), View.OnClickListener {
    private lateinit var progressBar: ProgressBar
    private lateinit var webView: WebView
    private lateinit var toolbar: Toolbar
    /**
     * Built when a pre-login detail arrives, from entry 0 and the chosen languageId; the agree
     * button sends it.
     */
    private var eulaRequest: EulaRequest? = null
    private var eulaProgressDialog: AlertDialog? = null
    private var agreeButton: Button? = null
    private var signingDialog: ConfirmationDialogFragment? = null
    private var decliningDialog: ConfirmationDialogFragment? = null
    private var securityDialog: ConfirmationDialogFragment? = null
    /**
     * Entries from the list request. Before login, entry 0 is shown and removed after each
     * acceptance; after login, displayedIndex picks the entry.
     */
    private var eulaList: androidx.collection.LongSparseArray<Eula>? = null
    /**
     * Public and restored in onCreate; it must be settled before onCreateView, which chooses views
     * and listeners from it.
     */
    var isPostLoginEula = false
    /**
     * Position of the shown entry in post-login mode; it is saved and restored only in that mode.
     */
    private var displayedIndex: Int = ZERO_CONSTANT
    private var context: Context? = null
    /**
     * Language of the loaded entry, chosen in loadEula; it is -1 while the search runs.
     */
    private var languageId: Long = 0
    private lateinit var presenter: AboutPresenter
    /**
     * Forwarded to NewUserWalkThroughActivity once every pre-login entry is accepted; arguments
     * may replace it with null.
     */
    private var ftueResponses: ArrayList<GetFTUEResponse>? = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Only post-login saves write these keys, so otherwise displayedIndex reads as 0, the
            // first entry.
            if (savedInstanceState.getBoolean("EXTRA_IS_POST_LOGIN_EULA", false))
                isPostLoginEula = true
            displayedIndex = savedInstanceState.getInt("EXTRA_DISPLAYED_INDEX")
        }
        // isPostLoginEula has been restored from saved state at this point.
        setHasOptionsMenu(!isPostLoginEula)
        if (arguments != null) {
            // The ftueResponseList argument is passed on unchanged to the walkthrough screen.
            ftueResponses = arguments!!.getParcelableArrayList("ftueResponseList")
        }
        presenter = AboutPresenter()
        presenter.view = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_eula_and_privacy_policy, container, false)
        webView = view.findViewById(R.id.web_view)
        agreeButton = view.findViewById(R.id.btn_agree)
        agreeButton!!.setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_decline).setOnClickListener(this)
        progressBar =
            view.findViewById<RelativeLayout>(R.id.progress_spinner_layout).findViewById<ProgressBar>(R.id.progress_spinner)


        // The HTML arrives as a string through loadDataWithBaseURL, and content-provider and file
        // access are turned off.
        webView.settings.setAllowContentAccess(false)
        webView.settings.setAllowFileAccess(false)
        webView.settings.setAllowFileAccessFromFileURLs(false)
        // Post-login hides the pre-login bar and toolbar shadow and wires the paging buttons.
        // Pre-login makes the fragment's own toolbar the action bar and keeps the agree button
        // disabled until a text loads.
        if (isPostLoginEula) {
            setViewVisibility(view.findViewById(R.id.pre_login_bottom_bar_layout), View.GONE)
            setViewVisibility(view.findViewById(R.id.toolbar_shadow_layout), View.GONE)
            view.findViewById<View>(R.id.btn_previous).setOnClickListener(this)
            view.findViewById<View>(R.id.btn_next).setOnClickListener(this)
        } else {
            toolbar = view.findViewById(R.id.toolbar)
            agreeButton!!.isEnabled = false


            val activity = activity as AppCompatActivity?
            if (activity != null) {
                activity.setSupportActionBar(toolbar)
                if (activity.supportActionBar != null) {
                    activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                }
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list request goes to RequestDispatcher post-login and to ApiRequestHandler
        // pre-login, under separate IDs so the callbacks can tell the two modes apart.
        if (isPostLoginEula) {
            RequestManager.makeRequest(
                EulaFlowRequest(REQ_EULA_LIST_POST, true), RequestDispatcher.getInstance(), this
            )
        } else {
            toolbar.title = getString(R.string.eula)
            toolbar.setNavigationIcon(R.drawable.leftarrow)
            RequestManager.makeRequest(
                EulaFlowRequest(REQ_EULA_LIST, false), ApiRequestHandler.getInstance(), this
            )
        }
    }

    /**
     * After a rotation, this fragment is subscribed again to an acceptance request that is still
     * pending.
     */
    override fun onOrientationChanged() {
        if (RequestManager.hasSubscribed(REQ_EULA_CREATE)) {
            RequestManager.subscribe(REQ_EULA_CREATE, this, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    public override fun getPresenter(): Presenter? {
        return this.presenter
    }

    /**
     * Drops request callbacks while the page is paused and logs how long it was viewed.
     */
    public override fun onRefreshPause() {
        clearRequestCallbacks()
        AppHelper.trackEventWithCategory(
            context, "EULA 1", "Duration", DeviceUtils.getDuration(pageViewTime)
        )
    }


    /**
     * If an acceptance request is still subscribed on return, the progress dialog that onPause
     * dismissed is shown again.
     */
    override fun onPendingResume() {
        if (RequestManager.hasSubscribed(REQ_EULA_CREATE, this)) {
            eulaProgressDialog = DialogUtils.createProgressDialog(
                requireActivity(), getString(R.string.updating_account_settings)
            )
            eulaProgressDialog!!.show()
        }
    }


    /**
     * Runs when each request starts. List and detail requests show the spinner, and detail also
     * hides the old text. An acceptance request shows a blocking progress dialog.
     */
    override fun onSubscribed(requestId: Int) {
        when (requestId) {
            REQ_EULA_LIST -> setViewVisibility(progressBar, View.VISIBLE)
            REQ_EULA_DETAIL -> {
                setViewVisibility(progressBar, View.VISIBLE)
                if (::webView.isInitialized) {
                    setViewVisibility(webView, View.INVISIBLE)
                }
            }
            REQ_EULA_CREATE -> {
                eulaProgressDialog = DialogUtils.createProgressDialog(
                    requireActivity(), getString(R.string.updating_account_settings)
                )
                eulaProgressDialog!!.show()
            }
            REQ_EULA_LIST_POST -> setViewVisibility(progressBar, View.VISIBLE)

        }
    }


    /**
     * Home, which is only offered pre-login, signs the user out and logs Cancelled. Returning
     * false leaves the event for others.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                context?.let { UIUtils.performSignOut(it) }
                AppHelper.trackEventWithCategory(
                    context, "EULA Status 1", "Accepted/Rejected/Cancelled", "Cancelled"
                )
            }
        }
        return false // Allow others to process the event too
    }

    /**
     * Dismisses the progress, signing and security dialogs; onPendingResume brings the progress
     * dialog back if the acceptance is still pending.
     */
    override fun onPause() {
        if (eulaProgressDialog != null) {
            eulaProgressDialog!!.dismiss()
        }
        dismissFragments(signingDialog, securityDialog)
        super.onPause()
    }

    /**
     * Only post-login mode saves its flag and index; pre-login starts again from the list request.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (isPostLoginEula) {
            outState.putBoolean("EXTRA_IS_POST_LOGIN_EULA", true)
            outState.putInt("EXTRA_DISPLAYED_INDEX", displayedIndex)
        }
        super.onSaveInstanceState(outState)
    }


    /**
     * Every path returns true, even when the fragment is hidden. The spinner or progress dialog
     * raised in onSubscribed is taken down.
     */
    override fun onError(requestId: Int, e: Exception): Boolean {
        if (!getIsVisible()) return true
        when (requestId) {
            REQ_EULA_LIST -> setViewVisibility(progressBar, View.GONE)
            REQ_EULA_DETAIL -> {
                setViewVisibility(progressBar, View.GONE)
                return true
            }
            REQ_EULA_CREATE -> {
                eulaProgressDialog!!.dismiss()
                return true
            }
            REQ_EULA_LIST_POST -> setViewVisibility(progressBar, View.GONE)
        }
        return true
    }

    override fun onResponse(response: BaseResponseModel) {
        // Responses are ignored while the fragment is not visible.
        if (!getIsVisible()) return
        when (response.apiKey) {
            REQ_EULA_LIST -> {
                eulaList = (response as EulaListResponse).eulas
                // An empty list loads nothing, so the agree button stays disabled.
                if (eulaList!!.size() > 0)
                    loadEula()
            }
            REQ_EULA_DETAIL -> {
                setViewVisibility(progressBar, View.GONE)
                if (::webView.isInitialized) {
                    setViewVisibility(webView, View.VISIBLE)
                }
                val dtlResponse = response as EulaResponse
                setViewVisibility(webView, View.VISIBLE)
                // Only the EULA text is shown: its "<br />" tags are removed and it is loaded as
                // UTF-8 HTML with no base URL.
                val eulaDesc = dtlResponse.eula.eulaText
                val eulaPrivacy = dtlResponse.eula.privacyStmtText
                val eula_desc = eulaDesc.replace("<br />", "")
                webView.loadDataWithBaseURL(null, eula_desc, "text/html", "UTF-8", null)
                // Pre-login, the agree request is prepared for entry 0, the entry on screen, with
                // the language loadEula chose; post-login only the page indicator changes.
                if (!isPostLoginEula) {
                    val eula = eulaList!!.valueAt(0)
                    agreeButton!!.isEnabled = true
                    eulaRequest = EulaRequest()
                    eulaRequest!!.eulaId = eula.eulaId
                    eulaRequest!!.languageId = languageId
                    eulaRequest!!.countryId = eula.countryId
                } else {
                    updatePageIndicator()
                }
            }
            // Each success removes entry 0, so with three entries two more load, agree and confirm
            // rounds follow. When the list is empty, the status is stored as Accepted, the
            // walkthrough opens and the activity finishes.
            REQ_EULA_CREATE -> {
                val list = eulaList!!
                // Mark the first entry as deleted
                list.removeAt(0)
                if (list.size() > 0) {
                    agreeButton!!.isEnabled = false
                    loadEula()
                    eulaProgressDialog!!.dismiss()
                } else {
                    AppHelper.trackEventWithCategory(
                        context,
                        "EULA Status 1",
                        "Accepted/Rejected/Cancelled",
                        "Accepted"
                    )
                    PreferenceHelper.putStringPref(context, "eulaStatus", "Accepted")
                    val intent = Intent(context, NewUserWalkThroughActivity::class.java)
                    intent.putParcelableArrayListExtra("ftueResponseList", ftueResponses)
                    context!!.startActivity(intent)
                    requireActivity().finish()
                }
            }
            REQ_EULA_LIST_POST -> {
                eulaList = (response as EulaListResponse).eulas
                // The indicator is updated even for an empty list; it stays hidden in that case.
                if (eulaList!!.size() > 0)
                    loadEula()
                updatePageIndicator()
            }
        }
    }

    /**
     * Picks the entry (displayedIndex post-login, otherwise 0), then the first language whose
     * culture code matches the device language, ignoring case, falling back to the first listed.
     * For example, a device set to French picks the language whose code is "fr"; if no code
     * matches, languageList[0] is used. It then sets the title and requests the detail.
     */
    fun loadEula() {
        languageId = -1
        val eula = if (isPostLoginEula)
            eulaList!!.valueAt(displayedIndex)
        else
            eulaList!!.valueAt(0)
        for (i in eula.languageList.indices) {
            val cultureCode =
                LocaleUtils.getLocaleCultureById(eula.languageList[i].languageId.toString())
            if (cultureCode != null && cultureCode.equals(
                    Locale.getDefault().language,
                    ignoreCase = true
                )
            ) {
                languageId = eula.languageList[i].languageId
                break
            }
        }
        if (languageId < 0) {
            languageId = eula.languageList[0].languageId
        }
        val request = EulaDetailRequest()
        request.languageId = languageId
        request.eulaId = eula.eulaId
        // No title is set and no detail is requested while the fragment has no activity.
        if (activity != null) {
            //To set toolbar title
            val title = getString(R.string.eula) + " - " + eula.countryName
            if (isPostLoginEula) {
                // Post-login, the host is cast to AboutActivity so its toolbar gets the title.
                val aboutToolbar = (activity as AboutActivity).toolbar
                if (aboutToolbar != null) {
                    aboutToolbar.title = title
                }
                RequestManager.makeRequest(request, RequestDispatcher.getInstance(), this)
            } else {
                toolbar.title = title
                RequestManager.makeRequest(request, ApiRequestHandler.getInstance(), this)
            }
        }
    }

    /**
     * The only button is OK, which signs the user out; the listener's Parcelable methods are
     * empty.
     */
    fun showSecurityDialog(message: String) {
        securityDialog = ConfirmationDialogFragment()
        securityDialog?.setDialogContent(
            null, message, null, getString(R.string.ok), object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {
                    dialog.dismiss()
                    context?.let { UIUtils.performSignOut(it) }
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun onCancel2(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {}
            })
        securityDialog?.show(requireActivity().supportFragmentManager, "no_security_dialog")
    }


    /**
     * Handles failed API results. List or detail failures show the security dialog, whose OK signs
     * out. A failed acceptance only shows a toast, and the agree button stays enabled for another
     * try.
     */
    override fun onResult(requestId: Int, e: ApiFailedException?) {
        if (!getIsVisible()) return
        when (requestId) {
            REQ_EULA_LIST, REQ_EULA_LIST_POST -> {
                setViewVisibility(progressBar, View.GONE)
                showSecurityDialog(getString(R.string.msg_unable_to_process))
                eulaProgressDialog?.dismiss()
            }
            REQ_EULA_DETAIL -> {
                setViewVisibility(progressBar, View.GONE)
                showSecurityDialog(getString(R.string.msg_unable_to_process))
            }
            REQ_EULA_CREATE -> {
                eulaProgressDialog!!.dismiss()

                Toast.makeText(activity, getString(R.string.msg_unable_to_process), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The paging bar shows only for more than one entry. Previous hides on the first page and next
     * on the last. The indicator gets displayedIndex + 1 and the size, for example 2 and 3 for
     * index 1 of three.
     */
    fun updatePageIndicator() {
        eulaList?.size()
        if (eulaList != null && eulaList!!.size() > 1) {
            val view = view
            if (view != null) {
                setViewVisibility(
                    view.findViewById(R.id.post_login_bottom_bar_layout),
                    View.VISIBLE
                )
                setViewVisibility(
                    view.findViewById(R.id.btn_previous),
                    if (displayedIndex == 0) View.GONE else View.VISIBLE
                )
                setViewVisibility(
                    view.findViewById(R.id.btn_next),
                    if (displayedIndex == eulaList!!.size() - 1) View.GONE else View.VISIBLE
                )
                (view.findViewById<View>(R.id.page_indicator) as TCTextView).setValidText(
                    getString(R.string.eula_index, displayedIndex + 1, eulaList!!.size())
                )
            }
        }
    }

    /**
     * Previous and next shift displayedIndex, blank the WebView and load that entry. The buttons
     * hidden at each end keep the index inside the list.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_previous) {
            displayedIndex--
            updatePageIndicator()
            setViewVisibility(progressBar, View.VISIBLE)
            webView.loadUrl("about:blank")
            loadEula()
        } else if (v.id == R.id.btn_next) {
            displayedIndex++
            updatePageIndicator()
            setViewVisibility(progressBar, View.VISIBLE)
            webView.loadUrl("about:blank")
            loadEula()
        } else if (v.id == R.id.btn_agree) {

            // A stored "Accepted" sends the request at once, and any other stored value does
            // nothing. With no stored value, a confirmation dialog asks first.
            if (PreferenceHelper.getStringPref(context, "eulaStatus") != null) {
                if (PreferenceHelper.getStringPref(context, "eulaStatus")!!.equals("Accepted")) {
                    RequestManager.makeRequest(
                        eulaRequest, ApiRequestHandler.getInstance(), this
                    )
                }
            } else {
                var acknowledgeString = getString(R.string.msg_i_acknowledge_i)
                // With several entries, the message adds how many remain after this one, for
                // example 2 for three entries.
                if (eulaList!!.size() > 1) {
                    acknowledgeString += String.format(
                        resources.getString(R.string.msg_you_have_more),
                        eulaList!!.size() - 1
                    )
                }
                signingDialog = ConfirmationDialogFragment()
                signingDialog?.setDialogContent(
                    getString(R.string.eula),
                    acknowledgeString,
                    getString(R.string.cancel_caps),
                    getString(R.string.accept),
                    object : ConfirmationDialogFragment.OkCancelListener {
                        override fun onConfirm(dialog: DialogInterface) {
                            dialog.dismiss()
                            RequestManager.makeRequest(
                                eulaRequest, ApiRequestHandler.getInstance(), this@EulaFragment
                            )
                        }

                        override fun describeContents(): Int {
                            return 0
                        }

                        override fun onCancel2(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun writeToParcel(parcel: Parcel, flags: Int) {}
                    })
                signingDialog?.show(requireActivity().supportFragmentManager, "eula_signing_dialog")
            }
        } else if (v.id == R.id.btn_decline) {
            // Confirming a decline signs the user out and logs the EULA as Rejected.
            decliningDialog = ConfirmationDialogFragment()
            decliningDialog?.setDialogContent(
                getString(R.string.terms_conditions),
                getString(R.string.msg_are_you_sure_you_want_to_decline),
                getString(R.string.cancel_caps),
                getString(R.string.ok),
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialog: DialogInterface) {
                        context?.let { UIUtils.performSignOut(it) }
                        AppHelper.trackEventWithCategory(
                            context,
                            "EULA Status 1",
                            "Accepted/Rejected/Cancelled",
                            "Rejected"
                        )
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun onCancel2(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {}
                })
            decliningDialog?.show(requireActivity().supportFragmentManager, "eula_declining_dialog")
        }
    }

    /**
     * Request IDs route the RequestManager callbacks; each mode has its own list ID. ZERO_CONSTANT
     * is the starting displayedIndex.
     */
    companion object {
        @JvmField
        val ZERO_CONSTANT = 0
        private const val REQ_EULA_LIST = 3
        private const val REQ_EULA_DETAIL = 4
        private const val REQ_EULA_CREATE = 5
        private const val REQ_EULA_LIST_POST = 12
    }

}
