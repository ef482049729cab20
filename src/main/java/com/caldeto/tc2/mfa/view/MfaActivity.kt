/*
 * Hosts the one-time password settings screens. On creation it sets up the toolbar, supplies MFA
 * settings from the cache or the network, posts an update event and shows SetupMfaFragment under
 * tag "e". Fragments are swapped into one container, and each swap is added to the back stack.
 * handleBackNavigation, reached from the up arrow and onPlayerClosed, pops that stack until one
 * entry is left and then finishes with RESULT_OK.
 */
package com.caldeto.tc2.mfa.view

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.view.BaseActivity
import mfarequest.MfaSettingsRequest
import mfarequest.MfaUpdateEvent
import mfaservice.EventBus
import mfaservice.MfaApiClient
import mfaservice.MfaSettingsCallback
import mfasetup.SetupMfaFragment

class MfaActivity : BaseActivity() {

    lateinit var mToolbar: Toolbar

    val pendingArgs = Bundle()

    override fun onPlayerClosed() {
        handleBackNavigation()
    }

    /**
     * Replaces whatever is in the container and records the transaction under tag, so each call
     * adds one back stack entry.
     */
    fun showFragment(fragment: Fragment, fm: FragmentManager, title: String, tag: String) {
        mToolbar.title = title
        val fragmentTransaction = fm.beginTransaction()
        fragmentTransaction.addToBackStack(tag)
        fragmentTransaction.replace(R.id.container_otps, fragment, tag)
        fragmentTransaction.commit()
    }

    fun handleBackNavigation() {
        // The first fragment's own entry counts as one. With only SetupMfaFragment shown the count
        // is 1 and the activity finishes; after one more showFragment it is 2 and back just pops.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Builds a fresh instance of the fragment's class through its public no-argument constructor,
     * carries over the saved state and removes the old fragment; the caller must add the returned
     * one. Any failure, such as a fragment not attached to this manager, is rethrown as a
     * RuntimeException naming the class.
     */
    fun recreateFragment(f: Fragment): Fragment {
        val fm = this.supportFragmentManager
        try {
            val savedState = fm.saveFragmentInstanceState(f)
            val newInstance = f.javaClass.newInstance()
            newInstance.setInitialSavedState(savedState)
            fm.beginTransaction()
                .remove(f)
                .commit()

            return newInstance
        } catch (e: Exception) {
            throw RuntimeException("Cannot re-instantiate fragment " + f.javaClass.name, e)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mfa)

        mToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationIcon(R.drawable.leftarrow)

        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val settingsRequest = MfaSettingsRequest(
            1049,
        )

        // Use the cached settings if present, otherwise fetch them
        val settingsResult = EventBus.settingsCache
        if (settingsResult == null) {
            // On a cache miss the settings arrive through MfaSettingsCallback, which is given the
            // request's retry count.
            MfaApiClient.restManager?.getMFASettings()?.enqueue(
                MfaSettingsCallback(
                    settingsRequest.getmNumberOfRetries(),
                    IntArray(0),
                ),
            )
        } else {
            settingsResult.let {
                // postValue delivers asynchronously, so observers receive the cached settings
                // after onCreate returns.
                EventBus.settingsResult.postValue(Result.Success(it))
            }
        }

        MfaUpdateEvent().run {
            EventBus.post(this)
        }

        val fm = supportFragmentManager

        // After recreation a fragment tagged "e" may already exist. It is restored together with
        // its back stack entry, so only the title is set again.
        val existingFragment = fm.findFragmentByTag("e")
        val title = getString(R.string.msg_one_time_password)
        if (existingFragment == null) {
            showFragment(SetupMfaFragment(), fm, title, "e")
        } else {
            mToolbar.title = title
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> handleBackNavigation()
        }

        // Home is handled and then still passed to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item)
    }

}
