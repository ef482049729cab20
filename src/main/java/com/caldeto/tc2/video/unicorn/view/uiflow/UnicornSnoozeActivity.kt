package com.caldeto.tc2.video.unicorn.view.uiflow

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.unicorn.util.CameraUtils.CameraHelper as UnicornUtils
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.video.model.camera.UnicornCamera
import app.camera.setup2.SnoozeFragment

class UnicornSnoozeActivity : BaseActivity() {

    val snoozeFragmentTag: String = "snooze_fragment_id"
    var snoozeFragment: SnoozeFragment? = null
    var toolbar: Toolbar? = null
    var listPosition: Int = -1
    var unicornCamera: UnicornCamera? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unicorn_settings)

        // A first launch reads the position and camera from the intent, and a re-creation reads
        // them from the saved state. The position is -1 when the key is absent.
        if (savedInstanceState == null) {
            listPosition = intent.getIntExtra("key_unicorn_list_position", -1)
            unicornCamera = UnicornUtils.cameraFromIntent(intent, false) as? UnicornCamera
        } else {
            listPosition = savedInstanceState.getInt("key_unicorn_list_position", -1)
            unicornCamera = UnicornUtils.cameraFromBundle(savedInstanceState, false) as? UnicornCamera
        }

        val fragmentManager = supportFragmentManager

        //using fragment manager to fetch the fragment
        snoozeFragment = fragmentManager.findFragmentByTag(snoozeFragmentTag) as SnoozeFragment?

        if (snoozeFragment == null) {
            val camera = unicornCamera
            snoozeFragment = SnoozeFragment().apply {
                // Without a camera the fragment is created with no arguments.
                arguments = if (camera != null) UnicornUtils.cameraToBundle(camera, null) else null
            }
        }

        snoozeFragment?.apply {
            //adding it to fragment manager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.unicorn_settings_container, this, snoozeFragmentTag)
            fragmentTransaction.commit()
        }

        toolbar?.setTitle(getString(R.string.snooze_notifications))

        // The toolbar is looked up here, before it is titled and made the action bar. The title
        // call above runs while the field is still unset.
        toolbar = findViewById(R.id.toolbar)
        if (toolbar != null) {
            toolbar?.setNavigationIcon(R.drawable.leftarrow)

            // Sets the Toolbar to act as the ActionBar for this Activity window.
            // Make sure the toolbar exists in the activity and is not null
            toolbar?.setTitle(getString(R.string.snooze_notifications))
            setSupportActionBar(toolbar)
        }

        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }


    /**
     * Override onOptionsItemSelected to get a callback action on the menu items.
     *
     * @param item selected menu item
     * @return boolean true for handled, false to not handle.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity, but the item is still passed to super, whose result is
        // returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Back always finishes the activity without going through super, so no fragment back stack
        // is popped first.
        this.finish()
    }
}
