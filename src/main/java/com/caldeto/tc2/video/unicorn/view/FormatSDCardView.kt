/*
 * Shows a banner naming a camera and forwards taps on it to a callback. Both constructors inflate
 * and bind the banner once. setCamera then fills the title. setListener must be called before a
 * tap reaches anyone, because a tap with no listener does nothing.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.state.CameraInfo
import com.caldeto.tc2.R
import databinding.FragmentFormatSdCardBannerBinding
import app.unicorn.ui.SdCardCallbacks

class FormatSDCardView : ConstraintLayout {

    private lateinit var binding: FragmentFormatSdCardBannerBinding
    /**
     * Set in setup; setCamera looks up its strings through it and skips the title when it is null.
     */
    private var context: Context? = null
    internal var camera: CameraInfo? = null
    internal var listener: SdCardCallbacks? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setup(context)
    }

    private fun setup(context: Context) {
        this.context = context
        // Inflated without attaching, so inside apply this refers to the banner root, which is
        // added as a child by hand and then bound.
        LayoutInflater.from(context).inflate(
            R.layout.fragment_format_sd_card_banner,
            this, false
        ).apply {
            addView(this)
            binding = FragmentFormatSdCardBannerBinding.bind(this)
            binding.linearLayoutRoot.setOnClickListener {
                // Every tap passes the same fixed flag, 0.
                listener?.onSDCardMessageClick(DEFAULT_FLAG)
            }
        }
    }

    fun setCamera(camera: CameraInfo?) {
        this.camera = camera

        context?.run {
            // With no camera, or a camera without a name, an empty string is formatted into the
            // title.
            binding.tvTitle.text = getString(R.string.msg_sd_card)
                .format(camera?.name ?: "")
        }
    }

    fun setListener(listener: SdCardCallbacks) {
        this.listener = listener
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
