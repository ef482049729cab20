/*
 * Hosts a camera settings screen that shows settings fragments in one or two panes and returns
 * results to the screen that launched it. onCreate reads the selected setting, list position and
 * camera from the intent or saved state, builds the fragments through setupFragments, and
 * subscribes to two event types whose payloads arrive in onSuccess. Fragment callbacks route back
 * here: selections go through openSetting to showSettingFragment or to other activities, collected
 * data lands in resultExtras, and close or refresh requests run handleBackNavigation.
 * handleBackNavigation either pops the back stack or finishes with a result built from
 * selectedIndex, cameraChanged and resultExtras, so those fields are the shared state that decides
 * how the screen exits.
 */
package com.caldeto.tc2.video.unicorn.view

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.webrtc.PartitionCallbacks
import app.camera.model.CameraDevice
import app.camera2.CamerasManager
import app.camera.state.CameraInfo
import app.unicorn.ui.CameraNameFragment
import app.unicorn.util.CameraUtils
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.DispatcherType
import com.caldeto.tc2.core.utils.EventsBroadcaster
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.network.signalr.models.SignalRConnectivityResponse
import com.caldeto.tc2.network.signalr.models.SignalREventResponse
import com.caldeto.tc2.ellefen.settings.view.Gen5LedColorFragment
import app.callback5.StreamCallback

