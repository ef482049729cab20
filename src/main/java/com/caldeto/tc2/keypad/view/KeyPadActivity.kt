/*
 * Hosts either a user-code keypad or a SecurityKeyPadFragment in keypad_container, chosen by the
 * SECURITY_KEYPAD extra. It falls back to the user-code keypad when there are no extras. For a
 * security keypad opened from the nav bar at a location with more than one partition, the toolbar
 * becomes a partition picker. Tapping it asks the fragment to toggle its partition list, and each
 * toggle or selection rewrites the shown partition name and spins the dropdown arrow half a turn.
 * The selected name is saved and restored across recreation, and leaving through the up button
 * sets a result built from the requestCode extra.
 */
package com.caldeto.tc2.keypad.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction
import app.helper.AppHelper
import app.keypad.UserCodeFragment
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.customviews.TCTextView

/**
 * This class contains the view logic of a keypad
 */
class KeyPadActivity : BaseActivity(), SecurityKeyPadFragment.PartitionSwitchListener {
    /**
     * The last non-null name passed to onPartitionSelected. It is saved only while a security
     * keypad fragment is held.
     */
    var selectedPartitionName: String? = null
    var locationNameTextView: TCTextView? = null
    var dropdownArrow: ImageView? = null
    /**
     * Set only on the security keypad path and null for the user-code keypad. While it is null,
     * toolbar taps do nothing and no partition name is saved.
     */
    var securityKeypadFragment: SecurityKeyPadFragment? = null
    /**
     * Arrow angle in degrees. Starting at 0, the first toggle animates 0→180 and the next
     * 180→360, so the arrow alternates.
     */
    var rotation = 0
    val rotationStep = 180
    /**
     * The partition list's visibility is captured before onPartitionSelected(null) runs; that call
     * keeps the current name and rotates the arrow. The earlier visibility is then handed to the
     * fragment. Nothing happens until the fragment's partition list exists.
     */
    val toolbarClickListener = View.OnClickListener {
        if (null != securityKeypadFragment) {
            securityKeypadFragment?.partitionRecyclerView?.let {
                val visibility = it.visibility
                onPartitionSelected(null)
                securityKeypadFragment?.onToolbarClicked(visibility)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keypad)
        locationNameTextView = findViewById(R.id.location_name_text_view)
        dropdownArrow = findViewById(R.id.dropdown_arrow)
        val fm = supportFragmentManager
        val intent = intent
        var initialized = false

        if (intent != null) {
            val extras = intent.extras
            if (null != extras) {
                val isSecurityKeypad = extras.getBoolean("SECURITY_KEYPAD")
                val ft: FragmentTransaction?
                if (!isSecurityKeypad) {
                    // A fragment already restored under the "keypad" tag is reused, and a new
                    // UserCodeFragment is built only when none is found.
                    val keyPadFragment = fm.findFragmentByTag("keypad")
                    ft = fm.beginTransaction()
                    ft!!.replace(R.id.keypad_container, keyPadFragment ?: UserCodeFragment(), "keypad")
                    ft.commit()
                    initialized = true
                } else {
                    // After recreation the fragment manager already holds the fragment under this
                    // tag. A new one is built only when none is found, with isFromNavBar copied
                    // into its arguments.
                    securityKeypadFragment =
                        fm.findFragmentByTag("security_keypad") as SecurityKeyPadFragment?
                    if (null == securityKeypadFragment) {
                        val aBoolean = extras.getBoolean("isFromNavBar")
                        val securityFragment = SecurityKeyPadFragment()
                        val bundle = Bundle()
                        bundle.putBoolean("isFromNavBar", aBoolean)
                        securityFragment.arguments = bundle
                        securityKeypadFragment = securityFragment
                    }
                    val keypadFragment = securityKeypadFragment
                    if (null != keypadFragment) {
                        ft = fm.beginTransaction()
                        ft!!.replace(R.id.keypad_container, keypadFragment, "security_keypad")
                        ft.commit()
                        initialized = true
                    }
                }
            }
        }

        // Covers a missing intent, missing extras, or no security fragment; in each case the
        // user-code keypad is shown.
        if (!initialized) {
            val keyPadFragment = fm.findFragmentByTag("keypad")
            val ft = fm.beginTransaction()
            ft.replace(R.id.keypad_container, keyPadFragment ?: UserCodeFragment(), "keypad")
            ft.commit()
        }
        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        if (null != toolBar) {
            setSupportActionBar(toolBar)
            toolBar.title = ""
            toolBar.setNavigationIcon(R.drawable.leftarrow)
            // The picker needs a current location with more than one partition and isFromNavBar
            // set. In every other case the toolbar shows the keypad title and hides the arrow.
            val showPartition = (AppHelper.getCurrentLocation() != null
                    && AppHelper.getCurrentLocation().partitionCount > 1)
            if (showPartition) {
                if (intent.extras != null && intent.extras!!.getBoolean("isFromNavBar")) {
                    // Registering this activity routes the fragment's partition choices to
                    // onPartitionSelected.
                    securityKeypadFragment?.partitionSwitchListener = this
                } else {
                    toolBar.title = getString(R.string.keypad)
                    toolBar.findViewById<View>(R.id.dropdown_arrow).visibility = View.GONE

                }
            } else {
                toolBar.title = getString(R.string.keypad)
                toolBar.findViewById<View>(R.id.dropdown_arrow).visibility = View.GONE
            }
        }
        setSupportActionBar(toolBar)
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<View>(R.id.toolbar_layout).setOnClickListener(toolbarClickListener)
        // On recreation the saved name is restored. If the partition list is already visible, the
        // arrow's rotation property is set straight to 180 degrees without animating.
        if (null != savedInstanceState && null != securityKeypadFragment) {
            selectedPartitionName = savedInstanceState.getString("selected_partition_name_tag")
            locationNameTextView?.setValidText(selectedPartitionName)
            val partitionRecycler = securityKeypadFragment?.partitionRecyclerView
            if (null != partitionRecycler) {
                val isExpandedPartition = partitionRecycler.visibility
                if (isExpandedPartition == View.VISIBLE) {
                    dropdownArrow?.rotation = rotationStep.toFloat()
                }
            }

        }
    }

    override fun onPlayerClosed() {
        // requestCode defaults to -1 when the extra is absent; the !! below throws only when the
        // activity has no intent.
        val requestCode = if (null != intent) intent.getIntExtra(
            "requestCode",
            -1
        ) else null
        val extras: Intent? = DeviceUtils.createResultIntent(requestCode!!)
        // The result code is always DEFAULT_REQUEST_CODE (0); the request code travels in the
        // intent from DeviceUtils.
        setResult(DEFAULT_REQUEST_CODE, extras)
        setBackCallbackEnabled(false)
        onBackPressed()
    }

    private fun rotateArrow() {
        rotation %= 360
        rotation += rotationStep
        // The animation pivots on the arrow's centre. fillAfter keeps the end angle on screen,
        // because the view's rotation property itself is left unchanged.
        val rotate: Animation = RotateAnimation(
            (rotation - rotationStep).toFloat(), rotation.toFloat(),
            ((dropdownArrow?.width ?: 0) / 2.0).toFloat(),
            ((dropdownArrow?.height ?: 0) / 2.0).toFloat()
        )
        rotate.duration = resources.getInteger(R.integer.security_card_animation_duration)
            .toLong()
        rotate.fillAfter = true
        dropdownArrow?.startAnimation(rotate)
    }

    override fun onPartitionSelected(partitionName: String?) {
        // A null name, as sent by a toolbar tap, keeps the previous name, but the text is still
        // rewritten and the arrow still rotates.
        if (null != partitionName) {
            selectedPartitionName = partitionName
        }
        locationNameTextView?.setValidText(selectedPartitionName)
        rotateArrow()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up button runs onPlayerClosed so the result is set before the activity closes.
            // The superclass still receives the item afterwards.
            onPlayerClosed()
        }
        return super.onOptionsItemSelected(item)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The key matches the one read back in onCreate, and it is written only when a security
        // keypad is shown.
        if (null != securityKeypadFragment) {
            outState.putString("selected_partition_name_tag", selectedPartitionName)
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
