/*
 * Takes the date-filter screen's result. On RESULT_OK it copies the start_date and end_date extras
 * into the fragment's event filter and reloads events; any other result code leaves the filter
 * untouched.
 */
package com.caldeto.tc2.events.adapter

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class DateFilterResultCallback(val fragment: DispatchEventsFragment) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val requestCode = DispatchEventsFragment.REQUEST_CODE
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val fromDate = intent?.getStringExtra("start_date")
            val toDate = intent?.getStringExtra("end_date")
            fragment.mEventFilter.startDate = fromDate
            fragment.mEventFilter.endDate = toDate
            fragment.loadEvents()
        }
    }
}