open class UnicornSettingsActivity : BaseActivity(),
    PartitionCallbacks,
    StreamCallback {

    /**
     * Null until onCreate finds it; every title change uses a safe call, so it does nothing before
     * then.
     */
    protected var toolbar: Toolbar? = null
    /**
     * True when the layout contains R.id.unicorn_details_container (two panes). It decides which
     * container settings go into and changes how showSettingFragment and handleBackNavigation
     * behave.
     */
    private var detailsPaneShown = false
    /**
     * Snapshot of camera?.isOnline taken in onCreate, false when camera is null. onSuccess does
     * not update it, so the gate in openSetting keeps the startup value.
     */
    private var cameraConnected = false
    protected var camera: CameraInfo? = null
    /**
     * Set only by onDetailsLoaded; when selectedIndex is -1 it makes handleBackNavigation return
     * the camera name.
     */
    private var cameraChanged = false
    /**
     * Read by onPrepareOptionsMenu to show or hide the exit item; handleBackNavigation clears it
     * and invalidates the menu.
     */
    var exitMenuVisible = false
    /**
     * -1 means no setting was requested. Otherwise it holds the value from onCreate or the last id
     * passed to openSetting, and it picks the branch in setupFragments and handleBackNavigation.
     */
    protected var selectedIndex = -1
    protected var listPosition = -1
    /**
     * Filled by onDataReady, where later keys overwrite earlier ones. handleBackNavigation copies
     * only Boolean, String, Int and Long values into the result.
     */
    private val resultExtras = HashMap<String, Any>()

    /**
     * Stores the reloaded camera and flags the change, so a later back with selectedIndex -1
     * returns the camera name.
     */
    final override fun onDetailsLoaded(camera: CameraInfo?) {
        this.camera = camera
        cameraChanged = true
    }

    final override fun onNameChanged(name: String?) {
        // Sets RESULT_OK at once without finishing; the launcher receives it when the activity
        // later finishes, unless another setResult call replaces it first.
        val returnIntent = Intent()
        returnIntent.putExtra("key_unicorn_camera_firmware_update_started", true)
        returnIntent.putExtra("key_unicorn_list_position", listPosition)
        returnIntent.putExtra(
            "key_unicorn_camera_firmware_update_status", name
        )
        setResult(Activity.RESULT_OK, returnIntent)
    }

    final override fun onCancel() {}

    final override fun onSelectionChanged(position: Int, value: Int?) {
        // position becomes the new selectedIndex inside openSetting, and value is passed on as the
        // fragment's selected index.
        openSetting(position, value)
    }

    override fun onPlayerClosed() {
        // Behaves like pressing the toolbar's up arrow.
        handleBackNavigation()
    }

    final override fun onDataReady(result: HashMap<String, Any>) {
        // Merged rather than replaced, so data from several fragments builds up until the screen
        // finishes.
        resultExtras.putAll(result)
    }

    final override fun onRefresh() {
        // Behaves like pressing the toolbar's up arrow.
        handleBackNavigation()
    }

    final override fun onRetry() {}

    public final override fun onStart() {
        super.onStart()
    }

    /**
     * Shows a dialog telling that the camera is disconnected.
     *
     * @param focusable if true, the dialog can't be cancelled and confirming it closes the screen
     */
    private fun displayCameraDisconnectedDialog(focusable: Boolean) {
        val confirmationDialogFragment = ConfirmationDialogFragment()
        // The message has a title, body and OK button only; the null argument leaves out a second
        // button.
        confirmationDialogFragment.setDialogContent(getString(R.string.camera_disconnected),
            getString(R.string.msg_your_camera_has), null,
            getString(R.string.ok), object : ConfirmationDialogFragment.OkCancelListener {
                override fun onConfirm(dialog: DialogInterface) {
                    confirmationDialogFragment.dismiss()
                    if (focusable) {
                        finish()
                    }
                }

                override fun onCancel2(dialog: DialogInterface) {}

                // describeContents returns 0 and writeToParcel writes nothing, so parcelling this
                // listener carries none of its state.
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {}
            }
        )
        // With focusable true, back or an outside touch cannot close the dialog, so only OK, which
        // finishes the activity, closes it. With false, the dialog can be cancelled and OK only
        // dismisses it.
        confirmationDialogFragment.setCancelable(!focusable)
        confirmationDialogFragment.show(supportFragmentManager, "unicorn_delete_camera_tag")
    }

    /**
     * Helper method for creating a settings fragment.
     *
     * @param actionId id of the setting to show
     *
     * @return instance of common unicorn settings fragment
     */
    open fun createSettingsFragment(
        actionId: Int,
        selectedIndex: Int?
    ): UnicornSettingsCommonFragment {
        // Passes the current camera, which may be null; subclasses override this to supply a
        // different fragment.
        return UnicornSettingsCommonFragment.newInstance(camera, actionId, selectedIndex)
    }

    open fun getSettingsMenuFragment(): CameraNameFragment {
        val fragment =
            supportFragmentManager.findFragmentByTag(CameraNameFragment.TAG)
        val menuFragment: CameraNameFragment? =
            if (fragment is CameraNameFragment) fragment else null
        // A new instance is made when none is found, with null arguments if there is no camera.
        // Otherwise the existing one is recreated from its saved state and removed from the
        // manager.
        return if (menuFragment == null) {
            CameraNameFragment().apply {
                this.arguments = camera?.let { CameraUtils.cameraToBundle(it, null) }
            }
        } else {
            recreateFragment(menuFragment) as CameraNameFragment
        }
    }

    /**
     * Helper method for creating a setting fragment.
     *
     * @param fragmentManager to perform operations on fragment
     *
     * @return instance of CameraSettingsBaseFragment
     */
    open fun getSettingsDetailFragment(fragmentManager: FragmentManager): BaseFragment {
        // Reuses the fragment already under the tag. This is not a safe cast, so a fragment of
        // another type under this tag would throw.
        var detailFragment: CameraSettingsBaseFragment? =
            fragmentManager.findFragmentByTag("unicorn_settings_fragment_id") as CameraSettingsBaseFragment?
        if (detailFragment == null) {
            val camera = this.camera
            val position = this.listPosition
            val isDoorbell = camera?.isDoorbell ?: false
            detailFragment = CameraSettingsBaseFragment().apply {
                // If camera is null the arguments stay null, so the list position is not stored
                // either.
                this.arguments = camera?.let { CameraUtils.cameraToBundle(it, null) }?.apply {
                    this.putInt("key_unicorn_list_position", position)
                }
                this.showFullSettings = isDoorbell
            }
        }
        return detailFragment
    }

    /**
     * Receives the payloads of both event types subscribed in onCreate. Other object types, and a
     * null object, match neither branch and change nothing.
     */
    final override fun onSuccess(`object`: BaseResponseModel?) {
        `object`.toString()
        val objectType = `object`?.objectType
        when {
            "SIMPLEOFFLINEONLINESTATUS" == objectType -> {
                val model = `object` as? SignalRConnectivityResponse
                if (model != null) {
                    model.toString()

                    val camera: CameraInfo? = camera
                    // Events for other devices are ignored by comparing the camera's bitrate with
                    // the event's deviceId.
                    if (camera?.bitrate == model.deviceId) {
                        val isOnline: Boolean = model.isOnline

                        camera?.setMuted(isOnline)

                        // Mirrors the online flag onto CamerasManager.lastConfiguration when one
                        // exists.
                        val config: CameraDevice? = CamerasManager.lastConfiguration
                        config?.online = isOnline

                        // Checked after setMuted, so it reads the camera's isOnline at that point.
                        // An offline camera gets the dialog that cannot be cancelled and finishes
                        // the screen on OK.
                        if (camera != null && !camera.isOnline) {
                            displayCameraDisconnectedDialog(true)
                        }
                    }
                } else {
                    `object`.toString()
                }
            }

            "CHANGEREQUESTSUCCESS" == objectType -> {
                (`object` as? SignalREventResponse)?.let { dataResponse ->
                    if (dataResponse.entityInfo?.entityId == camera?.bitrate && "CHANGEREQUESTSUCCESS" == dataResponse.typeId) {
                        LatencyTracker.reportLatencyForDevice(
                            this, "Configuration Set",
                            dataResponse.entityInfo?.entityId.toString(), dataResponse.action.toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * Shared by the up arrow and by the onPlayerClosed and onRefresh callbacks.
     */
    protected fun handleBackNavigation() {
        exitMenuVisible = false
        invalidateOptionsMenu()
        // Refreshes whichever fragment sits in the active pane before deciding whether to pop or
        // to finish.
        val navHostFragment = if (detailsPaneShown) supportFragmentManager.findFragmentById(
            R.id.unicorn_details_container
        ) else supportFragmentManager
            .findFragmentById(R.id.unicorn_settings_container)

        (navHostFragment as? BaseFragment)?.refreshPage()

        // Ids 100 and 101 always finish without setting a result here.
        if ((selectedIndex == 100 || selectedIndex == 101)) {
            finish()
        } else if (selectedIndex != -1) {
            // In a single pane with exactly two entries, the title is reset to Settings before the
            // pop below takes the stack down to one entry.
            if (supportFragmentManager.backStackEntryCount == 2 && !detailsPaneShown) {
                resetToolbarTitle()
            }
            // Example: launched with CURRENT_SELECTED_INDEX 101 and now at 1023. This back press
            // pops once and sets selectedIndex to 101, so the next back press takes the branch
            // above and finishes.
            if (selectedIndex == 1023 && intent.getIntExtra(
                    "CURRENT_SELECTED_INDEX",
                    -1
                ) == 101
            ) {
                selectedIndex = 101
                supportFragmentManager.popBackStack()
            } else if (supportFragmentManager.backStackEntryCount >= 2) {
                supportFragmentManager.popBackStack()
            } else {
                // With fewer than two entries there is nothing left to pop, so the screen
                // finishes; a result is set only when extras were collected.
                val extras = resultExtras
                val size = extras.size
                if (!extras.isEmpty()) {
                    val returnIntent = Intent()
                    returnIntent.putExtra("key_unicorn_list_position", listPosition)
                    // Values of any other type are dropped. Example: {"a" to true, "b" to 2.5}
                    // returns only "a", plus the list position.
                    for ((key, value) in extras.entries) {
                        if (value is Boolean) {
                            returnIntent.putExtra(key, value)
                        } else if (value is String) {
                            returnIntent.putExtra(key, value)
                        } else if (value is Int) {
                            returnIntent.putExtra(key, value)
                        } else if (value is Long) {
                            returnIntent.putExtra(key, value)
                        }
                    }
                    setResult(Activity.RESULT_OK, returnIntent)
                }
                finish()
            }
        } else if (selectedIndex == -1 && cameraChanged) {
            // Reached only when no setting was selected and onDetailsLoaded ran. Returns the name
            // of the camera it stored.
            val returnIntent = Intent()
            returnIntent.putExtra("key_unicorn_camera_changed_name", camera?.getName())
            returnIntent.putExtra("key_unicorn_list_position", listPosition)
            setResult(
                Activity.RESULT_OK, returnIntent
            )
            finish()
        } else {
            finish()
        }
    }

    /**
     * Meant for a fresh start only; onCreate skips it on restore because the FragmentManager
     * rebuilds the fragments itself.
     */
    open fun setupFragments() {
        detailsPaneShown = findViewById<View>(R.id.unicorn_details_container) != null
        val fragmentManager: FragmentManager = supportFragmentManager
        val paneViewId: Int =
            if (detailsPaneShown) R.id.unicorn_details_container else R.id.unicorn_settings_container
        val fragmentId: Int = paneViewId
        val settingsFragment: BaseFragment = getSettingsDetailFragment(fragmentManager)
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        // The detail fragment always goes into the settings container, even in two-pane mode, and
        // is added to the back stack under its tag.
        fragmentTransaction.replace(
            R.id.unicorn_settings_container,
            settingsFragment,
            "unicorn_settings_fragment_id"
        )
        fragmentTransaction.addToBackStack("unicorn_settings_fragment_id")
        fragmentTransaction.commitAllowingStateLoss()
        // Example: selectedIndex 20 opens action 1001 with 1001 as its selected index, 100 opens
        // 1008 and 101 opens 1004. With -1, action 999 is shown only in a two-pane layout with a
        // connected camera.
        when (selectedIndex) {
            -1 -> {
                if (detailsPaneShown) {
                    if (cameraConnected) {
                        showSettingFragment(
                            R.id.unicorn_details_container, 999, -1
                        )
                    }
                }
            }
            20 -> showSettingFragment(
                fragmentId,
                1001,
                1001
            )

            100 -> showSettingFragment(
                fragmentId,
                1008,
                -1
            )

            101 -> showSettingFragment(
                fragmentId,
                1004,
                -1
            )

            else -> {
                // Any other id goes through openSetting, which applies its own connectivity gate.
                openSetting(selectedIndex, -1)
            }
        }
        // Runs after the fragments are committed. This version of the dialog can be cancelled, and
        // OK only dismisses it.
        if (!cameraConnected) {
            displayCameraDisconnectedDialog(false)
        }
    }

    open fun openSetting(id: Int, selectedIndex: Int?) {
        // The selectedIndex parameter shadows this field: id goes into the field and the parameter
        // goes to the fragment. The field is updated before the connectivity gate, so it changes
        // even when nothing opens.
        this.selectedIndex = id
        if (window != null) {
            UIUtils.hideKeyboard(this, window.decorView.rootView)
        }
        val paneViewId =
            if (detailsPaneShown) R.id.unicorn_details_container else R.id.unicorn_settings_container
        // Without a connected camera only a few settings can be opened
        if (cameraConnected || id == 1003 || id == 1020 || id == 1021 || id == 1027) {

            // Ids that pass the gate but match no branch fall to else and do nothing.
            when (id) {
                999, 1000, 1001, 1002, 1003, 1004,
                1006, 1007, 1008, 1009, 1010, 1011, 1012, 1013,
                1017, 1018, 1019, 1020, 1025, 1028,
                10000, 10001, 10002, 10003, 10005 -> {
                    showSettingFragment(paneViewId, id, selectedIndex)
                    return
                }
                1023, 1030 -> {
                    showSettingFragment(paneViewId, id, selectedIndex)
                    return
                }
                1016 -> {
                    this.selectedIndex = 1016

                    // May be a recreated instance; its arguments are replaced with a fresh camera
                    // bundle before it is committed.
                    val fragment: CameraNameFragment = getSettingsMenuFragment()
                    fragment.arguments = camera?.let { CameraUtils.cameraToBundle(it, null) }

                    toolbar?.title = getString(R.string.name)
                    val fragmentManager = supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(paneViewId, fragment, CameraNameFragment.TAG)
                    fragmentTransaction.addToBackStack(CameraNameFragment.TAG)
                    fragmentTransaction.commitAllowingStateLoss()
                    return
                }
                1021 -> {
                    // 1021 is allowed while disconnected, but camera!! still throws if no camera
                    // was loaded.
                    val intent = Intent(
                     this,
                     UnicornSettingsChangeWiFiActivity::class.java
                    )
                    CameraUtils.putCameraExtras(
                     intent,
                     camera!!
                    )
                    startActivity(intent)
                    return
                }
                1026 -> {
                    val intent = Intent(
                     this,
                     VX3SettingsConnectivityActivity::class.java
                    )
                    CameraUtils.putCameraExtras(
                     intent,
                     camera!!
                    )
                    // Request code 1015 is matched in onActivityResult to show the Wi-Fi toast.
                    startActivityForResult(intent, 1015)
                    return
                }
                10004 -> {
                    // Stores 1016 rather than 10004, so handleBackNavigation treats this screen
                    // like the name setting.
                    this.selectedIndex = 1016
                    val existingFragment = supportFragmentManager.findFragmentByTag("com.caldeto.tc2.ellefen.settings.view.h")
                    val ledColorFragment: Gen5LedColorFragment =
                     (if (existingFragment is Gen5LedColorFragment) existingFragment else null)
                         ?: Gen5LedColorFragment()
                    toolbar?.title = getString(R.string.led_color)
                    val bundle = Bundle()
                    // Passes -1 when camera is null.
                    bundle.putLong(
                     "doorbell_settings",
                     camera?.run { bitrate }?.toLong() ?: -1
                    )
                    ledColorFragment.arguments = bundle
                    val fragmentManager = supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(
                     paneViewId,
                     ledColorFragment,
                     "com.caldeto.tc2.ellefen.settings.view.h"
                    )
                    fragmentTransaction.addToBackStack("com.caldeto.tc2.ellefen.settings.view.h")
                    fragmentTransaction.commitAllowingStateLoss()
                    return
                }
                1027 -> {
                    val intent = Intent()
                    // Picks the activity by isSnoozed; a null camera counts as not snoozed.
                    startActivity(
                     if (camera?.isSnoozed == true) {
                         Intent(
                             this,
                             UnicornTroubleShootSettingsActivity::class.java
                         )
                     } else {
                         Intent(
                             this,
                             UnicornIndoorTroubleShootSettingsActivity::class.java
                         )
                     }
                    )
                    return
                }
                else -> return
            }
        }
    }

    /**
     * Needs a no-argument constructor on the fragment class. Any failure while saving, creating or
     * removing is rethrown as a RuntimeException naming the class.
     */
    fun recreateFragment(fragment: CameraNameFragment): Fragment {
        supportFragmentManager.run {
            try {
                val savedState: Fragment.SavedState? = saveFragmentInstanceState(fragment)

                val clazz = fragment.javaClass
                val newInstance = clazz.newInstance() as Fragment

                // The new instance restores the old one's saved state when it is later added.
                newInstance.setInitialSavedState(savedState)

                // Removes the old fragment from the manager; the new instance is returned
                // unattached for the caller to add.
                beginTransaction().remove(fragment).commitAllowingStateLoss()

                return newInstance
            } catch (e: Exception) {
                throw RuntimeException("Cannot re-instantiate fragment " + fragment.javaClass.name, e)
            }
        }
    }

    /**
     * Helper method for selected settings fragment.
     */
    fun showSettingFragment(paneViewId: Int, actionId: Int, selectedIndex: Int?) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragment: Fragment = createSettingsFragment(actionId, selectedIndex)
        val fragmentTransaction: FragmentTransaction
        // In the details pane these settings are shown without a back stack entry
        if (detailsPaneShown
            && (actionId == 999 || actionId == 1000 || actionId == 1001 || actionId == 1002 || actionId == 1003 || actionId == 1027)
        ) {
            fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(
                paneViewId,
                fragment,
                UnicornSettingsCommonFragment.TAG
            )
            // Uses commit() rather than commitAllowingStateLoss(), so this branch throws
            // IllegalStateException if it runs after state has been saved.
            fragmentTransaction.commit()
        } else {
            fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(
                paneViewId,
                fragment,
                UnicornSettingsCommonFragment.TAG
            )
            // The back stack entry is named after the action id, e.g. "1008". Both branches use
            // the same tag, so findFragmentByTag returns only the most recent one.
            fragmentTransaction.addToBackStack(actionId.toString())
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    open fun setSettingsTitle() {
        toolbar?.title = getString(R.string.settings)
    }

    open fun resetToolbarTitle() {
        toolbar?.title = getString(R.string.settings)
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK; only the activity started with request code 1015 produces the
        // toast.
        if (resultCode == -1 && requestCode == 1015) {
            Toast.makeText(
                this, getString(R.string.msg_wifi_network_changed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unicorn_settings)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        setSettingsTitle()
        val arrow: Drawable? =
            ContextCompat.getDrawable(baseContext, R.drawable.leftarrow)
        arrow?.setTint(
            ContextCompat.getColor(
                baseContext,
                R.color.black_87_opacity
            )
        )
        this.toolbar?.navigationIcon = arrow
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // A fresh start reads from the intent; a restore reads the keys written by
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            selectedIndex = intent.getIntExtra("CURRENT_SELECTED_INDEX", -1)
            listPosition = intent.getIntExtra("key_unicorn_list_position", -1)

            val isUnicornGen5: Boolean = intent.getBooleanExtra("IS_SKYBELL_GEN5", false)
            camera = CameraUtils.cameraFromIntent(intent, isUnicornGen5)
        } else {
            // Has no default, but onSaveInstanceState always writes this key, so it is present on
            // restore.
            selectedIndex = savedInstanceState.getInt("CURRENT_SELECTED_INDEX")
            val isUnicornGen5: Boolean =
                savedInstanceState.getBoolean("IS_SKYBELL_GEN5", false)
            listPosition = savedInstanceState.getInt("key_unicorn_list_position", -1)
            camera = CameraUtils.cameraFromBundle(savedInstanceState, isUnicornGen5)
        }
        // A missing camera counts as disconnected, so openSetting then allows only 1003, 1020,
        // 1021 and 1027.
        cameraConnected = camera?.isOnline ?: false

        if (savedInstanceState == null) {
            setupFragments()
        } else {
            // On restore, only the pane mode is recomputed, because fragments and their back stack
            // come back from the FragmentManager.
            detailsPaneShown = findViewById<View>(R.id.unicorn_details_container) != null
        }

        var events = "SIMPLEOFFLINEONLINESTATUS"
        // Both subscriptions register this activity as the callback, so each event type arrives in
        // onSuccess.
        EventsBroadcaster.collectEvent(events, DispatcherType.ImmediateMain, this)
        events = "CHANGEREQUESTSUCCESS"
        EventsBroadcaster.collectEvent(events, DispatcherType.ImmediateMain, this
        )

    }

    final override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = menuInflater
        inflater.inflate(R.menu.ding_setup_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Always returns the superclass result, even after handling an item.
        if (item.itemId == android.R.id.home) {
            handleBackNavigation()
        } else if (item.itemId == R.id.camera_enrollment_setup_exit) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        // The item may be absent from the inflated menu, in which case nothing changes.
        val item = menu.findItem(R.id.camera_enrollment_setup_exit)
        if (item != null) {
            if (exitMenuVisible) {
                item.isVisible = true
            } else {
                item.isVisible = false
            }
            // Recolours the whole title with a span from 0 to its length, whether or not the item
            // is visible.
            val titleText = item.title.toString()
            val spannableString = SpannableString(titleText)
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        R.color.black_87_opacity
                    )
                ), 0, spannableString.length, 0
            )
            item.title = spannableString
        }
        return true
    }

    public final override fun onSaveInstanceState(outState: Bundle) {
        var out = outState
        val camera = this.camera
        // When a camera exists, the bundle returned by cameraToBundle is used in place of
        // outState. The index and position are written to whichever bundle results.
        if (null != camera) {
            out = CameraUtils.cameraToBundle(camera, outState)
        }
        out.putInt(
            "CURRENT_SELECTED_INDEX",
            selectedIndex
        )
        out.putInt("key_unicorn_list_position", listPosition)
        super.onSaveInstanceState(out)
    }

}
