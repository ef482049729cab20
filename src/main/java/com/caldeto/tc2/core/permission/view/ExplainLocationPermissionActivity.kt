/*
 * Hosts a LocationPermissionFragment and acts as its LocationStateListener, then returns a result
 * intent to whoever started this activity. It reads a permission list, a result code and a
 * notification id from the intent extras, or from the saved bundle after recreation, and gives the
 * notification id to the fragment as lastRequestId. Once the state is reported as granted, it asks
 * for each listed permission one at a time through a queue. Each platform result either moves on
 * to the next permission or ends the flow as denied. The activity always finishes with RESULT_OK,
 * and the outcome is carried in extra_grant_result.
 */
package com.caldeto.tc2.core.permission.view

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.caldeto.tc2.R
import com.caldeto.tc2.core.permission.LocationStateListener
import com.caldeto.tc2.core.utils.PermissionUtils
import com.caldeto.tc2.core.view.BaseActivity
import java.util.concurrent.ArrayBlockingQueue
import app.location2.LocationPermissionFragment

class ExplainLocationPermissionActivity : BaseActivity(), LocationStateListener {

    /**
     * This value is also the request code for requestPermissions, and it is echoed back in the
     * result, so results that carry another code are ignored.
     */
    private var resultCode: Int = 0
    /**
     * A value of -1 means no notification id, and it is passed on to the fragment as
     * lastRequestId.
     */
    private var notificationId: Long = -1

    private lateinit var permissions: Array<String>
    /**
     * Stays null until onStateChanged(true) is called, and onSaveInstanceState does not store it.
     */
    private var pendingPermissions: ArrayBlockingQueue<String>? = null

    init {
        permissions = arrayOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_explain_permission)

        val intent = intent

        // getInt and getLong return 0 for a key missing from a bundle that exists, so
        // notificationId keeps -1 only when the intent has no extras at all.
        intent?.extras?.let {
            if (it.getStringArray("extra_permission_list") != null) {
                permissions = it.getStringArray("extra_permission_list") as Array<String>
            }
        }
        intent?.extras?.let {
            resultCode = it.getInt("extra_result_code")
        }
        intent?.extras?.let {
            notificationId = it.getLong("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ID")
        }


        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and the fields are read from the saved bundle instead.
        if (savedInstanceState == null) {

            val fragment = LocationPermissionFragment()
            fragment.lastRequestId = notificationId


            val fragmentManager = supportFragmentManager

            var transaction = fragmentManager.beginTransaction()

            transaction.replace(
                com.caldeto.tc2.R.id.activity_container,
                fragment,
                "ExpalianPermissionFragmentId"
            )
            transaction.commit()
        } else {
            permissions = savedInstanceState.getStringArray("extra_permission_list") as Array<String>
            resultCode = savedInstanceState.getInt("extra_result_code")
            // Here the default of -1 is given explicitly, unlike the read from the intent above.
            notificationId = savedInstanceState.getLong("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ID", -1L)
        }

    }


    /**
     * On grant, every listed permission is queued in order in a fair queue and the first request
     * starts; on denial, the activity finishes at once with every permission marked denied.
     */
    override fun onStateChanged(isGranted: Boolean) {
        if (isGranted) {
            permissions.contentToString()
            // An empty permission list still gets a capacity of 1, as ArrayBlockingQueue rejects a
            // capacity of 0.
            pendingPermissions = ArrayBlockingQueue<String>(maxOf(1, permissions.size), true)
            // The queue's capacity equals the list size, or 1 for an empty list, so addAll always
            // fits.
            pendingPermissions?.addAll(permissions)
            requestNextPermission()
        } else {
            finishWithDenied()
        }
    }

    /**
     * Every listed permission is reported as PERMISSION_DENIED, including any that were granted
     * earlier in the queue; for two permissions the result is [-1, -1].
     */
    fun finishWithDenied() {
        val not_granted_array = mutableListOf<Int>()
        for (i in permissions)
            not_granted_array.add(PackageManager.PERMISSION_DENIED)

        val intent = Intent()
        intent.putExtra("extra_permission_list", permissions)
        intent.putExtra("extra_result_code", resultCode)
        intent.putExtra(
            "extra_grant_result",
            not_granted_array.toIntArray()
        )
        // The requestCode is copied from the launching intent, and it is -1 when that extra is
        // absent.
        intent.putExtra("requestCode", getIntent().getIntExtra("requestCode", -1))
        setResult(RESULT_OK, intent)
        finish()

    }

    // Requests the queued permissions one at a time and finishes once the queue is empty
    private fun requestNextPermission() {
        // poll returns null on an empty queue, and the safe call also gives null when there is no
        // queue. Both cases fall into the granted branch, so with two permissions the third call
        // is the one that finishes.
        val nextPermission = pendingPermissions?.poll()
        if (nextPermission != null)
            requestPermissions(arrayOf(nextPermission), resultCode)
        else {
            // Reached only after each queued request came back granted, so every entry is
            // PERMISSION_GRANTED, and an empty list gives an empty array.
            var grantResult: ArrayList<Int> = ArrayList();
            for (i in permissions)
                grantResult.add(PackageManager.PERMISSION_GRANTED)

            val intent = Intent()
            intent.putExtra("extra_permission_list", permissions)
            intent.putExtra("extra_result_code", resultCode)
            intent.putExtra("extra_grant_result", grantResult.toIntArray())
            intent.putExtra("requestCode", getIntent().getIntExtra("requestCode", -1))
            setResult(RESULT_OK, intent)
            finish()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // When PermissionUtils.allGranted reports true, the next queued permission is requested;
        // otherwise the flow ends as denied.
        if (requestCode == resultCode)
            if (PermissionUtils.allGranted(grantResults))
                requestNextPermission()
            else {
                finishWithDenied()
            }
    }

    /**
     * Saves the three values read in onCreate so that recreation restores them, but the pending
     * queue is not saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArray("extra_permission_list", permissions)
        outState.putInt("extra_result_code", resultCode)
        outState.putLong("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ID", notificationId)
        super.onSaveInstanceState(outState)
    }


}
