/*
 * Shows the biometric setup screen with a toolbar, a learn-more link and an enroll button. The
 * enroll button and the toolbar's home item both hand control back to the host activity. The
 * enroll button goes through BiometricSetupListener, and the home item calls finishWithResult, so
 * the host must be a BiometricSetupActivity. The navigation icon instead calls the activity's
 * plain finish, which sets no result of its own.
 */
package com.caldeto.tc2.core.biometric.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity

import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment
import app.cardbrand.HelpLauncher
import location.GeofenceSync

import java.util.Objects

class BiometricSetupFragment : BaseFragment(), View.OnClickListener {
    ////////////////////////////////////////Base Methods below////////////////////
    /**
     * see [BaseFragment.onCreateView]
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_biometric_setup, container, false)
        val mToolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        val learnMore = rootView.findViewById<View>(R.id.biometric_learnmore)
        learnMore.setOnClickListener(this)
        val btnEnroll = rootView.findViewById<View>(R.id.biometric_btn_done)
        btnEnroll.setOnClickListener(this)
        mToolbar.title = getString(R.string.biometric_setup_camel_case)
        mToolbar.setNavigationIcon(R.drawable.leftarrow)
        // The toolbar setup is skipped when the fragment is not attached to an AppCompatActivity.
        val activity = activity as AppCompatActivity?
        if (activity != null) {
            activity.setSupportActionBar(mToolbar)
            mToolbar.setNavigationOnClickListener { activity.finish() }
            // Right after setSupportActionBar the support action bar is expected to be present,
            // and the !! throws if it is not.
            val actionBar: ActionBar? = activity.getSupportActionBar()!!
            actionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment would not receive onOptionsItemSelected for the home
        // item.
        setHasOptionsMenu(true)
    }

    /**
     * see [BaseFragment.onOptionsItemSelected]
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            (Objects.requireNonNull(
                activity
            ) as BiometricSetupActivity).finishWithResult()
        }
        // Returns false even for home, so the event is not marked as consumed here.
        return false
    }

    ////////////////////////////////////End of base methods////////////////////////////
    /**
     * see [View.OnClickListener.onClick]
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.biometric_learnmore) {
            val activity: FragmentActivity? = activity
            if (activity != null) {
                GeofenceSync.isEmeaLocation()
                // The help page opens only while an activity is attached.
                HelpLauncher.launch(activity, "35")
            }
        } else if (id == R.id.biometric_btn_done) {
            (Objects.requireNonNull(
                activity
            ) as BiometricSetupListener).onEnrollRequested()
        }
    }

    /**
     * Single call back being implemented by activity (No point in implementing for wizard activity)
     */
    interface BiometricSetupListener {
        /**
         * Callback will be through this interface
         */
        fun onEnrollRequested()
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
