/*
 * Shows a list of SettingsItem as RecyclerView rows whose layout is chosen by each item's type
 * number. getItemViewType returns that number, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills the holder from the item at the same position. Rows are wired
 * at creation to either the shared click listener or the optional checked-change listener.
 * maxFrames and sensitivityZones are set from outside and applied to the motion-detection row each
 * time it binds. A null settingsItems gives an empty list.
 */
package app.settings.list

import android.view.ViewGroup
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.BitmapFactory
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.view.MotionDetectionView
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.GenericListAdapter

import zones.MotionSensitivityZone

class SettingsAdapter : GenericListAdapter {
    /**
     * -1 means unset. Binding passes it to the motion-detection view only when it differs from -1,
     * so the view keeps its own value until a caller assigns one.
     */
    var maxFrames = -1
    val context: Context
    /**
     * May be null. getItemCount then returns 0, and binding skips any position whose entry is
     * null.
     */
    var settingsItems: ArrayList<SettingsItem>?
    val itemClickListener: View.OnClickListener
    /**
     * Pushed into the motion-detection row on bind only when non-null, so clearing it does not
     * reset zones already on the view.
     */
    var sensitivityZones: SparseArray<MotionSensitivityZone>? = null
    /**
     * Captured by each SwitchViewHolder when it is created. Assigning it later affects only switch
     * rows created after the assignment.
     */
    var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Leaves checkedChangeListener null, so switch rows get no toggle callback unless it is
     * assigned before they are created.
     */
    constructor(
        context: Context,
        settingsItems: ArrayList<SettingsItem>?,
        clickListener: View.OnClickListener
    ) : super() {
        this.context = context
        this.settingsItems = settingsItems
        itemClickListener = clickListener
    }

    /**
     * Same as the first constructor, but also sets the listener that switch rows forward toggles
     * to.
     */
    constructor(
        context: Context,
        settingsItems: ArrayList<SettingsItem>?,
        clickListener: View.OnClickListener,
        checkChangeListener: CompoundButton.OnCheckedChangeListener?
    ) : super() {
        this.context = context
        this.settingsItems = settingsItems
        itemClickListener = clickListener
        checkedChangeListener = checkChangeListener
    }

    /**
     * The item's type becomes the view type, which routes both creation and binding. It is -1 when
     * the list or that entry is null.
     */
    override fun getItemViewType(position: Int): Int {
        return if (settingsItems != null && null != settingsItems!![position]) {
            settingsItems!![position]!!.type
        } else -1
    }

