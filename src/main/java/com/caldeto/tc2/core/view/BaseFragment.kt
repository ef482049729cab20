/*
 * Base fragment that tracks lifecycle state, wires request delivery and shows shared dialogs. Its
 * order of work runs from onCreate to onDestroy. onCreate restores saved timing and orientation
 * and takes the shared PollingHandler. onResume either registers this fragment per api key in
 * ListenerRegistry or, where that registry is unsupported, schedules message 1001 and resends
 * pendingRequests through requestPoller. onStop calls onRefreshPause, which by default unregisters
 * and cancels polling. onDestroy drops the handler and the TokenAuthenticator listener. Errors
 * reported through onError become a one-time socket dialog, a toast or a cleared message queue.
 */
package com.caldeto.tc2.core.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.util.ArraySet
import android.view.TouchDelegate
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import apierror.ApiFailedException
import apierror.ParseDataException
import apierror.ResultCodeException
import app.ui.base.BaseView
import app.cache.CommonCache
import com.caldeto.tc2.R
import com.caldeto.tc2.automation.common.view.AutomationSummaryFragment
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.PollingDataHolder
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.core.utils.PollingHandler
import com.caldeto.tc2.core.utils.RequestPoller
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import app.adapter.AppConfig
import app.automation.RequestExecutor
import app.subscription.RequestManager
import app.subscription.SubscriptionCallback
import app.model.request.ListRequest
import app.network.TokenAuthenticator
import polling.PollingRequest
import mvp.Presenter
import ui.dialog.ProgressDialogFragment
import app.events8.ListenerRegistry
import registry.RegistryNotifier
import request.dispatch.RequestHandler
import result.ApiResultException
import app.callback5.StreamCallback
import java.net.SocketTimeoutException

/**
 * Base fragment class for application fragments.
 */
