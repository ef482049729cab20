/*
 * Swaps the inherited portrait controls for the landscape button layout. Each constructor clears
 * the children present after the superclass constructor, inflates the landscape layout into this
 * view, and runs the inherited setup on it.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.caldeto.tc2.R

class FenixLandscapeView : FenixAdditionalControlsPortraitView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        removeAllViews()
        // With attachToRoot true, inflate returns this view itself, so setup wires the newly added
        // buttons.
        LayoutInflater.from(context).inflate(R.layout.fenix_landscape_buttons, this, true)
                .apply {
                    setup(this)
                }
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.fenix_landscape_buttons, this, true)
                .apply {
                    setup(this)
                }
    }
}
