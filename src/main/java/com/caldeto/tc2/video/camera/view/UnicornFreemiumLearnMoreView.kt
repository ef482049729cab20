/*
 * Compound view that inflates the freemium learn-more layout into itself and forwards its two
 * button clicks to a single optional listener. Both constructors run setup, so the layout and the
 * click handlers are in place before the view is used.
 */
package com.caldeto.tc2.video.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.caldeto.tc2.databinding.FreemiumLearnmoreLayoutBinding

class UnicornFreemiumLearnMoreView : ConstraintLayout {
    /**
     * Stays null until setListener is called; clicks before then do nothing.
     */
    private var listener: LearnMoreListener? = null

    private lateinit var binding: FreemiumLearnmoreLayoutBinding

    private lateinit var learnMoreButton: Button
    private lateinit var closeButton: AppCompatImageView

    private var viewContext: Context? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        setup(context)
    }

    /**
     * Replaces any previous listener; only the latest one receives clicks.
     */
    fun setListener(listener: LearnMoreListener) {
        this.listener = listener
    }

    interface LearnMoreListener {
        fun onLearnMoreClicked()
        fun onCloseClicked()
    }

    /**
     * Inflates with attachToRoot true, so the layout's children are added directly to this
     * ConstraintLayout. The click handlers read listener at click time, so a listener set later
     * still works.
     */
    fun setup(context: Context) {
        viewContext = context
        binding =
            FreemiumLearnmoreLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        learnMoreButton = binding.freemiumLearnMoreText
        closeButton = binding.freemiumLearnMoreClose

        learnMoreButton.setOnClickListener {
            listener?.onLearnMoreClicked()
        }

        closeButton.setOnClickListener {
            listener?.onCloseClicked()
        }
    }
}
