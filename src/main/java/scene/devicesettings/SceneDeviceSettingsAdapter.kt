/*
 * Shows each device of a scene as one editable RecyclerView row and writes the user's choices back
 * into the shared SceneDeviceSelectionItem objects. getItemViewType sorts each item's kind into
 * one of four row types, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder draws the item's stored values into it. The holders keep no copy of the data.
 * Their listeners look up the item through adapterPosition and change fields such as minValue,
 * maxValue, rangeId, tagId, active, lowLimit or highLimit in place. They then either refresh one
 * text or call notifyItemChanged so the bind runs again.
 */
package scene.devicesettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.helper.AppHelper
import util.ViewFinder
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.MaterialSeekBar.MaterialSeekBar
import com.caldeto.tc2.customviews.TCTextView
import com.caldeto.tc2.scenes.data.model.SceneConstants.DeviceType
import com.caldeto.tc2.scenes.data.model.SceneConstants.SecurityMode.ArmAway
import com.caldeto.tc2.scenes.data.model.SceneConstants.SecurityMode.ArmStay
import com.caldeto.tc2.scenes.data.model.SceneConstants.SecurityMode.Disarm
import com.caldeto.tc2.scenes.data.model.SceneDeviceSelectionItem
import java.util.ArrayList

/**
 * Takes the caller's list and edits its elements in place, so the caller sees the user's changes
 * by reading the same objects once the screen is done.
 */
