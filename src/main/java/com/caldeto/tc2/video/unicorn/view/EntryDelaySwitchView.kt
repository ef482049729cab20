/*
 * Custom layout that inflates the entry-delay switch layout into itself and exposes the switch's
 * checked state for reading and setting. Both constructors run setUp, so the binding exists before
 * any caller can reach setSwitchChecked or isSwitchChecked.
 */
package com.caldeto.tc2.video.unicorn.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.caldeto.tc2.R
import app.databinding.FragmentEntryDelaySwitchBinding
import app.unicorn.ui.UnicornListener

class EntryDelaySwitchView : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setUp(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setUp(context)
    }

    /**
     * Set in setUp, which every constructor calls.
     */
    private lateinit var binding: FragmentEntryDelaySwitchBinding

    private fun setUp(context: Context) {
        // The layout is inflated without attaching and then added, so its root becomes this view's
        // only child here and the binding is bound to that root.
        val viewLayout = LayoutInflater.from(context).inflate(R.layout.fragment_entry_delay_switch, this, false)
        addView(viewLayout)
        binding = FragmentEntryDelaySwitchBinding.bind(viewLayout)
        binding.switchSelection.setOnCheckedChangeListener { _, value ->

        }
    }

    fun setListener(listener: UnicornListener) {

    }

    fun setSwitchChecked(checked: Boolean) {
        binding.switchSelection.isChecked = checked
    }

    fun isSwitchChecked(): Boolean {
        return binding.switchSelection.isChecked
    }
}
