/*
 * Hosts the clips search fragment in the filter container and acts as its listener, so the search
 * result comes back through this activity. A search model from the fragment is put into a result
 * intent and returned with RESULT_OK, and the activity finishes. Closing the player returns
 * RESULT_CANCELED instead. The screen is locked to portrait.
 */
package com.caldeto.tc2.events.filter.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.events.data.model.ClipsSearchModel

/**
 * Hosts the Clips Search fragment and returns the chosen search model
 */
class ClipsSearchActivity : BaseActivity(), ClipsSearchFragment.ClipsSearchListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_events)
        val toolbar = findViewById<Toolbar>(R.id.toolbar) as Toolbar
        toolbar.setTitle(getString(R.string.search_clips))
        toolbar.setNavigationIcon(R.drawable.leftarrow)

        setSupportActionBar(toolbar)

        // Looks up the fragment by tag "a" so an existing instance is reused. The listener is set
        // on either the new or the reused one.
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag("a")
        // The fragment manager can already hold a restored instance under this tag, and adding a
        // second one would stack two fragments in the same container.
        if (fragment == null) {
            fragment = ClipsSearchFragment().apply { mListener = this@ClipsSearchActivity }
            supportFragmentManager.beginTransaction()
                .add(R.id.filter_container, fragment, "a")
                .commit()
        } else {
            (fragment as? ClipsSearchFragment)?.mListener = this
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun applyOrientationPolicy() {
        // Portrait is forced whatever the device or its rotation setting.
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow is routed to the back dispatcher, so it acts like the system back
        // button; super's result is still returned.
        if (id == android.R.id.home) onBackPressedDispatcher.onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onSearchResults(clipsSearchModel: ClipsSearchModel?) {
        val fromIntent = intent
        // When the launching intent has no "requestCode" extra, -1 is passed on to
        // createResultIntent.
        val resultCode = fromIntent?.getIntExtra("requestCode", -1) ?: -1

        val responseIntent = DeviceUtils.createResultIntent(resultCode)
        // The model may be null; it is stored as-is under "clips_search_tag".
        responseIntent.putExtra("clips_search_tag", clipsSearchModel)
        setResult(Activity.RESULT_OK, responseIntent)

        finish()
    }

    override fun onPlayerClosed() {
        // An empty intent goes back, so the caller gets no search model.
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }
}
