/*
 * Shows a row of five object-type icons that the user toggles, collecting their API values in
 * selectedOptions. Each toggle recolours the icon and turns the submit button on or off, depending
 * on whether anything is selected. The close icon tells the listener and puts the view back to its
 * empty selection. setup wires all of this from both constructors, so every other method assumes
 * the binding and the lateinit views already exist.
 */
package com.caldeto.tc2.video.unicorn.cliplist.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import clipmodel.ClipItem
import app.clips.ClipListListener
import app.subscription.SubscriptionCallback
import app.video.layout.DetectedObjectType
import apierror.ApiFailedException
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.R
import app.databinding.FeedbackBinding

class UnicornDetectionFeedbackView : ConstraintLayout, SubscriptionCallback {
    private lateinit var binding: FeedbackBinding

    /**
     * This is set in setup and read with !! when colours and drawables are looked up, so those
     * lookups depend on setup having run first.
     */
    private var context: Context? = null
    private lateinit var submitButton: Button
    private lateinit var personImageView: AppCompatImageView
    private lateinit var vehicleImageView: AppCompatImageView
    private lateinit var animalImageView: AppCompatImageView
    private lateinit var packageImageView: AppCompatImageView
    private lateinit var otherImageView: AppCompatImageView
    private lateinit var close: AppCompatImageView
    private var listener: ClipListListener? = null


    var clip: ClipItem? = null

    var deviceVariant: String? = null

    /**
     * This holds API values from DetectedObjectType, not indices. Each value appears at most once,
     * because toggleOption removes an entry that is already present instead of adding it again.
     */
    private var selectedOptions: ArrayList<String> = ArrayList()

    companion object {
        const val DEFAULT_INDEX = 0
    }


    /**
     * None of the subscription callbacks take any action, and onError returns true for every code
     * and exception.
     */
    override fun onSubscribed(code: Int) {}

    override fun onResult(code: Int, result: ApiFailedException?) {}

    override fun onResponse(baseResponseModel: BaseResponseModel?) {}

    override fun onError(code: Int, exception: Exception?): Boolean {
        return true
    }

    // Constructors:
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Both constructors call setup, so the views and click listeners exist as soon as the view
        // has been built.
        setup(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setup(context)
    }

    fun setListener(listener: ClipListListener) {
        this.listener = listener
    }

    // Function that is called when user selects or unselects on objects:
    private fun updateImageSelection(image: AppCompatImageView, isSelected: Boolean) {
        // A selected icon is drawn white on the highlight colour, and an unselected one is drawn
        // black on white.
        if (isSelected) {
            image.setColorFilter(
                ContextCompat.getColor(
                    context!!,
                    R.color.white
                )
            )
            image.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.calendar_day_dot_color
                )
            )
        } else {
            image.setColorFilter(
                ContextCompat.getColor(
                    context!!,
                    R.color.black
                )
            )
            image.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.white
                )
            )
        }
    }


    /**
     * This maps the index to its API value and flips that value's membership in selectedOptions.
     * It then restyles the icon and syncs the submit button. For example, tapping Person once adds
     * its value, highlights the icon and enables submit. Tapping it again removes the value, and
     * with the list now empty submit goes back to gray and disabled.
     */
    internal fun toggleOption(image: AppCompatImageView, objectTypeIndex: Int) {
        val rkey = DetectedObjectType.ObjectTypeCompanion.apiValueForIndex(objectTypeIndex)
        // The membership test decides the new state, so the icon's colours always follow the list
        // rather than any state kept on the view itself.
        val isSelected = if (selectedOptions.contains(rkey)) {
            selectedOptions.remove(rkey)
            false
        } else {
            selectedOptions.add(rkey)
            true
        }
        updateImageSelection(image, isSelected)

        // Enables the submit button when at least one of the images is selected.
        if (selectedOptions.isNotEmpty()) {
            submitButton.background =
                ContextCompat.getDrawable(
                    context!!, R.drawable.white_button_pill_shape_background
                )
            submitButton.isEnabled = true
        } else {
            submitButton.background =
                ContextCompat.getDrawable(
                    context!!, R.drawable.gray_button_pill_shape_background
                )
            submitButton.isEnabled = false
        }
    }


    // Inflates the layout and wires up the option and button click listeners:
    fun setup(context: Context) {
        this.context = context
        val inflater = LayoutInflater.from(context)
        // The layout is inflated with this view as its parent and attached to it straight away.
        // That is why the binding's views are children of this ConstraintLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.unicorn_detection_feedback_layout, this, true)
        submitButton = binding.submitButton
        personImageView = binding.personIcon
        vehicleImageView = binding.vehicleIcon
        animalImageView = binding.animalIcon
        packageImageView = binding.packageIcon
        otherImageView = binding.otherIcon
        close = binding.closeIcon

        // Set click listeners
        personImageView.setOnClickListener {
            toggleOption(
                personImageView,
                DetectedObjectType.Person.index
            )
        }
        vehicleImageView.setOnClickListener {
            toggleOption(
                vehicleImageView,
                DetectedObjectType.Vehicle.index
            )
        }
        animalImageView.setOnClickListener {
            toggleOption(
                animalImageView,
                DetectedObjectType.Animal.index
            )
        }
        packageImageView.setOnClickListener {
            toggleOption(
                packageImageView,
                DetectedObjectType.Package.index
            )
        }
        otherImageView.setOnClickListener {
            toggleOption(
                otherImageView,
                DetectedObjectType.Other.index
            )
        }
        submitButton.setOnClickListener {
        }
        close.setOnClickListener {
            // Closing runs the same reset that clears every selection.
            resetState()
        }
    }

    /**
     * The listener is notified first, and then the view returns to its starting state: nothing
     * selected, options and submit visible, submit disabled and the default title.
     */
    private fun resetState() {
        listener?.onClipListUpdated()
        // A new empty list replaces the old one, which leaves the submit button's enabled state
        // consistent with toggleOption's rule.
        selectedOptions = ArrayList()
        updateImageSelection(personImageView, false)
        updateImageSelection(vehicleImageView, false)
        updateImageSelection(animalImageView, false)
        updateImageSelection(packageImageView, false)
        updateImageSelection(otherImageView, false)
        binding.optionsLayout.visibility = View.VISIBLE
        binding.submitButton.visibility = View.VISIBLE
        submitButton.isEnabled = false
        submitButton.background = ContextCompat.getDrawable(
            context!!, R.drawable.gray_button_pill_shape_background
        )
        binding.titleView.text =
            context?.getString(R.string.msg_please_select_all_objects)
    }

}