class SceneDeviceSettingsAdapter(sceneItems: ArrayList<SceneDeviceSelectionItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the very ArrayList passed in, not a copy, so adding or removing elements from outside
     * changes what the adapter shows and needs a matching notify call.
     */
    val sceneItems: List<SceneDeviceSelectionItem> = sceneItems

    override fun getItemCount(): Int = sceneItems.size

    /**
     * Maps kind to a row type: 1 is security, 2 is Wi-Fi or Z-Wave thermostat, 3 is an on/off
     * switch, 4 is a level bar for shade, siren strobe and dimmer, and -1 is any other kind. The
     * same numbers are matched in onCreateViewHolder and onBindViewHolder, so a new kind must be
     * added in all three.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val kind = sceneItems[position].kind) {
            DeviceType.Security.value -> 1
            DeviceType.WiFiThermostat.value, DeviceType.ZWaveThermostat.value -> 2
            DeviceType.Light.value, DeviceType.Lock.value, DeviceType.WaterValve.value,
            DeviceType.Sprinkler.value, DeviceType.Outlet.value, DeviceType.PoolFilter.value,
            DeviceType.GarageDoor.value, DeviceType.Fog.value, DeviceType.Fan.value -> 3
            DeviceType.Shade.value, DeviceType.SirenStrobe.value, DeviceType.Dimmer.value -> 4
            else -> -1; // Unsupported device types. Return -1 and set hidden
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // s is read by the switch and dimmer branches; the other branches look the item up again.
        val s = sceneItems[position]
        when (holder.itemViewType) {
            // Each bind first clears all three selections, because a recycled holder may still
            // show the icon picked for another item.
            1 -> with(holder as SecurityViewHolder) {
                bind(sceneItems[position])
                disarmedIcon?.isSelected = false
                armAwayIcon?.isSelected = false
                armStayIcon?.isSelected = false
                val currentItem = sceneItems[adapterPosition]
                // The disarm icon appears only when choices has a Disarm key; a null choices map
                // counts as no key.
                val hasDisarmChoice = currentItem.choices?.containsKey(Disarm.value) ?: false
                disarmedIcon?.visibility = if (hasDisarmChoice) View.VISIBLE else View.GONE
                // minValue selects at most one icon; any other value, null included, leaves all
                // three unselected.
                when (currentItem.minValue) {
                    Disarm.value -> disarmedIcon?.isSelected = true
                    ArmAway.value -> armAwayIcon?.isSelected = true
                    ArmStay.value -> armStayIcon?.isSelected = true
                }
            }

            2 -> with(holder as ThermostatViewHolder) {
                bind(sceneItems[position])
                var tempStatus = ""
                val thermostat = sceneItems[position]
                // Temperature unit flag of the current location, 0 when there is no location; it
                // is read on each bind and passed to every formatTemperature call below.
                val fahrenheitMode = AppHelper.getCurrentLocation()?.locationModuleFlags?.temperatureUnits ?: 0
                val rangeId = thermostat.rangeId
                // Without a rangeId, both temperature sections are hidden.
                if (rangeId != null) {
                    // Each text falls back to an empty string when its field is null, so a missing
                    // limit clears the label rather than keeping a recycled value.
                    val lowTemperature = thermostat.lowLimit?.let { AppHelper.formatTemperature(it.toInt(), fahrenheitMode) } ?: ""
                    val highTemperature = thermostat.highLimit?.let { AppHelper.formatTemperature(it.toInt(), fahrenheitMode) } ?: ""
                    // groupId and sourceId supply the texts shown for rangeId 4 and 5 in the
                    // branches below.
                    val auxTemperature = thermostat.groupId?.let { AppHelper.formatTemperature(it, fahrenheitMode) } ?: ""
                    val heatTargetTemperature = thermostat.sourceId?.let { AppHelper.formatTemperature(it, fahrenheitMode) } ?: ""
                    val mode = thermostat.rangeId
                    val isHeatTemp = AppHelper.isHeatMode(rangeId)
                    // When AppHelper.isHeatMode accepts rangeId, only the heat section shows. For
                    // rangeId 4 and 5, which the mode label below names energy-save heat and
                    // energy-save cool, the heat text comes from groupId and the plus and minus
                    // buttons are disabled, so stepHeat and stepCool cannot be triggered. Any
                    // other accepted value shows lowLimit with the buttons enabled.
                    if (isHeatTemp) {
                        heatLayout?.visibility = View.VISIBLE
                        coolLayout?.visibility = View.GONE
                        if (mode == 4 || mode == 5) {
                            heatTemp?.text = auxTemperature
                            setButtonsEnabled(false)
                        } else {
                            heatTemp?.text = lowTemperature
                            setButtonsEnabled(true)
                        }
                    } else if (AppHelper.isCoolMode(rangeId)) {
                        coolLayout?.visibility = View.VISIBLE
                        heatLayout?.visibility = View.GONE
                        if (mode == 4 || mode == 5) {
                            coolTemp?.text = heatTargetTemperature
                            setButtonsEnabled(false)
                        } else {
                            coolTemp?.text = highTemperature
                            setButtonsEnabled(true)
                        }
                    } else if (mode == 1) {
                        heatLayout?.visibility = View.VISIBLE
                        coolLayout?.visibility = View.VISIBLE
                        heatTemp?.text = lowTemperature
                        coolTemp?.text = highTemperature
                        setButtonsEnabled(true)
                    } else {
                        // Any other mode, such as 0 which is labelled off, hides both sections.
                        heatLayout?.visibility = View.GONE
                        coolLayout?.visibility = View.GONE
                    }
                } else {
                    heatLayout?.visibility = View.GONE
                    coolLayout?.visibility = View.GONE
                }

                modeLabel?.let {
                    // A null rangeId becomes -1 and, like any value outside 0 to 6, falls to
                    // tempStatus, which is always empty here.
                    it.text = when (thermostat.rangeId ?: -1) {
                        0 -> holder.itemView.context.getString(R.string.off)
                        1 -> holder.itemView.context.getString(R.string.auto)
                        2 -> holder.itemView.context.getString(R.string.heat)
                        3 -> holder.itemView.context.getString(R.string.cool)
                        4 -> holder.itemView.context.getString(R.string.energy_save_heat)
                        5 -> holder.itemView.context.getString(R.string.energy_save_cool)
                        6 -> holder.itemView.context.getString(R.string.msg_emergency_heat)
                        else -> tempStatus
                    }
                }

                // The fan mode label comes from tagId, the field showFanModeMenu writes; values
                // outside 0 to 7 show the unknown string.
                thermostat.tagId?.let {
                    fanModeLabel?.text = holder.itemView.context.getString(
                        when (it) {
                            0 -> R.string.auto
                            1 -> R.string.on
                            2 -> R.string.auto_high
                            3 -> R.string.high
                            4 -> R.string.auto_medium
                            5 -> R.string.medium
                            6 -> R.string.circulate
                            7 -> R.string.humidity_circulation
                            else -> R.string.unknown
                        }
                    )
                }

                modeLayout?.let {
                    // active stores whether the mode panel is open, as set by
                    // toggleModeVisibility, so the panel keeps its state when the row is rebound.
                    val isModeExpanded = thermostat.active
                    if (isModeExpanded) {
                        expandArrow?.setImageResource(R.drawable.up_arrow)
                        it.visibility = View.VISIBLE
                    } else {
                        expandArrow?.setImageResource(R.drawable.down_arrow)
                        it.visibility = View.GONE
                    }
                }
            }

            3 -> with(holder as SwitchViewHolder) {
                bind(sceneItems[position])
                // find resource: thumb and track drawables for the device type
                val digitalResources = when (s.kind) {
                    DeviceType.Light.value -> Pair(
                        R.drawable.bulb_switch_thumb_drawable_selector,
                        R.drawable.bulb_switch_tracker_drawable_selector
                    )
                    DeviceType.Lock.value -> Pair(
                        R.drawable.lock_switch_thumb_drawable_selector,
                        R.drawable.lock_switch_tracker_drawable_selector
                    )
                    DeviceType.WaterValve.value -> Pair(
                        R.drawable.watervalve_switch_thumb_drawable_selector,
                        R.drawable.watervalve_switch_tracker_drawable_selector
                    )
                    DeviceType.Sprinkler.value -> Pair(
                        R.drawable.sprinkler_switch_thumb_drawable_selector,
                        R.drawable.sprinkler_switch_tracker_drawable_selector
                    )
                    DeviceType.Outlet.value -> Pair(
                        R.drawable.binary_switch_thumb_drawable_selector,
                        R.drawable.binary_switch_tracker_drawable_selector
                    )
                    DeviceType.PoolFilter.value -> Pair(
                        R.drawable.pool_switch_thumb_drawable_selector,
                        R.drawable.pool_switch_tracker_drawable_selector
                    )
                    DeviceType.GarageDoor.value -> Pair(
                        R.drawable.garage_switch_thumb_drawable_selector,
                        R.drawable.garage_switch_tracker_drawable_selector
                    )
                    DeviceType.Fan.value -> Pair(
                        R.drawable.fan_switch_thumb_drawable_selector,
                        R.drawable.fan_switch_tracker_drawable_selector
                    )
                    DeviceType.Fog.value -> Pair(
                        R.drawable.other_switch_thumb_drawable_selector,
                        R.drawable.binary_switch_2_tracker_drawable_selector
                    )
                    else -> Pair(
                        R.drawable.normal_switch_thumb_drawable_selector,
                        R.drawable.normal_switch_tracker_drawable_selector
                    )
                }
                switchView?.let {
                    it.thumbDrawable = digitalResources.first.let { b -> ContextCompat.getDrawable(holder.itemView.context, b) }
                    it.trackDrawable = digitalResources.second.let { b -> ContextCompat.getDrawable(holder.itemView.context, b) }
                    // update state image; a lock is "on" when its value is 0
                    val minValue = s.minValue
                    // Setting isChecked during a bind fires the SwitchCheckListener attached in
                    // init whenever the state actually changes, because CompoundButton reports
                    // programmatic changes too; isBinding makes the listener ignore it.
                    isBinding = true
                    // Example: a lock with minValue 0 shows checked and any other lock value
                    // unchecked; a light shows checked only for minValue 1. A null minValue shows
                    // unchecked for both.
                    it.isChecked = if (s.kind == DeviceType.Lock.value) {
                        minValue == 0
                    } else {
                        minValue == 1
                    }
                    isBinding = false
                }
            }

            4 -> with(holder as DimmerViewHolder) {
                bind(sceneItems[position])
                // find resource: on and off images for the device type
                val digitalResources = when (s.kind) {
                    DeviceType.Dimmer.value -> Pair(
                        R.drawable.dimmer_bulb_on_image_selector,
                        R.drawable.dimmer_bulb_off_image_selector
                    )
                    DeviceType.Shade.value -> Pair(
                        R.drawable.dimmer_shade_on_image_selector,
                        R.drawable.dimmer_shade_off_image_selector
                    )
                    else -> Pair(
                        R.drawable.dimmer_bulb_on_image_selector,
                        R.drawable.dimmer_bulb_off_image_selector
                    )
                }
                onImageView?.setImageDrawable(digitalResources.first.let { b -> ContextCompat.getDrawable(holder.itemView.context, b) })
                offImageView?.setImageDrawable(digitalResources.second.let { b -> ContextCompat.getDrawable(holder.itemView.context, b) })
                // update level
                val value = s.maxValue ?: 0
                // maxValue is on a 0 to 100 scale and the bar on 0 to 10, so integer division
                // drops the remainder: maxValue 65 gives level 6, and null gives 0.
                setLevel(value / 10)
            }

            -1 -> holder.itemView.visibility = View.GONE
        }
    }


    /**
     * Inflates one layout per row type; each holder finds its own views and attaches its listeners
     * in its constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Create a new view, which defines the UI of the list item
        return when (viewType) {
            1 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.scene_security_device_settings_row, parent, false)
                SecurityViewHolder(itemView)
            }

            2 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.scene_thermostat_device_settings_row, parent, false)
                ThermostatViewHolder(itemView)
            }

            3 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.scene_switch_device_settings_row, parent, false)
                SwitchViewHolder(itemView)
            }

            4 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.scene_dimmer_device_settings_row, parent, false)
                DimmerViewHolder(itemView)
            }

            else -> {
                // Type -1 and any other unknown number get the security row, which the -1 branch
                // of the bind then sets to View.GONE, so unsupported kinds stay in the list but
                // are not shown.
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.scene_security_device_settings_row, parent, false)
                SecurityViewHolder(itemView)
            }
        }
    }

    /**
     * One click listener serves all three mode icons; the clicked view's id decides which mode is
     * stored.
     */
    inner class SecurityViewHolder(view: View) : DeviceViewHolder(view), View.OnClickListener {
        val disarmedIcon: ImageView? = view.findViewById(R.id.scene_settings_icon_disarmed)
        val armAwayIcon: ImageView? = view.findViewById(R.id.scene_settings_icon_armaway)
        val armStayIcon: ImageView? = view.findViewById(R.id.scene_settings_icon_armstay)

        init {
            disarmedIcon?.setOnClickListener(this)
            armAwayIcon?.setOnClickListener(this)
            armStayIcon?.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            val item: SceneDeviceSelectionItem = sceneItems[adapterPosition]
            // A click from any other view stores null, which the bind shows as no selection.
            item.minValue = when (val id = v?.id) {
                R.id.scene_settings_icon_disarmed -> Disarm.value
                R.id.scene_settings_icon_armaway -> ArmAway.value
                R.id.scene_settings_icon_armstay -> ArmStay.value
                else -> null
            }
            // The icons are not changed here. Instead the row is redrawn, so the bind clears and
            // reselects the icons from the new minValue and also refreshes the status text.
            notifyItemChanged(adapterPosition)
        }

        /**
         * Status text is the choices entry for the stored minValue, or empty when minValue or
         * choices is null.
         */
        override fun getStatusText(item: SceneDeviceSelectionItem) =
            item.minValue?.let { value -> item.choices?.let { "${it[value]}" } } ?: ""
    }

    /**
     * Base for all four holders. It finds the shared name and status views, and bind fills them
     * from label and from the subclass's getStatusText, each of which reads a different field.
     */
    abstract inner class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TCTextView? = view.findViewById(R.id.item_name)
        val statusView: TCTextView? = view.findViewById(R.id.item_status)
        /**
         * Called first in every typed branch of onBindViewHolder, before the row-specific views
         * are set.
         */
        fun bind(item: SceneDeviceSelectionItem) {
            nameView?.text = item.label
            statusView?.text = getStatusText(item)
        }

        abstract fun getStatusText(item: SceneDeviceSelectionItem): String
    }

    inner class SwitchViewHolder(view: View) : DeviceViewHolder(view) {
        // switch layout
        val switchView: Switch? = view.findViewById(R.id.scene_settings_switch)
        /**
         * True only while onBindViewHolder sets isChecked, so the listener can tell programmatic
         * changes from user taps.
         */
        var isBinding = false

        init {
            switchView?.setOnCheckedChangeListener { _, isChecked ->
                // On picks choice 1 and off choice 0, but a lock shows on for 0 (see the bind); the
                // status text follows the choice.
                val pos = adapterPosition
                // NO_POSITION means the holder is no longer tied to a list position, so there is
                // no item to write to.
                if (pos != RecyclerView.NO_POSITION && !isBinding) {
                    // Outcomes: a checked non-lock stores 1, an unchecked non-lock 0, a checked
                    // lock 0, and an unchecked lock 1.
                    sceneItems[pos].minValue = if (isChecked != (sceneItems[pos].kind == DeviceType.Lock.value)) 1 else 0
                    // Only the status text is refreshed; the switch already shows its new state,
                    // so no rebind is needed.
                    statusView?.text = getStatusText(sceneItems[pos])
                }
            }
        }

        override fun getStatusText(item: SceneDeviceSelectionItem) =
            item.minValue?.let { value -> item.choices?.let { "${it[value]}" } } ?: ""
    }

    inner class DimmerViewHolder(view: View) : DeviceViewHolder(view), SeekBar.OnSeekBarChangeListener {
        /**
         * maxLevel is the top bar position, and levelStep is the factor between a bar position and
         * the stored 0 to 100 value.
         */
        val maxLevel = 10
        val levelStep = 10
        val seekBar = view.findViewById<MaterialSeekBar>(R.id.dimmer_seekbar)
        val offImageView = view.findViewById<ImageView>(R.id.dimmer_off_image_view)
        val onImageView = view.findViewById<ImageView>(R.id.dimmer_on_image_view)


        init {
            seekBar?.createThumb()
            seekBar?.progressMultiplier = levelStep
            seekBar?.setOnSeekBarChangeListener(this)
        }

        /**
         * Moves the bar and updates the end images. The off image is enabled unless the level is
         * 0, and the on image unless it is maxLevel. So level 0 disables only the off image, and
         * level 10 only the on image.
         */
        fun setLevel(level: Int) {
            seekBar?.progress = level
            offImageView?.isEnabled = level != 0
            onImageView?.isEnabled = level != maxLevel
            seekBar?.createThumb()
            // hide the thumb at either end of the range
            if (level == 0 || level == maxLevel) {
                // Only at level 0 or maxLevel is the freshly created thumb made transparent.
                // mutate() gives this thumb its own drawable state, so the alpha change does not
                // reach other drawables loaded from the same resource.
                seekBar?.thumb?.mutate()?.alpha = 0
            }
        }


        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Only positions the user moves to, from 0 to maxLevel, are written to the item.
            if (fromUser && progress in 0..maxLevel) {
                val pos = adapterPosition
                // The item is looked up at the holder's current position each time, since a
                // recycled holder may now show a different item.
                val device = sceneItems[pos]
                // The level is stored back on the 0 to 100 scale, so progress 6 saves maxValue 60.
                // SeekBar also reports programmatic progress changes; those are skipped above so a
                // bind that moves the bar does not round a stored value down.
                val updatedLevel = progress * levelStep
                // set level
                setLevel(progress)
                // This write is what the caller later reads; setLevel above only changes the
                // views.
                device.maxValue = updatedLevel
                // update secondary progress
                seekBar?.secondaryProgress = updatedLevel
                // update off/on image view
                offImageView?.isEnabled = progress != 0
                onImageView?.isEnabled = progress != maxLevel
                // The status is rebuilt from the new maxValue without a rebind, since the bar
                // already shows the new position.
                statusView?.text = getStatusText(device)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        /**
         * Level text comes from ViewFinder.getLevelText, with the flag set only for shades, and is
         * empty when maxValue is null.
         */
        override fun getStatusText(item: SceneDeviceSelectionItem): String {
            return item.maxValue?.let { value ->
                ViewFinder.getLevelText(value, itemView.context, item.kind == DeviceType.Shade.value)
            } ?: ""
        }
    }

    inner class ThermostatViewHolder(view: View) : DeviceViewHolder(view) {
        /**
         * Read once when the holder is created, then used by updateHeatText and updateCoolText
         * when a button changes a set point.
         */
        val temperatureUnits = AppHelper.getCurrentLocation()?.locationModuleFlags?.temperatureUnits ?: 0
        val heatLayout: ConstraintLayout? = view.findViewById(R.id.heat_layout)
        val coolLayout: ConstraintLayout? = view.findViewById(R.id.cool_layout)
        /**
         * The heat and cool sections share child ids, so each temperature view and button is
         * looked up inside its own section.
         */
        val heatTemp: TCTextView? = heatLayout?.findViewById(R.id.tv_temperature)
        val coolTemp: TCTextView? = coolLayout?.findViewById(R.id.tv_temperature)
        val heatPlus: ImageButton? = heatLayout?.findViewById(R.id.btn_plus)
        val heatMinus: ImageButton? = heatLayout?.findViewById(R.id.btn_minus)
        val coolPlus: ImageButton? = coolLayout?.findViewById(R.id.btn_plus)
        val coolMinus: ImageButton? = coolLayout?.findViewById(R.id.btn_minus)
        val expandArrow: ImageView? = view.findViewById(R.id.expand_arrow)
        val modeLayout: RelativeLayout? = view.findViewById(R.id.mode_layout)
        val modeLabel: TCTextView? = view.findViewById(R.id.mode_control_label)
        val fanModeLabel: TCTextView? = view.findViewById(R.id.fan_mode_control_label)

        /**
         * Flips the mode panel based on its current visibility and stores the new state in active,
         * which onBindViewHolder reads to restore it.
         */
        fun toggleModeVisibility() {
            val pos = adapterPosition
            val device = sceneItems[pos]
            modeLayout?.let {
                if (it.visibility == View.VISIBLE) {
                    expandArrow?.setImageResource(R.drawable.down_arrow)
                    device.active = false
                    it.visibility = View.GONE
                } else {
                    expandArrow?.setImageResource(R.drawable.up_arrow)
                    device.active = true
                    it.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Shows priority as the current temperature, in the current location's units; it is empty
         * when priority is null or there is no current location.
         */
        override fun getStatusText(item: SceneDeviceSelectionItem): String {
            val location = AppHelper.getCurrentLocation()
            return item.priority?.let { temperature ->
                location?.let {
                    ("${itemView.context.getString(R.string.current_temperature)} ${AppHelper.formatTemperature(temperature, location.locationModuleFlags.temperatureUnits)}")
                } ?: ""
            } ?: ""
        }

        // Raising the heat target pushes the cool target up to keep the minimum gap
        fun stepHeat(up: Boolean) {
            val pos = adapterPosition
            val item = sceneItems[pos]
            item.lowLimit?.let { heat ->
                var newValue = heat
                // modeId caps the heat set point and targetId is its floor; at a bound the value
                // is unchanged. iconId is the smallest gap kept to highLimit. Example: lowLimit
                // 68, highLimit 70, iconId 3, step up gives a gap of 2, which is below 3, so
                // lowLimit becomes 69 and highLimit 72. These fields are read with !!, so a null
                // modeId or iconId when stepping up, or a null targetId when stepping down,
                // throws.
                if (up && heat.toInt() < item.modeId!!) {
                    newValue = heat.plus(1)
                    if (item.lowLimit != null && item.highLimit != null) {
                        val range = item.highLimit!! - item.lowLimit!!
                        if (range < item.iconId!!)
                            {item.highLimit = newValue + item.iconId!!
                                updateCoolText()}
                    }
                } else if (!up && heat.toInt() > item.targetId!!) {
                    newValue = heat.minus(1)
                }
                // A null lowLimit skips this block, so nothing is stored and only the text is
                // redrawn.
                item.lowLimit = newValue
            }
            updateHeatText()
        }

        // Lowering the cool target pushes the heat target down to keep the minimum gap
        fun stepCool(up: Boolean) {
            val pos = adapterPosition
            val item = sceneItems[pos]
            item.highLimit?.let { heat ->
                var newValue = heat
                // colorId caps the cool set point and levelId is its floor. Stepping down keeps
                // the iconId gap by moving lowLimit: lowLimit 68, highLimit 70, iconId 3, step
                // down makes highLimit 69 and lowLimit 66. Stepping up never changes lowLimit.
                if (up && heat.toInt() < item.colorId!!) {
                    newValue = heat.plus(1)
                } else if (!up && heat.toInt() > item.levelId!!) {
                    newValue = heat.minus(1)
                    if (item.lowLimit != null && item.highLimit != null) {
                        val range = item.highLimit!! - item.lowLimit!!
                        if (range < item.iconId!!)
                            {item.lowLimit = newValue - item.iconId!!
                                updateHeatText()}
                    }

                }
                item.highLimit = newValue
            }
            // The cool text is redrawn whether or not the value moved.
            updateCoolText()
        }

        /**
         * Formats lowLimit with the unit read at construction; a null lowLimit clears the text.
         */
        fun updateHeatText() {
            val pos = adapterPosition
            val item = sceneItems[pos]
            val temperature = item.lowLimit?.let { heatTarget ->
                AppHelper.formatTemperature(heatTarget.toInt(), temperatureUnits)
            } ?: ""
            heatTemp?.text = temperature
        }

        /**
         * Same as updateHeatText, but for highLimit and the cool section.
         */
        fun updateCoolText() {
            val pos = adapterPosition
            val item = sceneItems[pos]
            val temperature = item.highLimit?.let { coolTarget ->
                AppHelper.formatTemperature(coolTarget.toInt(), temperatureUnits)
            } ?: ""
            coolTemp?.text = temperature
        }

        /**
         * Enables or disables all four step buttons together; the bind calls it so that rangeId 4
         * and 5 show fixed values.
         */
        fun setButtonsEnabled(enabled: Boolean) {
            heatPlus?.isEnabled = enabled
            heatMinus?.isEnabled = enabled
            coolPlus?.isEnabled = enabled
            coolMinus?.isEnabled = enabled
        }

        /**
         * Builds a popup anchored to the mode label from options, using each key as the menu item
         * id so the click handler can store it directly as rangeId. Nothing opens when options is
         * null.
         */
        fun showModeMenu() {
            val modes = sceneItems[adapterPosition].options
            modes?.let { options ->
                val menu = PopupMenu(itemView.context, modeLabel)
                options.forEach { (key, value) ->
                    menu.menu.add(0, key, 0, value)
                }
                val item = sceneItems[adapterPosition]
                menu.setOnMenuItemClickListener { menuItem ->
                    // The picked mode becomes the item's thermostat mode and the row is redrawn.
                    item.rangeId = menuItem.itemId
                    // The redraw makes onBindViewHolder choose the heat, cool or both sections for
                    // the new mode and update the mode label.
                    notifyItemChanged(adapterPosition)
                    true
                }
                menu.show()
            }
        }

        /**
         * Follows the same pattern as showModeMenu, but the entries come from labels and the
         * choice goes to tagId, which the bind turns into the fan mode label.
         */
        fun showFanModeMenu() {
            val item = sceneItems[adapterPosition]
            val modes = item.labels
            modes?.let { options ->
                val menu = PopupMenu(itemView.context, fanModeLabel)
                options.forEach { (key, value) ->
                    menu.menu.add(0, key, 0, value)
                }
                menu.setOnMenuItemClickListener { menuItem ->
                    // The picked fan mode is kept in tagId and the row is redrawn.
                    item.tagId = menuItem.itemId
                    notifyItemChanged(adapterPosition)
                    true
                }
                menu.show()
            }
        }

        /**
         * Several views lead to the same actions: the expand arrow and the fan mode expand text
         * both toggle the mode panel, while each label and its arrow open the same menu.
         */
        init {
            heatPlus?.setOnClickListener { stepHeat(true) }
            heatMinus?.setOnClickListener { stepHeat(false) }
            coolPlus?.setOnClickListener { stepCool(true) }
            coolMinus?.setOnClickListener { stepCool(false) }

            expandArrow?.setOnClickListener { toggleModeVisibility() }

            fanModeLabel?.setOnClickListener { showFanModeMenu() }

            modeLabel?.setOnClickListener { showModeMenu() }

            val modeExpandArrow = view.findViewById<ImageView>(R.id.mode_control_expand_arrow)
            val fanModeExpandArrow = view.findViewById<ImageView>(R.id.fan_mode_control_expand_arrow)
            val fanModeExpandText = view.findViewById<TCTextView>(R.id.mode_fan_expand_text)

            fanModeExpandText?.setOnClickListener { toggleModeVisibility() }
            modeExpandArrow?.setOnClickListener { showModeMenu() }
            fanModeExpandArrow?.setOnClickListener { showFanModeMenu() }

            // initial visibility
            heatLayout?.visibility = View.GONE
            // Both sections start hidden and stay so until a bind shows them for the item's mode.
            coolLayout?.visibility = View.GONE

            // temperature color
            heatTemp?.setTextColor(view.context.getColor(R.color.dark_orange))
            coolTemp?.setTextColor(view.context.getColor(R.color.medium_blue))
        }
    }

    companion object {
        const val DEFAULT_TEMP = 0
    }
}
