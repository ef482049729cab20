package com.caldeto.tc2.events.filter.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.events.data.model.EventFilter

/**
 * FiltersActivity hosts the Filters fragment and handle
 * if any of the filter selected and send back the requested filter to the calling activity
 */
class FiltersActivity : BaseActivity(), FiltersFragment.FilterSelectedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_events)
        val toolbar = findViewById<Toolbar>(R.id.toolbar) as Toolbar
        toolbar.setTitle(getString(R.string.activity_filters))
        toolbar.setNavigationIcon(R.drawable.leftarrow)

        setSupportActionBar(toolbar)
        // Relies on setSupportActionBar having installed the toolbar just above. Without it, the
        // !! throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Reuses the fragment tagged "FiltersFragment" if one exists. The listener is attached
        // to either the new or the reused one.
        var fragment = supportFragmentManager.findFragmentByTag("FiltersFragment") as Fragment?
        if (fragment == null) {
            fragment = FiltersFragment().apply { listener = this@FiltersActivity }
            supportFragmentManager.beginTransaction()
                .add(R.id.filter_container, fragment, "FiltersFragment")
                .commit()
        } else {
            (fragment as? FiltersFragment)?.listener = this
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The Up arrow is routed to the back dispatcher, then passed on to super.
        if (id == android.R.id.home) onBackPressedDispatcher.onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * This callback is invoked from the FiltersFragment through the onFilterSelected.
     * Receives the filter and send back it to the calling screen
     */
    override fun onFilterSelected(eventFilter: EventFilter?) {
        val fromIntent = intent
        // Falls back to -1 when the caller sent no "requestCode".
        val resultCode = fromIntent.getIntExtra("requestCode", -1)

        val responseIntent = DeviceUtils.createResultIntent(resultCode)
        // The caller reads the result under "event_filter_tag". The filter may be null.
        responseIntent.putExtra("event_filter_tag", eventFilter)
        setResult(Activity.RESULT_OK, responseIntent)

        finish()
    }

    override fun onPlayerClosed() {
        // Cancelling returns an empty Intent, so the caller receives no extras.
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }
}
