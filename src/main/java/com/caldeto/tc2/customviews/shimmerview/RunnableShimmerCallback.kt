/*
 * Adapts a Runnable into a ShimmerCallback, running it when the shimmer finishes.
 */
package com.caldeto.tc2.customviews.shimmerview

import android.view.View

class RunnableShimmerCallback(private val action: Runnable) : ShimmerPainter.ShimmerCallback {
    override fun onShimmerFinished(view: View) {
        action.run()
    }
}
