/*
 * Hosts the Alexa integration screen: it styles a toolbar with white text on a dark background,
 * makes it the support action bar, hides the shared elevation view and places an
 * AlexaIntegrationFragment into the frame layout under a fixed tag. The toolbar's up arrow ends
 * the activity through onOptionsItemSelected.
 */
package com.caldeto.tc2.core.view.alexa

import app.alexa.view.AlexaIntegrationFragment
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseActivity

/**
 * An [BaseActivity] subclass.
 *
 */
internal class AlexaIntegrationActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any use, which lateinit requires.
     */
    private lateinit var toolbar: Toolbar

    private val tag = "alexaIntegration"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alexa_integration)

        findViewById<View>(R.id.elevation_view).setVisibility(View.GONE)

        toolbar = findViewById(R.id.toolbar)
        toolbar.setTitleTextColor(
            ContextCompat.getColor(
                this,
                R.color.white,
            ),
        )
        toolbar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.black_80_opacity,
            ),
        )
        toolbar.setNavigationIcon(R.drawable.ic_leftarrow_white)

        applyStatusBarColor(R.color.black) // set status bar black

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.alexa)) // set title
            actionBar.setDisplayHomeAsUpEnabled(true) // home button display
            actionBar.show()
        }

        // load fragment
        val fragmentManager = supportFragmentManager
        // After recreation the FragmentManager holds the restored fragment under this tag, so
        // replace puts back that same instance instead of a fresh one.
        val fragment = fragmentManager.findFragmentByTag(tag) ?: AlexaIntegrationFragment()

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.alexa_integration_frame_layout,
            fragment,
            tag,
        ).commit()
    }

    /**
     * Returns true for every item, so no selection goes on to the default handling; only the home
     * item finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        return true
    }
}
