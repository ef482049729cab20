/*
 * Banner layout that inflates its own content, adds it as a child and checks that both the stop
 * button and the title view exist. If either is missing, construction fails with an exception.
 */
package com.caldeto.tc2.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import viewutils.ViewFinder

class WalkTestModeView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : RelativeLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    
    init {
        setup(context)
    }

    private fun setup(context: Context) {
        // The layout is inflated with attachToRoot false and then added explicitly, so the
        // inflated root becomes a child of this layout.
        val rootView = LayoutInflater.from(context).inflate(R.layout.fragment_omaha_walk_test_banner, this, false)
        addView(rootView)
        // id of the first required child that could not be found
        var missingViewId = R.id.stop_walk_test_button
        val mStopWalkTestButton = ViewFinder.findChildViewById(rootView, R.id.stop_walk_test_button) as TCTextView?
        if (mStopWalkTestButton != null) {
            // missingViewId is moved forward before each lookup, so the exception names the view
            // whose lookup failed.
            missingViewId = R.id.walk_test_title
            val mWalkTestTitle = ViewFinder.findChildViewById(rootView, R.id.walk_test_title) as TCTextView?
            if (mWalkTestTitle != null) {
                mStopWalkTestButton.setOnClickListener {
                }
                return
            }
        }
        // This line is reached only when a lookup returned null. The id is resolved to its
        // resource name for the error message.
        val resourceName = rootView.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    fun setListener(listener: SensorAlarmMarker) {

    }
}