    /**
     * Switches on the holder's view type, which onCreateViewHolder fixed from the same number, so
     * each cast matches the holder built for that type. Type 6 and unknown types bind nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                val cordonHolder = holder as SummaryViewHolder
                var setting: SettingsItem? = null
                if (null != settingsItems) {
                    setting = settingsItems!![position]
                }
                if (null != setting) {
                    val title = setting.titleId
                    context.getString(title)
                    cordonHolder.titleText.setText(title)
                    val subTitle = setting.description
                    if (subTitle != null) {
                        val subTitleText = cordonHolder.subTitleText
                        subTitleText.text = subTitle
                        var color = R.color.black
                        // Only the row at position 5 colors its subtitle from the description
                        // text. For example, "Poor" gives disarm_red, "Optimal" gives arm_green,
                        // and any other text stays black.
                        if (position == 5) {
                            when (setting.description) {
                                "Fair" -> color = R.color.orange
                                "Poor" -> color = R.color.disarm_red
                                "Optimal" -> color = R.color.arm_green
                            }
                            subTitleText.setTextColor(ContextCompat.getColor(context, color))
                        }
                        else subTitleText.setTextColor(ContextCompat.getColor(context, color))
                        subTitleText.visibility = View.VISIBLE
                    } else {
                        cordonHolder.subTitleText.visibility = View.GONE
                    }
                    // checked decides whether the expand icon is shown, not a selection state.
                    val vis = if (setting.checked) View.VISIBLE else View.GONE
                    cordonHolder.expandIcon.visibility = vis
                    // Disabling the layout stops it from taking clicks, even though the click
                    // listener stays attached.
                    cordonHolder.summaryItemLayout.isEnabled = setting.enabled
                }
            }
            1 -> {
                var setting: SettingsItem? = null
                val headingViewHolder = holder as HeadingViewHolder
                if (null != settingsItems) {
                    setting = settingsItems!![position]
                }
                if (null != setting) {
                    val title = setting.titleId
                    context.getString(title)
                    val headingTextView = headingViewHolder.headingText
                    headingTextView.setText(title)
                    // Unlike the radio and switch rows, the tag holds the resolved title string
                    // rather than the resource id.
                    headingTextView.tag = context.getString(title)
                }
            }
            2 -> {
                val actionViewHolder = holder as ActionViewHolder
                var setting: SettingsItem? = null
                if (null != settingsItems) {
                    setting = settingsItems!![position]
                }
                if (null != setting) {
                    val title = setting.titleId
                    context.getString(title)
                    val actionTextView = actionViewHolder.actionButton
                    actionTextView.setText(title)
                    // The click listener attached at creation can tell action buttons apart by
                    // this title string.
                    actionTextView.tag = context.getString(title)
                }
            }
            3 -> {
                val ledViewHolder = holder as SummaryLedViewHolder
                var setting: SettingsItem? = null
                if (null != settingsItems) {
                    setting = settingsItems!![position]
                }
                if (null != setting) {
                    val title = setting.titleId
                    context.getString(title)
                    ledViewHolder.titleText.setText(title)
                    // The LED drawable is tinted with a SRC_ATOP filter. iconRes is passed here as
                    // the color value itself, not as a resource id.
                    val led = ledViewHolder.ledIcon.drawable
                    val resId = setting.iconRes
                    val blendMode: BlendModeCompat? = BlendModeCompat.SRC_ATOP
                    // blendMode is never null here, so a filter is always applied and none is ever
                    // cleared.
                    led.colorFilter = if (blendMode != null) BlendModeColorFilterCompat.createBlendModeColorFilterCompat(resId, blendMode) else null
                    val vis = if (setting.checked) View.VISIBLE else View.GONE
                    ledViewHolder.expandIcon.visibility = vis
                    ledViewHolder.summaryItemLayout.isEnabled = setting.enabled
                }
            }
            4 -> {
                val radioViewHolder = holder as RadioViewHolder
                var setting: SettingsItem? = null
                if (null != settingsItems) {
                    setting = settingsItems!![position]
                }
                if (null != setting) {
                    val title = setting.titleId
                    context.getString(title)
                    radioViewHolder.titleText.setText(title)
                    // In radio rows iconRes holds a string resource id for the subtitle. A value
                    // of 0 or less hides the subtitle without looking anything up.
                    val description = setting.iconRes
                    val subTitleText = radioViewHolder.subTitleText
                    if (description > 0) {
                        val text = context.getString(description)
                        if (text.isNotEmpty()) {
                            subTitleText.text = context.getString(setting.iconRes)
                            subTitleText.visibility = View.VISIBLE
                        } else {
                            subTitleText.visibility = View.GONE
                        }
                    } else {
                        subTitleText.visibility = View.GONE
                    }
                    // An unchecked row always hides its subtitle, overriding the branches above,
                    // so only the selected option shows its description.
                    if (!setting.checked) {
                        subTitleText.visibility = View.GONE
                    }
                    radioViewHolder.radioButton.isChecked = setting.checked
                    // Both clickable views get the title resource id as an Int tag, so the shared
                    // click listener can tell which option was tapped.
                    radioViewHolder.radioItemView.tag = title
                    radioViewHolder.radioButton.tag = title
                }
            }
            5 -> {
                val switchViewHolder = holder as SwitchViewHolder
                var setting: SettingsItem? = null
                if (null != settingsItems) {
                    setting = settingsItems!![position]
                }
                if (null != setting) {
                    val title = setting.titleId
                    context.getString(title)
                    switchViewHolder.titleText.setText(title)
                    val subTitle = setting.iconRes
                    val subTitleText = switchViewHolder.subTitleText
                    // Subtitle priority: first a non-empty string from the iconRes resource, then
                    // a non-empty description, and otherwise the subtitle is hidden.
                    if (subTitle > 0 && context.getString(subTitle).isNotEmpty()) {
                        subTitleText.text = context.getString(setting.iconRes)
                        subTitleText.visibility = View.VISIBLE
                    } else if (setting.description != null && setting.description!!.isNotEmpty()) {
                        subTitleText.text = setting.description
                        subTitleText.visibility = View.VISIBLE
                    } else {
                        subTitleText.visibility = View.GONE
                    }
                    val tag = title
                    val switchCompat = switchViewHolder.switchCompat
                    switchCompat.tag = tag
                    // The listener is removed before isChecked is set, so restoring state on a
                    // recycled view does not report a toggle the user never made.
                    switchCompat.setOnCheckedChangeListener(null)
                    switchCompat.isChecked = setting.checked
                    switchViewHolder.rootLayout.isEnabled = setting.enabled
                    switchCompat.isEnabled = setting.enabled
                    // The listener is reattached only for enabled rows, so a disabled switch stays
                    // silent.
                    if(setting.enabled) switchCompat.setOnCheckedChangeListener(switchViewHolder.checkedChangeListener)
                }
            }
            7 -> {
                val motionDetectionViewHolder = holder as MotionDetectionViewHolder
                var setting: SettingsItem? = null
                if (null != settingsItems) {
                    setting = settingsItems!![position]
                }
                if (null != setting) {
                    context.getString(setting.titleId)
                    // Applied before the image is set, so the view has its frame limit when the
                    // bitmap arrives.
                    if (-1 != maxFrames) {
                        motionDetectionViewHolder.motionDetectionView.maxFrames = maxFrames
                    }
                    if (null != sensitivityZones) {
                        motionDetectionViewHolder.motionDetectionView.setSensitivityZones(
                            sensitivityZones
                        )
                    }
                    val data: ByteArray? = setting.data
                    val noPreview: TCTextView = motionDetectionViewHolder.noPreviewText
                    val loadingLayout = motionDetectionViewHolder.loadingLayout
                    // With no decodable image bytes, the loading layout stays up until data arrives.
                    val image = if (null != data && !(data.isEmpty())) BitmapFactory.decodeByteArray(data, OFFSET, data.size) else null
                    // A decoded image clears both overlays. If decoding fails or the data is
                    // empty, the loading layout stays visible.
                    if (null != image) {
                        val h = image.height.toFloat()
                        // The item's max and min are passed straight to measure as the width and
                        // height specs.
                        motionDetectionViewHolder.motionDetectionView.measure(
                            setting.max,
                            setting.min
                        )
                        motionDetectionViewHolder.motionDetectionView.setImageBitmap(image)
                        loadingLayout.visibility = View.GONE
                        noPreview.visibility = View.GONE
                    } else {
                        loadingLayout.visibility = View.VISIBLE
                        noPreview.visibility = View.GONE
                    }
                    // hidden overrides the image result: the no-preview text shows and the loading
                    // layout hides, even when an image was decoded.
                    if (setting.hidden) {
                        loadingLayout.visibility = View.GONE
                        noPreview.visibility = View.VISIBLE
                    }
                }
            }
            8 -> {
                val adjustAreaViewHolder = holder as AdjustAreaViewHolder
                var setting: SettingsItem? = null
                if (null != settingsItems) {
                    setting = settingsItems!![position]
                }
                if (null != setting) {
                    context.getString(setting.titleId)
                    // The button text is always the fixed adjust_areas string. The item supplies
                    // only the enabled state.
                    val title = context.getString(R.string.adjust_areas)
                    adjustAreaViewHolder.adjustAreaButton.text = title
                    adjustAreaViewHolder.adjustAreaButton.isEnabled = setting.enabled
                }
            }
            else -> {}
        }
    }

    /**
     * Holds the motion view and the loading and no-preview overlays whose visibility
     * onBindViewHolder switches.
     */
    inner class MotionDetectionViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val motionDetectionView: MotionDetectionView = itemView.findViewById(
            R.id.image
        )
        val loadingLayout: LinearLayout =
            itemView.findViewById(R.id.loading_layout)
        val noPreviewText: TCTextView =
            itemView.findViewById(R.id.no_preview)

    }

    /**
     * Holder for type 6. It keeps the inflated layout and has no fields to bind.
     */
    class DummyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Holder for type 0. onCreateViewHolder gives its root the shared click listener.
     */
    class SummaryViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val summaryItemLayout: RelativeLayout =
            itemView.findViewById(R.id.summary_item)
        val titleText: TCTextView =
            itemView.findViewById(R.id.tv_summary_title)
        val expandIcon: ImageView =
            itemView.findViewById(R.id.img_summary_expandable)
        val subTitleText: TCTextView =
            itemView.findViewById(R.id.tv_summary_sub_title)
    }

    /**
     * Same ids as the summary holder plus an LED icon whose drawable is tinted on bind.
     */
    class SummaryLedViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val summaryItemLayout: RelativeLayout =
            itemView.findViewById(R.id.summary_item)
        val titleText: TCTextView =
            itemView.findViewById(R.id.tv_summary_title)
        val expandIcon: ImageView =
            itemView.findViewById(R.id.img_summary_expandable)
        val ledIcon: ImageView =
            itemView.findViewById(R.id.img_summary_led)

    }

    /**
     * Stores the listener given at creation. Binding attaches it to the switch only while the row
     * is enabled.
     */
    class SwitchViewHolder(
        itemView: View,
        switchChangeListener: CompoundButton.OnCheckedChangeListener?
    ) :
        RecyclerView.ViewHolder(
            itemView
        ) {
        val titleText: TCTextView =
            itemView.findViewById(R.id.tv_switch_title)
        val subTitleText: TCTextView = itemView.findViewById(
            R.id.tv_switch_sub_title
        )
        val switchCompat: SwitchCompat =
            itemView.findViewById(R.id.switch_selection)
        val rootLayout: LinearLayout =
            itemView.findViewById(R.id.rootLayout)
        val checkedChangeListener: CompoundButton.OnCheckedChangeListener? = switchChangeListener
    }

    /**
     * The shared click listener is attached to both the row and the radio button, so either tap
     * reaches it with the title id tag set on bind.
     */
    class RadioViewHolder(
        itemView: View,
        clickListener:
        View.OnClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        val titleText: TCTextView =
            itemView.findViewById(R.id.tv_radio_title)
        val subTitleText: TCTextView = itemView.findViewById(
            R.id.tv_radio_sub_title
        )
        val radioButton: RadioButton =
            itemView.findViewById(R.id.radio_selection)
        val radioItemView: View = itemView.findViewById(R.id.radio_item)

        init {
            radioItemView.setOnClickListener(clickListener)
            radioButton.setOnClickListener(clickListener)
        }
    }

    /**
     * The button gets the shared click listener here, and onCreateViewHolder also attaches it to
     * the row's root.
     */
    inner class AdjustAreaViewHolder(
        itemView: View,
        clickListener: View.OnClickListener
    ) : RecyclerView.ViewHolder(
        itemView
    ) {
        val adjustAreaButton: Button =
            itemView.findViewById(R.id.btn_adjust_area)

        init {
            adjustAreaButton.setOnClickListener(clickListener)
        }
    }

    /**
     * Both the button and the row root, which onCreateViewHolder sets, send clicks to the same
     * listener.
     */
    class ActionViewHolder(
        itemView: View,
        clickListener: View.OnClickListener
    ) : RecyclerView.ViewHolder(
        itemView
    ) {
        val actionButton: Button = itemView.findViewById(R.id.tv_action_title)

        init {
            actionButton.setOnClickListener(clickListener)
        }
    }

    /**
     * Heading rows take no listener. Their text and tag are set on bind.
     */
    class HeadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headingText: TCTextView =
            itemView.findViewById(R.id.tv_heading)

    }

    /**
     * Each view type maps to one layout. The summary, action, LED summary and adjust-area types
     * also attach itemClickListener to the root view. A type with no branch, such as -1, leaves
     * holder null, and holder!! then throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        var rootView: View
        val clickListener = itemClickListener
        when (viewType) {
            0 -> {
                rootView = LayoutInflater.from(parent.context).inflate(R.layout.settings_summary_item, parent, false)
                rootView.setOnClickListener(clickListener)
                holder = SummaryViewHolder(rootView)
            }
            1 -> {
                rootView = LayoutInflater.from(parent.context).inflate(R.layout.settings_heading_item, parent, false)
                holder = HeadingViewHolder(rootView)
            }
            2 -> {
                val actionRootView: View = LayoutInflater.from(parent.context).inflate(R.layout.settings_action_item, parent, false)
                actionRootView.setOnClickListener(clickListener)
                holder = ActionViewHolder(actionRootView, clickListener)
            }
            3 -> {
                rootView = LayoutInflater.from(parent.context).inflate(R.layout.settings_summary_led_item, parent, false)
                rootView.setOnClickListener(clickListener)
                holder = SummaryLedViewHolder(rootView)
            }
            4 -> {
                rootView = LayoutInflater.from(parent.context).inflate(R.layout.settings_radio_item, parent, false)
                holder = RadioViewHolder(rootView, clickListener)
            }
            5 -> {
                rootView = LayoutInflater.from(parent.context).inflate(R.layout.settings_switch, parent, false)
                // The current checkedChangeListener is captured at this point and is not read
                // again for this holder.
                holder = SwitchViewHolder(rootView, checkedChangeListener)
            }
            6 -> {
                rootView = LayoutInflater.from(parent.context).inflate(R.layout.settings_dummy_item, parent, false)
                holder = SettingsAdapter.DummyViewHolder(rootView)
            }
            7 -> {
                rootView = LayoutInflater.from(parent.context).inflate(R.layout.settings_motion_detection_imageview_item, parent, false)
                holder = MotionDetectionViewHolder(rootView)
            }
            8 -> {
                val adjustAreaRootView: View = LayoutInflater.from(parent.context).inflate(R.layout.settings_button_item, parent, false)
                adjustAreaRootView.setOnClickListener(clickListener)
                holder = AdjustAreaViewHolder(adjustAreaRootView, clickListener)
            }
        }
        return holder!!
    }

    /**
     * Getting item count
     */
    override fun getItemCount(): Int {
        // Returns 0 when settingsItems is null, otherwise its size, including any null entries.
        return if (null == settingsItems || null == settingsItems) 0 else settingsItems!!.size
    }

    companion object {
        /**
         * Start index passed to decodeByteArray, so decoding reads the whole array from its first
         * byte.
         */
        private const val OFFSET = 0
    }
}
