package com.caldeto.tc2.events.adapter

import android.app.Activity
import androidx.activity.result.ActivityResult
import resultcallback.ActivityResultListener

class DateFilterResultCallback(val fragment: DispatchEventsFragment) : ActivityResultListener {

    override fun onActivityResult(result: Any?) {
        // Any result that is not an ActivityResult throws ClassCastException here.
        val result = result as ActivityResult
        val requestCode = DispatchEventsFragment.REQUEST_CODE
        // Only RESULT_OK applies the dates. A cancelled filter screen leaves the filter and list
        // untouched.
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
