/*
 * Shows the scene list and switches the screen among four states: the list with its create button,
 * an empty layout, a sync-in-progress card, and a message view. In onViewCreated it creates a
 * NoScenesPresenter, or reuses an existing one, and sets this fragment as its sceneView. The view
 * callbacks below then change which layouts are visible and dismiss the progress indicator. When
 * loading fails and a retry is offered, the fragment can mark ScenesManager for a full load,
 * register it as a sync listener and start a location sync, sometimes by asking for an installer
 * code on a keypad first. Whether the sync card was showing, and the pending-empty flag, are saved
 * so that a recreated fragment can restore them.
 */
package com.caldeto.tc2.scenes.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import scene.devicesettings.SceneListAdapter
import mvp.Presenter
import app.callback.SessionListener
import app.helper.AppHelper
import app.location.sync2.LocationStatusManager
import app.scene.ScenesManager
import trigger.selection.SceneRowItem
import app.scene.edit.NoScenesPresenter
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.view.MainFragment
import com.caldeto.tc2.core.view.NestedFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.keypad.view.KeyPadActivity
import text.StringUtils2
import unnamed.SdkHelpers

/**
 * Fragment hosting the scene list and create-scene UI.
 */
class ScenesTabFragment : NestedFragment(), SessionListener, View.OnClickListener {

    /**
     * Created lazily in onViewCreated, then detached and set to null in onDestroy. openCreateScene
     * reads it with !!, so it must not be called after destruction.
     */
    private var presenter: NoScenesPresenter? = null
    /**
     * Set in onAttach. onItemsUpdated builds the adapter with hostContext!!, so items must not
     * arrive before the fragment is attached.
     */
    private var hostContext: Context? = null

    private var sceneList: TCRecyclerView? = null
    private var createSceneLayout: LinearLayout? = null
    private var createSceneLayoutButton: Button? = null
    private var noScenesFoundLayout: LinearLayout? = null
    private var syncInProgressCard: CardView? = null
    private var messageView: TCTextView? = null
    private var noScenesContainer: LinearLayout? = null

    private var sceneAdapter: SceneListAdapter? = null
    private val isSyncingStateKey = "is_syncing"
    private val isPendingEmptyStateKey = "sceneOrientationState"
    /**
     * Set to true when onRefresh shows the empty layout and back to false when items arrive, so
     * that onResume can show the empty layout again.
     */
    private var isPendingEmptyState = false