abstract class BaseFragment : Fragment(), BaseView, SubscriptionCallback, StreamCallback,
    TokenAuthenticator.Listener, InputValidator, FragmentCallbacks {
    /**
     * Set in onStop and cleared in onResume. The gap between the two is added to pageViewTime.
     */
    var pausedAt: Long = 0
    /**
     * A start timestamp in milliseconds, not a duration. Example: a reset at 1000, a stop at 5000
     * and a resume at 8000 give 4000, so "now - pageViewTime" counts only the time the page was
     * shown.
     */
    var pageViewTime: Long = 0
    var refreshDialog: ThreeButtonsDialogFragment? = null
    /**
     * Saved in onSaveInstanceState and restored in onCreate, so a recreated fragment shows the
     * refresh status dialog again in onResume.
     */
    var refreshStatusDialogShown = false
    /**
     * Set by onStop and cleared at the end of onResume. Together with the other flags, it decides
     * whether onPendingResume runs.
     */
    var wasPaused = false
    /**
     * True only between onResume and onPause. It feeds getIsVisible, which gates every
     * confirmation dialog.
     */
    @JvmField var isPageResumed = false
    /**
     * True only when onCreate received no saved state. It is cleared at the end of the first
     * onResume.
     */
    var isFreshStart = false
    /**
     * The process-wide PollingHandler. Message 1001 on it is scheduled and removed by onResume,
     * resumePolling, onRetry and onDestroy.
     */
    @JvmField var handler: PollingHandler? = null
    var hasSavedState = false
    /**
     * Stays true from onSaveInstanceState until the next onResume. Meanwhile isActivityUnavailable
     * reports true.
     */
    var isSavingState = false
    /**
     * The last configuration orientation seen in onResume. It is saved so that a recreated
     * fragment can detect a rotation.
     */
    var orientation = 0
    /**
     * Resent with `callback` and a 5 s timeout on each polling fallback, both in onResume and in
     * resumePolling.
     */
    var pendingRequests: ArrayList<BaseRequestModel>? = null
    var callback: RequestHandler? = null
    /**
     * The keys under which this fragment registers itself in ListenerRegistry. When null or empty,
     * onResume skips both delivery paths.
     */
    var pendingApiKeys: ArraySet<Int>? = null
    /**
     * The same tag that showErrorDialog passes to showConfirmationDialog.
     */
    val errorDialogTag = "ErrorDialog"
    var progressDialog: ProgressDialogFragment? = null
    /**
     * Kept from onAttach. It supplies toasts and strings in onError, onRequestCompleted and
     * showRefreshStatusDialog.
     */
    var attachedContext: Context? = null
    val className: String = javaClass.simpleName
    val requestPoller = RequestPoller(this)

    open fun hasMoreItems(): Boolean {
        return false
    }

    /**
     * Hook run from onResume after a stop, when this is neither a fresh start nor a rotation.
     * refreshPage also runs it.
     */
    open fun onPendingResume() {}

    /** Back was pressed while this fragment is shown: true when it handled it, else the activity goes back. */
    open fun onBackPressed(): Boolean = false
    /**
     * Called from onStop. The default unregisters this fragment's listeners and cancels all
     * polling, so an override that skips super keeps them alive.
     */
    open fun onRefreshPause() {
        clearRequestCallbacks()
    }

    final override fun forceLogout() {}
    /**
     * Shows a ConfirmationDialogFragment only while getIsVisible holds, and returns whether it was
     * shown. Both buttons report back with the same tag through onDialogDismissed and
     * onDialogCancelled, so subclasses branch on the tag.
     */
    fun showConfirmationDialog(
        tag: String,
        dialogTitle: String?,
        dialogMessage: String?,
        firstButton: String?,
        secondButton: String?,
        cancelable: Boolean
    ): Boolean {
        var isShown = false
        if (getIsVisible()) {
            val dialogFragment = ConfirmationDialogFragment()
            dialogFragment.setDialogContentWithTag(
                tag, dialogTitle, dialogMessage, firstButton, secondButton,
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialog: DialogInterface) {
                        onDialogDismissed(dialog, tag)
                    }

                    override fun onCancel2(dialog: DialogInterface) {
                        onDialogCancelled(
                            dialog,
                            tag
                        )
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                        val name = className
                    }
                }
            )
            dialogFragment.isCancelable = cancelable
            // The tag doubles as the fragment manager tag.
            dialogFragment.show(requireActivity().supportFragmentManager, tag)
            isShown = true
        }
        return isShown
    }

    /**
     * Finds the first polling holder with the request's apiKey and counts its position. It then
     * removes the poller messages whose "what" equals that position, matching startPolling, which
     * sends each holder's index as "what". Example: keys [27, 40, 12] with 40 cancelled give pos 1
     * and removeMessages(1). Without a match, nothing changes.
     */
    fun cancelRequest(request: ListRequest) {
        val requests = requestPoller.pendingRequests
        if (requests != null && requests.size > 0) {
            val iterator = requests.iterator()
            var pos = 0
            var dataHolder: PollingDataHolder? = null
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.request.apiKey == request.apiKey) {
                    dataHolder = next
                    break
                }
                pos++
            }
            if (dataHolder != null) {
                requestPoller.removeMessages(pos)
                RequestManager.cancel(request.apiKey)
                requests.remove(dataHolder)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes this fragment the single global TokenAuthenticator listener, so the most recently
        // created fragment wins. onDestroy clears it only while it is still this one.
        TokenAuthenticator.listener = this
        hasSavedState = true
        if (savedInstanceState == null) {
            isFreshStart = true
        } else {
            // Only positive stored values are restored. A zero keeps the defaults.
            if (savedInstanceState.getLong("PageViewTime") > 0) {
                pageViewTime = savedInstanceState.getLong("PageViewTime")
            }
            if (savedInstanceState.getInt("Orientation") > 0) {
                orientation = savedInstanceState.getInt("Orientation")
            }
            refreshStatusDialogShown = savedInstanceState.getBoolean("refresh_status_dialog")
        }
        // Reads the PollingHandler singleton while holding its class lock.
        handler = synchronized(PollingHandler::class.java) {
            PollingHandler.INSTANCE
        }
    }

    override fun onResume() {
        super.onResume()
        var mChanged = false
        val apiKeys = pendingApiKeys
        if (apiKeys != null && apiKeys.size > 0) {
            // Registry path: remove any queued 1001 poll and add this fragment to each key's
            // listener set. The other path polls instead.
            if (ListenerRegistry.isSupported()) {
                handler?.let { handler ->
                    if (handler.hasMessages(1001)) {
                        handler.removeMessages(1001)
                    }
                }
                for (key in apiKeys) {
                    val listeners = ListenerRegistry.instance.listeners
                    var callbacksForKey: HashSet<StreamCallback>? = listeners.get(key)
                    // A key without listeners gets a new set, and RegistryNotifier is told a key
                    // was added.
                    if (callbacksForKey == null) {
                        callbacksForKey = HashSet()
                        RegistryNotifier.instance.onKeyAdded()
                    }
                    // Drops other instances of this same class, which have a different hashCode,
                    // and keeps listeners of other classes. Example: old instance A plus fragment
                    // C of another class leave {C}, and this fragment then makes {C, this}.
                    if (callbacksForKey.size > 0) {
                        // Drop other instances of this fragment class that are still registered
                        val filtered = HashSet<StreamCallback>()
                        for (listener in callbacksForKey) {
                            if (listener.javaClass == javaClass && hashCode() != listener.hashCode()) {
                                continue
                            }
                            filtered.add(listener)
                        }
                        callbacksForKey = filtered
                    }
                    // The map is written only when this fragment was newly added to the set.
                    if (callbacksForKey.add(this)) {
                        listeners.put(key, callbacksForKey)
                    }
                }
            } else {
                // Fallback path: queue message 1001 in 10 s unless one is queued, then resend
                // every pending request with a 5 s timeout.
                handler?.let { handler ->
                    if (!handler.hasMessages(1001)) {
                        handler.sendEmptyMessageDelayed(1001, 10000L)
                    }
                }
                val requests = pendingRequests
                if (requests != null) {
                    for (request in requests) {
                        sendRequestWithTimeout(request, callback, 5000L)
                    }
                }
            }
        }
        isSavingState = false
        isPageResumed = true
        CommonCache.getInstance().refreshing = true

        // Configuration orientation is nonzero once set, while a fresh start still has 0. Even so,
        // isFreshStart below takes priority over the rotation branch.
        if (orientation != resources.configuration.orientation) {
            mChanged = true
        }
        orientation = resources.configuration.orientation
        if (hasSavedState) {
            hasSavedState = false
        }
        // Only one branch runs, in this order: fresh start resets the timer, then a rotation, then
        // a plain return from onStop.
        if (isFreshStart) {
            resetPageViewTime()
        } else if (mChanged) {
            onOrientationChanged()
        } else if (wasPaused) {
            onPendingResume()
        }
        wasPaused = false
        // Shifts the page view start forward by the stopped time. See the example on pageViewTime.
        if (pausedAt > 0) {
            pageViewTime += System.currentTimeMillis() - pausedAt
            pausedAt = 0
        }
        isFreshStart = false
        // Recreates the refresh dialog after recreation, when the saved flag says it was showing
        // and no instance is held.
        if (refreshStatusDialogShown && refreshDialog == null) {
            showRefreshStatusDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        if (getPresenter() != null) {
            getPresenter()!!.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        // The stop time and the flag are read back by the next onResume.
        wasPaused = true
        pausedAt = System.currentTimeMillis()
        onRefreshPause()
        if (getPresenter() != null) {
            getPresenter()!!.onStop()
        }
    }

    open fun resetPageViewTime() {
        pageViewTime = System.currentTimeMillis()
    }

    /** The pager shows this page: its page view time starts again. */
    open fun onPageStart() {
        resetPageViewTime()
    }

    /** Whether the pager shows this page to the user. */
    open fun setUserVisible(userVisible: Boolean) {
        // Forwards to the deprecated userVisibleHint.
        @Suppress("DEPRECATION")
        userVisibleHint = userVisible
    }

    open val pageName: String
        get() = javaClass.simpleName

    override fun onDestroy() {
        super.onDestroy()
        // Clears any queued 1001 message and releases this fragment's reference to the shared
        // handler.
        handler?.let { handler ->
            if (handler.hasMessages(1001)) {
                handler.removeMessages(1001)
            }
            this.handler = null
        }
        EventsBroadcaster.cancelCollection(this)
        // Clears the global listener only if no later fragment has replaced it.
        if (TokenAuthenticator.listener === this) {
            TokenAuthenticator.listener = null
        }
    }

    override fun onPause() {
        super.onPause()
        isPageResumed = false
        CommonCache.getInstance().refreshing = false
    }

    /**
     * Dismissing the socket error dialog resets the shared flag, so the next timeout can show it
     * again.
     */
    open fun onDialogDismissed(dialog: DialogInterface, tag: String) {
        dialog.dismiss()
        if (tag == "SocketServerErrorDialog") {
            socketErrorDialogShown = false
        }
    }

    open fun onDialogCancelled(dialog: DialogInterface, tag: String) {
        dialog.dismiss()
    }

    open fun showInfoDialog(tag: String, message: String?, cancelable: Boolean) {
        showConfirmationDialog(
            tag,
            null,
            message,
            null,
            getString(R.string.ok),
            cancelable = cancelable
        )
    }

    fun showErrorDialog(message: String?, title: String?) {
        // A single OK button in the second slot, not cancelable, tagged "ErrorDialog".
        showConfirmationDialog("ErrorDialog", title, message, null, getString(R.string.ok), false)
    }

    fun showLoadingProgress() {
        showProgress(getString(R.string.loading))
    }

    fun showLoading2() {
        showLoadingProgress()
    }

    fun showProgress(message: String?) {
        showProgressDialog(null, message, false)
    }

    fun showCancelableProgress(message: String?) {
        showProgressDialog(null, message, true)
    }

    /**
     * Does nothing when the fragment is not added or the message is null. Each call replaces
     * progressDialog with a new fragment tagged "PROGRESS_BAR". For cancelable calls, this
     * fragment becomes the cancel target with request code 456.
     */
    fun showProgressDialog(title: String?, message: String?, cancelable: Boolean) {
        if (isAdded && message != null) {
            progressDialog = ProgressDialogFragment()
            progressDialog!!.setTitleAndMessage(title, message)
            progressDialog!!.isCancelable = false
            progressDialog!!.show(requireActivity().supportFragmentManager, "PROGRESS_BAR")
            if (cancelable) {
                progressDialog!!.setCancelTarget(REQUEST_CODE_LOGOUT_SAVE_ACTIONS, this)
            }
        }
    }

    /**
     * Only the latest dialog from showProgressDialog is dismissed.
     */
    fun dismissProgressBar() {
        if (progressDialog != null) {
            progressDialog?.dismiss()
        }
    }

    override fun isActive(): Boolean {
        // False only for AutomationSummaryFragment and its subclasses.
        return this !is AutomationSummaryFragment
    }

    final override fun getIsVisible(): Boolean {
        // A pending permission request, tracked by a companion-wide flag, counts as visible even
        // while no page is resumed.
        return isAdded && activity != null && (isPageResumed || permissionRequestPending)
    }

    open val isUnavailable: Boolean
        get() = isActivityUnavailable

    /**
     * True while state is being saved, with no activity, or while the activity is finishing.
     */
    val isActivityUnavailable: Boolean
        get() = isSavingState || getActivity() == null || getActivity()!!.isFinishing()

    val isActivityReady: Boolean
        get() = isAdded && getActivity() != null

    override fun onSubscribed(apiKey: Int) {}
    /**
     * A ResultCodeException, as the exception or its cause, clears pending messages and returns
     * true. Any other error returns false unless the fragment is visible. If visible, the error
     * code is taken from an ApiResultException (itself or its cause), or is -1, and the progress
     * dialog is dismissed. Example: an ApiResultException with code 503 shows the socket dialog
     * and returns true.
     */
    override fun onError(apiKey: Int, exception: Exception): Boolean {
        if (exception !is ResultCodeException && exception.cause !is ResultCodeException) {
            if (getIsVisible()) {
                val errorCode: Int
                if (exception !is ApiResultException && exception.cause !is ApiResultException) {
                    errorCode = -1
                } else {
                    // The API error may be the exception itself or its cause
                    val apiException = exception as? ApiResultException
                        ?: exception.cause as ApiResultException
                    errorCode = apiException.code
                }
                dismissProgressBar()
                if (exception is SocketTimeoutException
                    || exception.cause is SocketTimeoutException || errorCode == 405
                    || errorCode == 503
                ) {
                    // The flag is shared by all fragments, so only one socket error dialog is open
                    // at a time. It is set only when the dialog was actually shown.
                    if (!socketErrorDialogShown) {
                        synchronized(this) {
                            if (showConfirmationDialog(
                                    "SocketServerErrorDialog", getString(R.string.info),
                                    getString(R.string.msg_not_able_to), null,
                                    getString(R.string.ok), false
                                )
                            ) {
                                socketErrorDialogShown = true
                            }
                        }
                    }
                    return true
                }
                // Parse failures show a short toast. Other visible errors fall through and return
                // false.
                if (exception is ParseDataException || exception.cause is ParseDataException) {
                    Toast.makeText(attachedContext, getString(R.string.web_service_error), Toast.LENGTH_SHORT)
                        .show()
                    return true
                }
            }
            return false
        }
        val context = attachedContext
        if (context != null) {
            UIUtils.clearPendingMessagesAndDelay(context, true, true)
        }
        return true
    }

    override fun onRequestCompleted(response: BaseResponseModel) {
        val context = attachedContext
        // Only responses with apiKey 128 show the success dialog, and only with a context
        // attached. The dialog's buttons do nothing beyond closing it.
        if (128 == response.apiKey && context != null) {
            val dialogFragment = ConfirmationDialogFragment()
            dialogFragment.setDialogContent(
                context.getString(R.string.title_refresh_status),
                context.getString(R.string.msg_panel_status_successfully), null,
                context.getString(R.string.ok),
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialog: DialogInterface) {}

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun onCancel2(dialog: DialogInterface) {}

                    override fun writeToParcel(dest: Parcel, flags: Int) {}
                }
            )
            dialogFragment.isCancelable = true
            if (activity != null) {
                dialogFragment.show(
                    activity!!.supportFragmentManager,
                    "show_panel_ refreshed_security_status_successfully"
                )
            }
        }
    }

    override fun onResponse(response: BaseResponseModel) {}

    override fun onRequestFailed(apiKey: Int, error: ApiFailedException) {}

    open fun onOrientationChanged() {}
    /**
     * Final: a retry only removes the queued 1001 message.
     */
    final override fun onRetry() {
        handler?.let {
            if (it.hasMessages(1001)) {
                it.removeMessages(1001)
            }
        }
    }

    /**
     * Same steps as the fallback path in onResume.
     */
    override fun resumePolling() {
        handler?.let { handler ->
            if (!handler.hasMessages(1001)) {
                handler.sendEmptyMessageDelayed(1001, 10000L)
            }
        }
        val requests = pendingRequests
        if (requests != null) {
            for (request in requests) {
                sendRequestWithTimeout(request, callback, 5000L)
            }
        }
    }

    override fun onCancel() {}

    open fun refreshPage() {
        onPendingResume()
    }

    /**
     * For each pending api key, removes every listener of this class, including other instances,
     * and drops keys left empty. Polling is cancelled even when the registry is unsupported.
     */
    fun clearRequestCallbacks() {
        if (ListenerRegistry.isSupported()) {
            val apiKeys = pendingApiKeys
            if (apiKeys != null) {
                for (key in apiKeys) {
                    val registry = ListenerRegistry.instance.listeners
                    val callbacksForKey: HashSet<StreamCallback>? = registry.get(key)
                    if (callbacksForKey != null) {
                        // Unregister every listener of this fragment class
                        val filtered = HashSet<StreamCallback>()
                        for (listener in callbacksForKey) {
                            if (listener.javaClass == javaClass) {
                                continue
                            }
                            filtered.add(listener)
                        }
                        if (filtered.size == 0) {
                            registry.remove(key)
                        } else {
                            registry.put(key, filtered)
                        }
                    }
                }
            }
        }
        cancelPolling()
    }

    fun sendRequest(request: BaseRequestModel, callback: RequestHandler?) {
        sendRequestWithTimeout(request, callback, 5000L)
    }

    /**
     * On phones every request is scheduled. On tablets only api keys 40 and 27 are scheduled, and
     * any other request is not sent.
     */
    fun sendRequestWithTimeout(
        request: BaseRequestModel,
        callback: RequestHandler?,
        timeout: Long
    ) {
        when (DeviceUtils.isTablet()) {
            false -> requestPoller.schedulePoll(request, callback, timeout)
            true -> when (request.apiKey) {
                40 -> requestPoller.schedulePoll(request, callback, timeout)
                27 -> requestPoller.schedulePoll(request, callback, timeout)
            }
        }
    }

    /**
     * Skipped when AppConfig.errorCode equals AppConfig.MODE_DEMO. The executor is shared by the
     * poller, so each call replaces it. A holder gets a 10 s timeout, and a message whose "what"
     * is its set index is sent only when the add reports a new entry.
     */
    fun startPolling(request: PollingRequest, onRequestExecutor: RequestExecutor?) {
        if (AppConfig.errorCode != AppConfig.MODE_DEMO) {
            val poller = requestPoller
            if (poller.pendingRequests == null) {
                poller.pendingRequests = ArraySet()
            }
            val holder = PollingDataHolder()
            poller.executor = onRequestExecutor
            holder.request = request
            holder.timeout = 10000L
            if (poller.pendingRequests!!.add(holder)) {
                poller.sendEmptyMessage(poller.pendingRequests!!.indexOf(holder))
            }
        }
    }

    /**
     * Removes all poller messages and cancels every pending key for the poller's callback. The set
     * is then set to null, so the next startPolling builds a new one.
     */
    fun cancelPolling() {
        val handlerPendingRequests = requestPoller.pendingRequests
        if (handlerPendingRequests != null) {
            requestPoller.removeCallbacksAndMessages(null)
            val iterator = handlerPendingRequests.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next().request.apiKey
                RequestManager.cancelForCallback(requestPoller.callback, key)
            }
            handlerPendingRequests.clear()
            requestPoller.pendingRequests = null
        }
    }

    /**
     * Returns early without an attached context. It first removes any dialog already under the
     * tag, builds the three-button dialog once with this fragment as callback, and shows it only
     * if it is not already added. The shown flag is then saved across recreation.
     */
    fun showRefreshStatusDialog() {
        val context = attachedContext ?: return
        val fm = activity!!.supportFragmentManager
        val ft = fm.beginTransaction()
        val previousDialog: Fragment? =
            fm.findFragmentByTag("show_panel_ refresh_security_status_dialog")
        if (previousDialog != null) {
            ft.remove(previousDialog)
            ft.commit()
        }
        if (refreshDialog == null) {
            val dialogTitle: String = context.getString(R.string.title_refresh_status)
            val dialogMessage: String = context.getString(R.string.msg_when_the_security)
            val positiveButtonText: String = context.getString(R.string.refresh_button)
            val neutralButtonText: String = context.getString(R.string.button_learn_more)
            val negativeButtonText: String = context.getString(R.string.cancel)
            val dialog = ThreeButtonsDialogFragment()
            val arguments = Bundle()
            arguments.putString("DIALOG_TITLE", dialogTitle)
            arguments.putString("DIALOG_MESSAGE", dialogMessage)
            arguments.putString("POSITIVE_BUTTON_TEXT", positiveButtonText)
            arguments.putString("NEUTRAL_BUTTON_TEXT", neutralButtonText)
            arguments.putString("NEGATIVE_BUTTON_TEXT", negativeButtonText)
            dialog.arguments = arguments
            refreshDialog = dialog
            dialog.callback = this
        }
        if (activity != null) {
            if (!refreshDialog!!.isAdded) {
                refreshDialog!!.show(
                    activity!!.supportFragmentManager,
                    "show_panel_ refresh_security_status_dialog"
                )
                refreshStatusDialogShown = true
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Clears the shared flag, so getIsVisible again depends on isPageResumed alone.
        permissionRequestPending = false
    }

    open fun onPermissionResult(
        requestCode: Int,
        permissions: Array<String?>?,
        grantResults: IntArray?
    ) {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Blocks the activity-ready checks until the next onResume. The three values written here
        // are read back in onCreate.
        isSavingState = true
        outState.putBoolean("refresh_status_dialog", refreshStatusDialogShown)
        outState.putLong("PageViewTime", pageViewTime)
        outState.putInt("Orientation", orientation)
    }

    override fun getPresenter(): Presenter? {
        // With no presenter, onStart and onStop skip presenter calls.
        return null
    }

    final override fun getFragment(): Fragment {
        return this
    }

    companion object {
        private const val REQUEST_CODE_LOGOUT_SAVE_ACTIONS = 456
        /**
         * Shared by every BaseFragment instance and reset only through onDialogDismissed with the
         * socket dialog tag.
         */
        var socketErrorDialogShown = false
        @JvmField
        var permissionRequestPending = false

        /**
         * Posts to the parent so the hit rect is read after layout. It grows the rect by 100 px on
         * each side and replaces any touch delegate the parent had. The parent must be a View.
         */
        @JvmStatic
        fun expandTouchArea(view: View?) {
            if (view != null && view.parent != null) {
                val parent = view.parent as View
                parent.post {
                    val bounds = Rect()
                    view.getHitRect(bounds)
                    bounds.top -= 100
                    bounds.left -= 100
                    bounds.bottom += 100
                    bounds.right += 100
                    parent.touchDelegate = TouchDelegate(bounds, view)
                }
            }
        }

        @JvmStatic
        fun setViewVisibility(view: View?, visibility: Int) {
            view?.visibility = visibility
        }

        @JvmStatic
        fun setVisibilityAll(visibility: Int, vararg views: View?) {
            // Null entries are skipped.
            for (view in views) {
                if (view != null) {
                    view.visibility = visibility
                }
            }
        }

        @JvmStatic
        fun dismissFragments(vararg fragments: DialogFragment?) {
            for (fragment in fragments) {
                // Null entries are skipped.
                fragment?.dismiss()
            }
        }
    }
}
