/*
 * Adapts a list of SettingsItem objects to a RecyclerView by turning each item's type number into
 * a row layout and binding the item's fields to it. getItemViewType returns the item's type,
 * onCreateViewHolder inflates the matching layout into one of the nested holder classes, and
 * onBindViewHolder casts the holder back using the same number and fills it from the item at that
 * position. User input leaves the rows through two channels: the optional BaseSettingsViewModel
 * helper (select, onValueChanged, and the seekbar listeners it is handed to) and the
 * SettingsActionListener (onItemChanged, onItemsUpdated). Holders are recycled, so several
 * branches detach old listeners or restore default view state before binding the new item.
 */
package app.listitems

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.InputFilter
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView

import app.settings.BaseSettingsViewModel

import com.caldeto.tc2.R
import com.caldeto.tc2.core.settings.SeekbarSettingsItem
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.core.settings.SirenChimeVolumeSeekbarItem
import com.caldeto.tc2.core.settings.SkybellGen5Item
import com.caldeto.tc2.core.view.MotionDetectionView
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.genericlist.GenericListAdapter

import app.settings.list.SettingsAdapter as LedSummaryAdapter

import viewutils.ViewFinder

/**
 * Generic recycler view adapter for settings screens.
 */
class SettingsAdapter(
    private val mContext: Context,
    val helper: BaseSettingsViewModel?,
    private val settingsList: ArrayList<SettingsItem>,
    val actionListener: SettingsActionListener
) : GenericListAdapter() {

    /**
     * The row count is the size of the backing list, which this adapter reads but never adds to or
     * removes from.
     */
    override fun getItemCount(): Int {
        return settingsList.size
    }

    /**
     * The item's own type field is returned unchanged, so every type stored in the list must be
     * one of the values handled in onCreateViewHolder; any other value reaches its else branch and
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return settingsList[position].type
    }

    /**
     * Dispatches on the holder's view type, which is the same number getItemViewType returned for
     * this position. Each branch then casts the holder to the class onCreateViewHolder created for
     * that number. Types 6 and 20 have no branch here, so their spacer and divider rows show only
     * what their layouts inflate.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            11 -> {
                val viewHolder = holder as InputViewHolder
                val item = settingsList[position]
                // The previous watcher must come off before setText, because setText fires any
                // attached TextWatcher; without this step a recycled holder would report the new
                // text to the watcher of the item and position it was bound to before.
                viewHolder.watcher?.let { viewHolder.input.removeTextChangedListener(it) }
                val title = item.title
                if (title != null) {
                    viewHolder.input.setText(title)
                } else {
                    // With no literal title, titleId is treated as a string resource id.
                    viewHolder.input.setText(item.titleId)
                }
                // without a helper no length filter is set
                viewHolder.input.filters =
                    helper?.let { arrayOf<InputFilter>(InputFilter.LengthFilter(it.maxItems)) } ?: arrayOf()
                // The new watcher is stored on the holder as well as attached, so the next bind of
                // this holder can find it and remove it at the step above.
                val watcher = SettingsTextWatcher(
                        viewHolder,
                        item,
                        this,
                        position
                    )
                viewHolder.watcher = watcher
                viewHolder.input.addTextChangedListener(watcher)
            }
            0 -> {
                val viewHolder = holder as ExpandableViewHolder
                val item = settingsList[position]

                // A titleId of 0 means the item has no string resource, so the literal title is
                // shown instead; that title may be null.
                if (item.titleId == 0) {
                    viewHolder.label.text = item.title
                } else {
                    viewHolder.label.setText(item.titleId)
                }

                // A null description hides the second text line entirely (GONE), so the label row
                // takes no space for it.
                val data = item.description
                if (data != null) {
                    viewHolder.data.text = data
                    viewHolder.data.visibility = View.VISIBLE
                } else {
                    viewHolder.data.visibility = View.GONE
                }

                viewHolder.expandIcon.visibility =
                    if (item.checked) View.VISIBLE else View.GONE
                // Disabling the container only changes its enabled state; the click listener below
                // is still chosen from the helper index alone.
                viewHolder.container.isEnabled = item.enabled

                val index = helper?.getIndexFor(item.extraValue) ?: -1
                // Only positive indexes get a filter listener and only -2 gets the multi-action
                // listener; 0, -1 (also the result when there is no helper) and other values
                // leave the row without a listener.
                if (index > 0) {
                    // -1 as the value marks a click on the row itself.
                    viewHolder.container.setOnClickListener {
                        actionListener.onItemChanged(index, -1)
                    }
                } else if (index == -2) {
                    viewHolder.container.setOnClickListener {
                        // Unlike the positive-index case, this click reports the item's own
                        // extraValue and selectedIndex rather than the index from the helper.
                        actionListener.onItemChanged(item.extraValue, item.selectedIndex)
                    }
                } else {
                    viewHolder.container.setOnClickListener(null)
                }
            }
            1 -> {
                val viewHolder = holder as HeaderViewHolder
                val item = settingsList[position]
                // The tag keeps the resolved string while the label is set from the resource id,
                // so code that reads the tag gets the plain text.
                val label = mContext.getString(item.titleId)
                viewHolder.label.setText(item.titleId)
                viewHolder.label.tag = label
            }
            12 -> {
                val viewHolder = holder as HeaderCustomViewHolder
                val item = settingsList[position]
                // The resource string is parsed as HTML in compact mode so markup in it renders as
                // styled text; the tag keeps the unparsed string, markup included.
                val label = Html.fromHtml(mContext.getString(item.titleId), Html.FROM_HTML_MODE_COMPACT)
                viewHolder.label.text = label
                viewHolder.label.tag = mContext.getString(item.titleId)
            }
            13 -> {
                val viewHolder = holder as DividerHeaderViewHolder
                val item = settingsList[position]
                // Uses the same plain header layout as type 1 but hides its divider and paints the
                // row white after parsing the title as HTML.
                val label = Html.fromHtml(mContext.getString(item.titleId), Html.FROM_HTML_MODE_COMPACT)
                viewHolder.label.text = label
                viewHolder.label.tag = mContext.getString(item.titleId)
                viewHolder.divider.visibility = View.GONE
                viewHolder.row.background = ColorDrawable(Color.WHITE)
            }
            2 -> {
                val viewHolder = holder as ActionViewHolder
                val item = settingsList[position]
                val label = mContext.getString(item.titleId)
                viewHolder.actionButton.setText(item.titleId)
                viewHolder.actionButton.tag = label
                // The rendered button text is compared with the firmware update string, so only
                // that action gets blue text and mixed case; other action buttons keep whatever
                // style their layout or an earlier bind gave them.
                if (viewHolder.actionButton.text == mContext.getString(R.string.check_firmware_update)) {
                    viewHolder.actionButton.setTextColor(mContext.getColor(R.color.text_blue));
                    viewHolder.actionButton.isAllCaps = false; // Disable the all-caps transformation
                }
            }
            3 -> {
                // This row uses the holder class of the aliased list adapter, created under the
                // same type number in onCreateViewHolder.
                val viewHolder = holder as LedSummaryAdapter.SummaryLedViewHolder
                val item: SettingsItem = settingsList[position]
                val label = mContext.getString(item.titleId)
                viewHolder.titleText.setText(item.titleId)
                // iconRes is passed as the colour argument of the blend filter, so for this row
                // type it holds a colour int, and SRC_ATOP tints every opaque pixel of the LED
                // icon with it.
                viewHolder.ledIcon.getDrawable()
                    .colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    item.iconRes,
                    BlendModeCompat.SRC_ATOP
                )

                viewHolder.expandIcon.visibility =
                    if (item.checked) View.VISIBLE else View.GONE
                viewHolder.summaryItemLayout.isEnabled = item.enabled

                // The index is looked up when the row is clicked, not when it is bound, so it
                // reflects the helper's state at click time.
                viewHolder.itemView.setOnClickListener {
                    // With no helper the index is -1; the second argument is always -1 here.
                    actionListener.onItemChanged(helper?.getIndexFor(item.extraValue) ?: -1, -1)
                }
            }
            4, 15 -> {
                // Types 4 and 15 share both the tick layout and this binding method.
                bindTickItem(holder as TickViewHolder, position)
            }
            5 -> {
                val viewHolder = holder as SwitchViewHolder
                val item = settingsList[position]
                val label = mContext.getString(item.titleId)

                viewHolder.label.setText(item.titleId)
                val state = item.checked
                val switch = viewHolder.switchView
                // The old listener is removed before isChecked is set; otherwise restoring the
                // stored state on a recycled switch would call helper.select as if the user had
                // toggled it.
                switch.setOnCheckedChangeListener(null)
                switch.isChecked = state
                switch.isEnabled = item.enabled
                switch.setOnCheckedChangeListener { _, isChecked ->
                    helper?.select(item.extraValue, if (isChecked) R.string.on else R.string.off)
                }
            }
            19 -> {
                val viewHolder = holder as SwitchViewHolder
                val item = settingsList[position]

                // Unlike type 5, this switch row shows the literal title (empty when null) and
                // hands changes to a listener built from this adapter and the item instead of
                // calling the helper directly.
                viewHolder.label.text = item.title ?: ""
                val state = item.checked
                val switch = viewHolder.switchView
                switch.setOnCheckedChangeListener(null)
                switch.isChecked = state
                switch.isEnabled = item.enabled
                switch.setOnCheckedChangeListener(
                    SettingsSwitchListener(
                        this,
                        item
                    )
                )
            }
            14 -> {
                val viewHolder = holder as ImageViewHolder
                val item = settingsList[position]
                val label = item.titleId
                // For image rows titleId holds a drawable resource id, not a string id.
                viewHolder.image.setImageResource(label)
            }
            9 -> {
                val viewHolder = holder as DescriptionViewHolder
                val item = settingsList[position]
                val title = item.title
                if (title != null) {
                    viewHolder.label.text = title
                } else {
                    // titleArguments are spread as format arguments into the string resource, so
                    // the resource's placeholders must match their number and types.
                    val titleArguments = item.titleArguments
                    val label = mContext.getString(item.titleId, *titleArguments)
                    viewHolder.label.text = label
                }
            }
            10 -> {
                val viewHolder = holder as ExpandableViewHolder
                val item = settingsList[position]
                val label = mContext.getString(item.titleId)
                // Each bind overwrites the item's description with the string at iconRes, so for
                // this row type iconRes holds a string resource id and the item is changed by
                // binding it.
                val data = mContext.getString(item.iconRes)
                viewHolder.label.setText(item.titleId)
                item.description = mContext.getString(item.iconRes)
                if (item.description != null) {
                    viewHolder.data.text = item.description
                    viewHolder.data.visibility = View.VISIBLE
                } else {
                    viewHolder.data.visibility = View.GONE
                }

                viewHolder.expandIcon.visibility =
                    if (item.checked) View.VISIBLE else View.GONE
                viewHolder.container.isEnabled = item.enabled
                // Only a positive index installs a click listener here; unlike type 0, an index of
                // -2 gets no multi-action listener and the row is left without one.
                val index = helper?.getIndexFor(item.extraValue) ?: -1
                if (index > 0) {
                    viewHolder.container.setOnClickListener(
                        IndexClickListener(
                            this,
                            index
                        )
                    )
                } else {
                    viewHolder.container.setOnClickListener(null)
                }
            }
            16 -> {
                // Both casts are safe casts: an item that is not a SeekbarSettingsItem, or a
                // holder of another class, leaves the row unbound without throwing.
                val seekbarItem = settingsList[position] as? SeekbarSettingsItem
                if (seekbarItem != null) {
                    val seekbarVh = holder as? SeekbarViewHolder
                    if (seekbarVh != null) {
                        val binding = seekbarVh.binding
                        val seekBar = binding.seekBar as SeekBar
                        // The range is set before progress because SeekBar clamps progress to the
                        // current min and max; for example, with min 10, max 50 and value 30 the
                        // bar shows 30. Setting progress first would clamp it against the previous
                        // range. SeekBar.min requires API level 26.
                        seekBar.min = seekbarItem.minValue
                        seekBar.max = seekbarItem.maxValue
                        seekBar.progress = seekbarItem.value
                        // A new listener is attached on every bind, replacing the one left by the
                        // item this holder showed before.
                        seekBar.setOnSeekBarChangeListener(SeekbarProgressListener(seekbarItem, helper))
                        (binding.leading as TextView).setText(seekbarItem.lowLabel)
                        (binding.trailing as TextView).setText(seekbarItem.highLabel)
                    }
                }
            }
            17 -> {
                val seekbarItem = settingsList[position] as? SirenChimeVolumeSeekbarItem
                if (seekbarItem != null) {
                    val sirenVh = holder as? SirenChimeSeekbarViewHolder
                    if (sirenVh != null) {
                        val binding = sirenVh.binding
                        val seekBar = binding.seekBar as SeekBar
                        seekBar.min = seekbarItem.minValue
                        seekBar.max = seekbarItem.maxValue
                        seekBar.progress = seekbarItem.value
                        seekBar.setOnSeekBarChangeListener(
                            SirenChimeVolumeListener(seekbarItem, helper)
                        )
                        (binding.leading as TextView).setText(seekbarItem.lowLabel)
                        (binding.trailing as TextView).setText(seekbarItem.highLabel)
                        // The title view is optional in the binding, so the null-safe call skips
                        // it when the binding has none.
                        binding.title?.setText(seekbarItem.titleRes)
                    }
                }
            }

            7 -> {
                val viewHolder = holder as MotionDetectionViewHolder
                val item = settingsList[position]
                // With a helper, the selected value is parsed as an Int and falls back to -1 when
                // it is null or not numeric, for example "12" gives 12 and "abc" gives -1; without
                // a helper DEFAULT_VALUE (0) is used. Only -1 leaves maxFrames unchanged, so a
                // missing helper sets it to 0.
                val picamId: Int = if (helper != null) helper.selectedValue?.toIntOrNull() ?: -1 else DEFAULT_VALUE
                if (picamId != -1)
                    viewHolder.motionView.maxFrames = picamId
                // The extra stored under key 101 is used only if it is a SparseArray; any other
                // type or null leaves the view's zones as they are.
                val zonesExtra = helper?.getExtra(101)
                val sensitivityZones = if (zonesExtra is SparseArray<*>) zonesExtra else null
                if (sensitivityZones != null)
                    @Suppress("UNCHECKED_CAST")
                    viewHolder.motionView.setSensitivityZones(sensitivityZones as SparseArray<zones.MotionSensitivityZone>)
                // The item's max field supplies the width and its min field the height; both must
                // be positive before anything is drawn.
                val measuredWidth = item.max
                val measuredHeight = item.min
                if (measuredWidth > 0 && measuredHeight > 0) {
                    viewHolder.motionView.measure(measuredWidth, measuredHeight)
                    viewHolder.motionView.setViewHeight(measuredHeight)
                    val data = item.data
                    if (data != null && data.isNotEmpty()) {
                        // When image bytes are present they are decoded and the loading layout is
                        // hidden.
                        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                        viewHolder.motionView.setImageBitmap(bitmap)
                        viewHolder.loadingLayout.visibility = View.GONE
                    } else {
                        // Without image bytes a light grey placeholder of the same size is drawn
                        // and the loading layout stays visible; at ARGB_8888 each pixel takes 4
                        // bytes, so 320 by 240 uses 307,200 bytes.
                        val bitmap =
                            Bitmap.createBitmap(
                                measuredWidth,
                                measuredHeight,
                                Bitmap.Config.ARGB_8888
                            )
                        val canvas = Canvas(bitmap)
                        canvas.drawColor(Color.LTGRAY)
                        viewHolder.motionView.setImageBitmap(bitmap)
                        viewHolder.loadingLayout.visibility = View.VISIBLE
                    }

                } else {
                    // Without a positive width and height only the loading layout is made visible;
                    // the image view keeps whatever it showed before.
                    viewHolder.loadingLayout.visibility = View.VISIBLE
                }
            }
            18 -> {
                val item = settingsList[position] as? SettingsItem
                val headerVh = holder as? PartitionHeaderViewHolder
                if (headerVh != null) {
                    // The holder's root view is cast to TextView, so the partition header layout
                    // must have a TextView as its root; a missing description shows as empty text.
                    val text = item?.description ?: ""
                    (headerVh.itemView as TextView).text = text
                }
            }
        }
    }

 
    /**
     * Maps each view type to a layout and holder class. Pairs 4 and 15, 0 and 10, and 5 and 19
     * share a holder, and 13 reuses the plain header layout with a holder that also looks up its
     * divider and row. Any unhandled type throws a NullPointerException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (viewType) {
            11 -> {
                return InputViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.settings_unicorn_vertical_input,
                        parent, false
                    )
                )
            }
            4,
            15 -> {
                return TickViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.settings_unicorn_tick_item,
                            parent, false
                        )
                    )
            }
            9 -> {
                return DescriptionViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.settings_unicorn_description_item,
                        parent, false
                    )
                )
            }
            6 -> {
                return SpacerViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.settings_unicorn_vertical_spacer,
                        parent, false
                    )
                )
            }
            3 -> {
                return LedSummaryAdapter.SummaryLedViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.settings_summary_led_item,
                        parent, false
                    )
                )
            }
            1 -> {
                return HeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.settings_unicorn_header_item,
                        parent, false
                    )
                )
            }
            12 -> {
                return HeaderCustomViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.settings_unicorn_header_item_custom,
                        parent, false
                    )
                )
            }
            13 -> {
                return DividerHeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.settings_unicorn_header_item,
                        parent, false
                    )
                )
            }
            2 -> {
                // The action listener is given to the holder once here, because its button click
                // is wired in the holder's init rather than in onBindViewHolder.
                return ActionViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.settings_action_item,
                        parent, false
                    ), actionListener
                )
            }
            14 -> {
                return ImageViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.settings_unicorn_image_item,
                            parent, false
                        )
                    )
            }
            0,
            10 -> {
                return ExpandableViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.settings_unicorn_label_item,
                        parent, false
                    )
                )
            }
            5,
            19 -> {
                return SwitchViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.settings_unicorn_switch_item,
                            parent, false
                        )
                    )
            }
            7 -> {
                return MotionDetectionViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.settings_motion_detection_imageview_item,
                            parent, false
                        )
                    )
            }
            16 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_seekbar,
                    parent, false)
                // missingId starts at the last child looked up and is reassigned as each earlier
                // lookup fails, so the exception names the first missing view in the order
                // leading, seek_bar, trailing. For example, if leading and seek_bar are found but
                // trailing is not, missingId stays trailing.
                var missingId = R.id.trailing
                val leading = ViewFinder.findChildViewById(view, R.id.leading) as TextView?
                if (leading != null) {
                    val seekBar = ViewFinder.findChildViewById(view, R.id.seek_bar) as SeekBar?
                    if (seekBar != null) {
                        // The layout root is cast to RelativeLayout, so a layout with another root
                        // type fails here with a ClassCastException rather than with the
                        // missing-view message.
                        val layout = view as RelativeLayout
                        val trailing = ViewFinder.findChildViewById(view, R.id.trailing) as TextView?
                        if (trailing != null) {
                            val binding = SeekbarRowBinding(layout, leading, seekBar, trailing)
                            return SeekbarViewHolder(binding)
                        }
                    } else {
                        missingId = R.id.seek_bar
                    }
                } else {
                    missingId = R.id.leading
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            17 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_siren_chime_volume_seekbar,
                    parent, false)
                // Same lookup chain as type 16, with an extra title view checked between seek_bar
                // and trailing.
                var missingId = R.id.trailing
                val leading = ViewFinder.findChildViewById(view, R.id.leading) as TextView?
                if (leading != null) {
                    val seekBar = ViewFinder.findChildViewById(view, R.id.seek_bar) as SeekBar?
                    if (seekBar != null) {
                        val layout = view as RelativeLayout
                        val title = ViewFinder.findChildViewById(view, R.id.title) as TextView?
                        if (title != null) {
                            val trailing = ViewFinder.findChildViewById(view, R.id.trailing) as TextView?
                            if (trailing != null) {
                                val binding = SeekbarRowBinding(layout, leading, seekBar, trailing, title)
                                return SirenChimeSeekbarViewHolder(binding)
                            }
                        } else {
                            missingId = R.id.title
                        }
                    } else {
                        missingId = R.id.seek_bar
                    }
                } else {
                    missingId = R.id.leading
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            18 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.fragment_partition_number_header,
                    parent, false)
                // No child lookup is done here; binding casts the root view itself to TextView.
                return PartitionHeaderViewHolder(view)
            }
            20 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.horizontal_divider,
                    parent, false
                )
                return DividerSpacerViewHolder(view)
            }
            else -> throw NullPointerException()
        }


    }

    /**
     * Binds a tick row from the item at the position: literal title or titleId, radio state, click
     * handling, and the enabled and height state that depends on the item's subtype.
     */
    fun bindTickItem(
        viewHolder: TickViewHolder,
        position: Int
    ) {
        val item = settingsList[position]
        val label = item.title
        if (label != null) {
            viewHolder.label.text = label
        } else {
            viewHolder.label.setText(item.titleId)
        }
        val state = item.checked
        // Only the radio button's checked state is set here; clicks are taken by the row listener
        // below.
        viewHolder.radioButton.isChecked = state
        // A set title goes to onValueChanged; otherwise the item is selected by titleId.
        viewHolder.row.setOnClickListener {
            val title = item.title
            if (title != null) {
                helper?.onValueChanged(item.extraValue, title)
            } else {
                helper?.select(item.extraValue, item.titleId)
            }
        }

        // The item subtype checked here gets a fixed 72 dp container height, which is 144 px at a
        // display density of 2.0, and its enabled flag is copied to the row, label and
        // description.
        if (item is SkybellGen5Item) {
            val isViewEnable = item.enabled
            viewHolder.row.isEnabled = isViewEnable
            viewHolder.container.layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                72F,
                mContext.resources.displayMetrics).toInt()
            viewHolder.label.isEnabled = isViewEnable
            viewHolder.description.isEnabled = isViewEnable
            // The description line is shown only while the row is disabled.
            viewHolder.description.visibility = if (!viewHolder.row.isEnabled) View.VISIBLE else View.GONE
        } else {
            // Other items restore the height and description visibility captured when the holder
            // was created; without this, a holder last used for the subtype above would keep its
            // 72 dp height and disabled state.
            viewHolder.row.isEnabled = true
            viewHolder.container.layoutParams.height = viewHolder.defaultHeight
            viewHolder.label.isEnabled = true
            viewHolder.description.isEnabled = true
            viewHolder.description.visibility = viewHolder.defaultDescriptionVisibility
        }
    }

    /**
     * Holds the edit text and the watcher currently attached to it, so a rebind can detach that
     * watcher first.
     */
    class InputViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val input: EditText =
            itemView.findViewById(R.id.settings_input_edit_text)
        var watcher: SettingsTextWatcher? = null
        val row: ViewGroup =
            itemView.findViewById(R.id.settings_unicorn_row)

    }

    class TickViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TCTextView =
            itemView.findViewById(R.id.settings_unicorn_label)
        val radioButton: RadioButton =
            itemView.findViewById(R.id.settings_unicorn_selected_rb)
        val row: ViewGroup =
            itemView.findViewById(R.id.settings_unicorn_row)

        val description: TCTextView =
            itemView.findViewById(R.id.settings_unicorn_label_description)
        val container: RelativeLayout =
            itemView.findViewById(R.id.settings_unicorn_container)
        /**
         * Captured once from the inflated layout before any bind changes it, so bindTickItem can
         * restore it; a wrap_content height is stored as ViewGroup.LayoutParams.WRAP_CONTENT,
         * which is -2.
         */
        val defaultHeight: Int = container.layoutParams.height
        /**
         * Likewise captured at creation so the description's layout visibility can be restored on
         * rebind.
         */
        val defaultDescriptionVisibility: Int = description.visibility

    }

    class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TCTextView =
            itemView.findViewById(R.id.settings_unicorn_label)
        val row: ViewGroup =
            itemView.findViewById(R.id.settings_unicorn_row)
    }

    class ExpandableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ViewGroup =
            itemView.findViewById(R.id.settings_unicorn_container)
        val label: TCTextView =
            itemView.findViewById(R.id.settings_unicorn_label)
        val expandIcon: ImageView =
            itemView.findViewById(R.id.settings_unicorn_expandable)
        val data: TCTextView =
            itemView.findViewById(R.id.settings_unicorn_data)
    }

    /**
     * The button click is wired once in init and calls onItemsUpdated without any position or
     * item, so every action row reports the same event.
     */
    class ActionViewHolder(
        itemView: View,
        actionListener: SettingsActionListener
    ) : RecyclerView.ViewHolder(itemView) {
        val actionButton: Button =
            itemView.findViewById(R.id.tv_action_title)

        companion object {
            const val DEFAULT_FLAG = 0
        }

        init {
            actionButton.setOnClickListener {
                actionListener.onItemsUpdated()
            }
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TCTextView =
            itemView.findViewById(R.id.settings_unicorn_label)
    }

    class HeaderCustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TCTextView =
            itemView.findViewById(R.id.settings_unicorn_label)
    }

    class DividerHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TCTextView =
            itemView.findViewById(R.id.settings_unicorn_label)
        val divider: View =
            itemView.findViewById(R.id.divider)
        val row: RelativeLayout =
            itemView.findViewById(R.id.settings_unicorn_row)
    }

    class SpacerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    class DividerSpacerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView =
            itemView.findViewById(R.id.imageview)
    }

    class SwitchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val label: TCTextView =
            itemView.findViewById(R.id.settings_unicorn_label)
        val switchView: SwitchCompat =
            itemView.findViewById(R.id.settings_unicorn_switch)
        val row: ViewGroup =
            itemView.findViewById(R.id.settings_unicorn_row)

    }

    class MotionDetectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val motionView: MotionDetectionView = itemView.findViewById(R.id.image)
        val loadingLayout: LinearLayout = itemView.findViewById(R.id.loading_layout)
        val offline: TCTextView = itemView.findViewById(R.id.no_preview)
    }

    /**
     * The holder's root view is the binding's layout, and the binding keeps the child views found
     * in onCreateViewHolder.
     */
    class SeekbarViewHolder(seekbarBinding: SeekbarRowBinding) : RecyclerView.ViewHolder(seekbarBinding.layout) {
        val binding: SeekbarRowBinding = seekbarBinding
    }

    class SirenChimeSeekbarViewHolder(sirenBinding: SeekbarRowBinding) : RecyclerView.ViewHolder(sirenBinding.layout) {
        val binding: SeekbarRowBinding = sirenBinding
    }

    /**
     * Has no fields; onBindViewHolder uses itemView directly as a TextView.
     */
    class PartitionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }


    companion object {
        /**
         * Used as the motion view's maxFrames when the adapter has no helper.
         */
        const val DEFAULT_VALUE = 0

    }
}
