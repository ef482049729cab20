/*
 * Hosts WebViewFragment under a toolbar titled with the settings string, whose up arrow closes the
 * activity. The intent's intent_key_help_shift extra is copied into the fragment arguments,
 * falling back to empty text when it is absent.
 */
package com.caldeto.tc2.core.webview.view

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseActivity

internal class TCHelpShiftWebViewActivity : BaseActivity() {
    private var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tchelp_shift_web_view)
        val willLoadUrlEventId = intent.getStringExtra("intent_key_help_shift") ?: ""
        val webViewFragment = WebViewFragment()
        val bundle = Bundle()
        bundle.putString("intent_key_help_shift", willLoadUrlEventId)
        webViewFragment.arguments = bundle
        // Added only on first creation; after recreation the FragmentManager restores the earlier
        // fragment with its arguments, and the instance built above goes unused.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.container,
                    webViewFragment,
                    "TCHelpShiftWebViewFragment",
                )
                .commit()
        }
        toolbar = findViewById(R.id.toolbar)
        toolbar?.let {
            it.setNavigationIcon(R.drawable.leftarrow)
            it.title = this.getString(R.string.settings)
            // Installed as the action bar only when the layout has a toolbar; otherwise
            // supportActionBar may be null and the next call does nothing.
            setSupportActionBar(toolbar)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.toString()
        // Finishes on any menu item, not only home, and then still passes the item to the default
        // handling.
        finish()
        return super.onOptionsItemSelected(item)
    }
}
