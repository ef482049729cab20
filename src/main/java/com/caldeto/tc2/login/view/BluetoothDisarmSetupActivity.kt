/*
 * Shows the Bluetooth disarm setup screen: it gives the shared blank layout's toolbar the
 * setup-instruction title and a back arrow, then places a BluetoothDisarmSetupFragment in the
 * container under tag "a". If the fragment manager already holds a fragment with that tag, that
 * fragment is reused.
 */
package com.caldeto.tc2.login.view

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseActivity

class BluetoothDisarmSetupActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blank_common)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.setup_instruction)
        toolbar.setNavigationIcon(R.drawable.leftarrow)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        var fragment = supportFragmentManager
            .findFragmentByTag("a")
        if (fragment == null) {
            fragment = BluetoothDisarmSetupFragment()
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment, "a")
        transaction.commit()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // The toolbar's up arrow acts as a back press, but the return value still comes from
            // the superclass.
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
