/*
 * Hosts FeedbackFragment in a blank layout that has a toolbar with a back arrow. It passes the
 * launching intent's "rating" extra to the fragment as an argument. Leaving through the toolbar's
 * up button or through onPlayerClosed hides the soft keyboard and logs a "Cancel" analytics event.
 * Only the up button also finishes the activity.
 */
package com.caldeto.tc2.core.feedback.view

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.helper.AppHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.core.view.BaseActivity

class FeedbackActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blank_common)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar?.let {
            it.title = getString(R.string.feedback)
            it.setNavigationIcon(R.drawable.leftarrow)
        }
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // The fragment is added only on first creation. After recreation the FragmentManager
        // restores it, and adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            val i = intent
            // When the intent has no "rating" extra, the value is 0.
            val rating = i.getIntExtra("rating", 0)
            val feedbackFragment: Fragment = FeedbackFragment()
            val bundle = Bundle()
            bundle.putInt("rating", rating)
            feedbackFragment.arguments = bundle

            val manager: FragmentManager = supportFragmentManager
            val t = manager.beginTransaction()
            t.add(R.id.container, feedbackFragment, "feedback_screen")
            t.commit()
        }
    }

    /**
     * Hides the keyboard for whichever view has focus and logs the cancel event, but leaves the
     * activity open.
     */
    override fun onPlayerClosed() {
        val view = currentFocus
        view?.let { UIUtils.hideKeyboard(this, it) }
        AppHelper.trackEventWithCategory(
            this,
            "Rate app - Feedback form",
            "Action",
            "Cancel"
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow hides the keyboard, logs the cancel event and finishes the activity. It
        // then still falls through to the superclass handler.
        if (item.itemId == android.R.id.home) {
            val view = currentFocus
            view?.let { UIUtils.hideKeyboard(this, it) }
            AppHelper.trackEventWithCategory(
                this,
                "Rate app - Feedback form",
                "Action",
                "Cancel"
            )
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