    companion object {
        /**
         * Request code for the scene editor. The keypad activity uses the literal 5 in both
         * startActivityForResult and onActivityResult.
         */
        private const val REQUEST_CODE_CREATE_SCENE = 100
        const val DEFAULT_TAB_POSITION = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The timer started here is reported with the same label in onItemsUpdated, so it measures
        // the time from inflating the view to the first list display.
        LatencyTracker.startTimer("Scenes PL")
        return inflater.inflate(R.layout.fragment_scene, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        presenter = null
    }

    override fun onResume() {
        super.onResume()
        dismissProgressBar()
        // Gives the list its existing adapter back on resume, so already loaded scenes appear
        // without a reload.
        sceneAdapter?.let {
            sceneList?.setAdapter(it)
        }
        if (isPendingEmptyState) {
            onRefresh()
        }
    }

    override fun refresh() {
        getIsVisible()
        onPendingResume()
        showProgress(getString(R.string.loading_scenes))

        presenter?.let { p ->
            if (p.scenesManager.pendingFullLoad && LocationStatusManager.getInstance().getCurrentSyncStatus().version == 1) {
                p.sceneView?.onClear()
            } else {
                p.scenesManager.loadInitialData()
            }
        }
        updateOrientation()
    }

    /**
     * Sync-in-progress state: only the sync card stays visible. The create_scene_button has no
     * field, so it is looked up from the view each time.
     */
    override fun onClear() {
        sceneList?.visibility = View.GONE
        createSceneLayout?.visibility = View.GONE
        noScenesFoundLayout?.visibility = View.GONE
        syncInProgressCard?.visibility = View.VISIBLE
        view?.findViewById<Button>(R.id.create_scene_button)?.visibility = View.GONE
        dismissProgressBar()
    }

    /**
     * Empty state. The flag makes onResume call this again, so the empty layout survives a pause.
     */
    override fun onRefresh() {
        dismissProgressBar()
        sceneList?.visibility = View.GONE
        createSceneLayout?.visibility = View.GONE
        noScenesFoundLayout?.visibility = View.VISIBLE
        messageView?.visibility = View.GONE
        isPendingEmptyState = true
    }

    override fun onToggle(message: String?, showRetryDialog: Boolean) {
        // With a retry, a Cancel/Sync dialog is shown. Without one, the empty layout is shown with
        // a text message in place of the no-scenes container.
        if (showRetryDialog) {
            val dialog = ConfirmationDialogFragment()
            dialog.setDialogContent(
                context?.getString(R.string.unable_to_load_scenes),
                context?.getString(R.string.msg_try_again_after_syncing),
                context?.getString(R.string.cancel),
                context?.getString(R.string.sync),
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialogInterface: DialogInterface?) {
                        dialogInterface?.dismiss()
                        // Shows the sync card and sets pendingFullLoad, so that refresh and
                        // onViewCreated keep showing the card. ScenesManager is registered to hear
                        // about the sync.
                        onClear()
                        ScenesManager.pendingFullLoad = true
                        LocationStatusManager.getInstance().addSyncListener(ScenesManager)
                        // A sync is only started when the selected location id is positive and the
                        // sync status version is not already 1.
                        if (AppHelper.getSelectedLocationId2() > 0) {
                            val currentLocationSync = LocationStatusManager.getInstance().getCurrentSyncStatus()
                            if (currentLocationSync.version != 1) {
                                val location = AppHelper.getCurrentLocation()
                                // Syncs directly unless the location's class-1 device has the
                                // prompt-for-installer-code flag set. In that case the keypad is
                                // opened for the code, and its result comes back to
                                // onActivityResult under code 5.
                                if (location == null || location.getDeviceFromDeviceClass(1) == null ||
                                    !location.getDeviceFromDeviceClass(1).deviceFlags.isPromptForInstallerCode
                                ) {
                                    LocationStatusManager.getInstance().syncLocation()
                                } else {
                                    val intent = Intent(context, KeyPadActivity::class.java).apply {
                                        putExtra("com.tc.universal.INTENT_KEYPAD_INSTALLER_CODE", true)
                                    }
                                    startActivityForResult(intent, 5)
                                }
                            }
                        }
                    }

                    // Cancel gives up on the scenes tab and sends the user to the parent's default
                    // tab.
                    override fun onCancel2(dialogInterface: DialogInterface?) {
                        dismissProgressBar()
                        dialogInterface?.dismiss()
                        navigateToMainTab()
                    }

                    // OkCancelListener is also Parcelable; these members write nothing and report
                    // no special contents.
                    override fun writeToParcel(dest: Parcel, i: Int) {}
                    override fun describeContents(): Int = 0
                }
            )

            // The dialog is shown only while an activity is attached; otherwise nothing appears.
            activity?.let { dialog.show(it.supportFragmentManager, "") }
        } else {
            sceneList?.visibility = View.GONE
            createSceneLayout?.visibility = View.GONE
            syncInProgressCard?.visibility = View.GONE
            noScenesFoundLayout?.visibility = View.VISIBLE
            view?.findViewById<Button>(R.id.create_scene_button)?.visibility = View.GONE
            noScenesContainer?.visibility = View.GONE
            messageView?.visibility = View.VISIBLE
            // Only a null message or one that trims to empty gets the default text. Otherwise the
            // untrimmed message is shown.
            val normalized = message?.let { StringUtils2.trim(it).toString() } ?: ""
            if ("" != normalized) {
                messageView?.text = message
            } else {
                messageView?.text = getString(R.string.msg_unable_to_load_scenes)
            }
            dismissProgressBar()
        }
    }

    /**
     * Hides every layout, including the sync card, and shows a failure dialog that has only OK. OK
     * goes to the main tab; the cancel callback does nothing.
     */
    override fun onReset() {
        sceneList?.visibility = View.GONE
        createSceneLayout?.visibility = View.GONE
        syncInProgressCard?.visibility = View.GONE
        noScenesFoundLayout?.visibility = View.GONE
        dismissProgressBar()
        val dialog = ConfirmationDialogFragment()
        dialog.setDialogContent(
            context?.getString(R.string.failed),
            context?.getString(R.string.msg_failed_to_load_scenes),
            null,
            context?.getString(R.string.ok),
            object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialogInterface: DialogInterface?) {
                    dialogInterface?.dismiss()
                    navigateToMainTab()
                }

                override fun onCancel2(dialogInterface: DialogInterface?) {}
                override fun writeToParcel(dest: Parcel, i: Int) {}
                override fun describeContents(): Int = 0
            }
        )
        activity?.let { dialog.show(it.supportFragmentManager, "") }
    }

    /**
     * Data arrived: the list and create layout are shown and the pending-empty flag is cleared, so
     * onResume no longer restores the empty state.
     */
    override fun onItemsUpdated(items: MutableList<SceneRowItem>) {
        dismissProgressBar()
        sceneList?.visibility = View.VISIBLE
        createSceneLayout?.visibility = View.VISIBLE
        noScenesFoundLayout?.visibility = View.GONE
        syncInProgressCard?.visibility = View.GONE
        isPendingEmptyState = false

        // apply returns the non-null adapter, so run executes only when no adapter exists yet. An
        // existing adapter gets the new items and is told to refresh.
        sceneAdapter?.apply {
            scenes = items
            notifyScenesChanged()
        } ?: run {
            sceneAdapter = SceneListAdapter(hostContext!!, items, this)
        }

        // The adapter is set every time, including right after it is first created.
        sceneList?.setAdapter(sceneAdapter)
        hostContext?.let { LatencyTracker.reportLatency(it, "Scenes PL") }
    }

    /**
     * Per-scene updates are ignored here.
     */
    override fun onUpdate(sceneId: String?, sceneName: String?, isEnabled: Boolean) {}

    override fun onNameChanged(message: String?) {
        dismissProgressBar()
        // A null message only dismisses the progress indicator. context!! requires the fragment to
        // be attached when a message is present.
        if (message != null) {
            showErrorDialog(message, context!!.getString(R.string.error))
        }
    }

    override fun isActive(): Boolean {
        return userVisible
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the editor returns RESULT_OK, the list is reloaded with loadScenesIfNeeded(true)
        // behind a progress indicator.
        if (requestCode == REQUEST_CODE_CREATE_SCENE && resultCode == Activity.RESULT_OK) {
            showProgress(getString(R.string.loading_scenes))
            presenter?.scenesManager?.loadScenesIfNeeded(true)
        } else if (requestCode == 5) {
            // A missing result Intent becomes "". A missing extra gives null. Both of these take
            // the else branch below.
            val securityCode = if (data != null) {
                data.getStringExtra("com.tc.universal.INTENT_KEYPAD_SECURITY_CODE")
            } else {
                ""
            }

            // Without a code, the retry setup from onConfirm is undone: the full load is cleared,
            // the listener is removed, and the user leaves the tab.
            if (securityCode != null && "" != securityCode) {
                // The code is sent exactly as entered, leading zeros included.
                LocationStatusManager.getInstance().syncLocation(securityCode)
            } else {
                ScenesManager.pendingFullLoad = false
                LocationStatusManager.getInstance().removeSyncListener(ScenesManager)
                navigateToMainTab()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Records whether the sync card was visible; onViewCreated shows it again only if a full
        // load is still pending.
        outState.putBoolean(isSyncingStateKey, syncInProgressCard != null && syncInProgressCard!!.visibility == View.VISIBLE)
        outState.putBoolean(isPendingEmptyStateKey, isPendingEmptyState)
        super.onSaveInstanceState(outState)
    }

    override fun getPresenter(): Presenter? {
        return presenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sceneList = view.findViewById(R.id.scenes_recycler_view)
        sceneList?.let { SdkHelpers.setupLinearLayout(1, it) }

        createSceneLayout = view.findViewById(R.id.create_scene_layout)
        createSceneLayoutButton = view.findViewById(R.id.create_scene_layout_button)
        noScenesFoundLayout = view.findViewById(R.id.no_scenes_found_layout)
        syncInProgressCard = view.findViewById(R.id.scene_sync_in_progress)
        messageView = view.findViewById(R.id.scenes_message)

        view.findViewById<Button>(R.id.create_scene_button).setOnClickListener(this)
        // !! requires the layout to contain create_scene_layout_button.
        createSceneLayoutButton!!.setOnClickListener(this)
        noScenesContainer = view.findViewById(R.id.no_scenes)

        if (presenter == null) {
            presenter = NoScenesPresenter()
        }
        // Set on every view creation, so a reused presenter always points at the current fragment.
        presenter?.sceneView = this

        savedInstanceState?.let {
            // The sync card is restored only while ScenesManager still has pendingFullLoad set. If
            // the sync finished during recreation, the card stays hidden.
            if (it.getBoolean(isSyncingStateKey) && ScenesManager.pendingFullLoad) {
                onClear()
            }
            isPendingEmptyState = it.getBoolean(isPendingEmptyStateKey)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both create buttons open the same flow.
            R.id.create_scene_button,
            R.id.create_scene_layout_button -> openCreateScene()
        }
    }

    /**
     * Opens the scene editor when another scene can be added; otherwise shows an error.
     */
    fun openCreateScene() {
        val sceneTabPresenter = presenter!!
        // When the presenter has no valid data, a generic error dialog with only OK is shown and
        // the editor is not opened.
        if (!sceneTabPresenter.hasValidData()) {
            val dialog = ConfirmationDialogFragment()
            dialog.setDialogContent(
                context?.getString(R.string.error),
                context?.getString(R.string.msg_oops_something_went),
                null,
                context?.getString(R.string.ok),
                object : ConfirmationDialogFragment.OkCancelListener {
                    override fun onConfirm(dialogInterface: DialogInterface?) {
                        dialogInterface?.dismiss()
                    }

                    override fun onCancel2(dialogInterface: DialogInterface?) {}
                    override fun writeToParcel(dest: Parcel, i: Int) {}
                    override fun describeContents(): Int = 0
                }
            )
            activity?.let { dialog.show(it.supportFragmentManager, "") }
            return
        }

        // The editor opens only when the presenter allows another scene. Otherwise the error
        // dialog shows the limit messages.
        if (sceneTabPresenter.canAddScene()) {
            val intent = Intent(hostContext, SceneCreateEditActivity::class.java).apply {
                putExtra("is_new_scene_creation", true)
                // A null scene_object together with is_new_scene_creation tells the editor to
                // create a scene; its result comes back under REQUEST_CODE_CREATE_SCENE.
                putExtra("scene_object", null as Parcelable?)
            }
            startActivityForResult(intent, REQUEST_CODE_CREATE_SCENE)
        } else {
            showErrorDialog(
                context!!.getString(R.string.msg_you_have_reached),
                context!!.getString(R.string.msg_maximum_number_of)
            )
        }
    }

    fun navigateToMainTab() {
        // Does nothing unless the parent fragment is a MainFragment; in that case
        // DEFAULT_TAB_POSITION is selected after a delay.
        val fragment = parentFragment
        if (fragment is MainFragment) {
            fragment.selectTabDelayed(DEFAULT_TAB_POSITION)
        }
    }
}
