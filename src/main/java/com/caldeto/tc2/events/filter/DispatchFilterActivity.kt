/*
 * Hosts EventFilterFragment on a screen with a back toolbar and returns the chosen date range to
 * the activity that started it. When the fragment reports a range, the activity builds a result
 * intent from its requestCode extra, adds start_date and end_date, sets RESULT_OK and closes. Back
 * and up close the screen without a result.
 */
package com.caldeto.tc2.events.filter

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.view.BaseActivity

class DispatchFilterActivity : BaseActivity(),
    EventFilterFragment.DateRangeListener {
    private var toolbar: Toolbar? = null
    /**
     * requestCode falls back to -1 when the starting intent did not carry it.
     */
    override fun onDateRangeSelected(startDate: String?, endDate: String?) {
        val intent =
            DeviceUtils.createResultIntent(getIntent().getIntExtra("requestCode", -1))
        intent.putExtra("start_date", startDate)
        intent.putExtra("end_date", endDate)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * setResult is not called on this path, so the caller receives RESULT_CANCELED.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_events)
        val supportFragmentManager = supportFragmentManager
        val index = EventFilterFragment.DEFAULT_INDEX
        // A fragment already registered under tag "a" is reused, and either way it gets
        // this activity as listener.
        var eventFragment: Fragment? = supportFragmentManager.findFragmentByTag("a")
        if (eventFragment == null) {
            eventFragment =
                EventFilterFragment().apply {
                    listener = this@DispatchFilterActivity
                }
            supportFragmentManager.beginTransaction().add(
                R.id.filter_container, eventFragment,
                "a"
            ).commit()
        } else {
            (eventFragment as? EventFilterFragment)?.listener = this
        }
        toolbar = findViewById<Toolbar?>(R.id.toolbar)

        if (toolbar != null) {
            toolbar!!.setNavigationIcon(R.drawable.leftarrow)
            if (toolbar != null) {
                toolbar!!.setTitle(getString(R.string.filters))
            }
            setSupportActionBar(this.toolbar)
        }

        if (getSupportActionBar() != null) {
            val supportActionBar = getSupportActionBar()
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen like back, and the call still falls through to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
