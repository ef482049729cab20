/*
 * A screen with a back-arrow toolbar and one button that hands off to the companion app through
 * UIUtils. Both the back arrow and a closed player finish it.
 */
package com.caldeto.tc2.login.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.BaseActivity

/**
 * Explains how the system is linked to the smart-speaker companion app, and opens that app.
 */
class GoogleHomeIntegrationActivity : BaseActivity() {
    /**
     * Finishes the screen when the base activity reports that its player closed.
     */
    override fun onPlayerClosed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_home_integration)
        // The !! makes a layout that lacks these ids fail at creation rather than later.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.title = getString(R.string.hey_google)
        toolbar.setNavigationIcon(R.drawable.leftarrow)
        toolbar.setNavigationOnClickListener { finish() }
        findViewById<View>(R.id.open_google_home)!!.setOnClickListener {
            UIUtils.openChromecastApp(this)
        }
    }
}
