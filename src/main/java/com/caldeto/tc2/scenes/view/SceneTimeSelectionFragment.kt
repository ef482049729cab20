/*
 * Lets the user pick when a scene runs, either a clock time or a sunrise or sunset event, plus the
 * weekdays it repeats on. On view creation a SceneScheduleItem is taken from saved state or built
 * by createScheduleItem from the scene argument and the scenes manager's capability flags. That
 * item is then pushed into the time picker, the day buttons and the switches. Click and check
 * listeners write the user's choices back into it, and Next copies the selected days and picker
 * time into it, turns it into the scene's schedule through SceneScheduleHolder and notifies the
 * host through LifecycleListener.
 */
package com.caldeto.tc2.scenes.view

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TimePicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.callback.LifecycleListener
import com.caldeto.tc2.R
import com.caldeto.tc2.core.view.BaseFragment
import com.caldeto.tc2.login.view.FragmentCheckedChangeListener
import com.caldeto.tc2.scenes.data.model.Scene
import com.caldeto.tc2.scenes.data.model.SceneConstants
import com.caldeto.tc2.scenes.data.model.SceneScheduleItem
import app.scene.edit.SceneScheduleHolder
import app.scene.ScenesManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Fragment for scene schedule time selection
 */
class SceneTimeSelectionFragment : BaseFragment() {

    var sunriseButton: Button? = null
    var sunsetButton: Button? = null
    private var setTimeButton: Button? = null
    private var timePicker: TimePicker? = null
    private var daysLayout: ConstraintLayout? = null
    /**
     * Filled in onViewCreated from the children of daysLayout in layout order; a button's index is
     * matched against DayOfWeek2.day, so the child order must follow those day values.
     */
    val dayButtons: ArrayList<Button> = ArrayList(7)
    var nextButton: Button? = null
    var everydaySwitch: Switch? = null
    var weekdaysSwitch: Switch? = null
    private var randomStartSwitch: Switch? = null

    private var scene: Scene? = null
    /**
     * Working copy of the schedule being edited; it is null when no scene argument was given or
     * the saved state lacks it, and then every write to it in the listeners is skipped.
     */
    var scheduleItem: SceneScheduleItem? = null
    private var listener: LifecycleListener? = null

    /**
     * Created with the fragment; its scenesManager supplies the isDetailedSchedule,
     * randomStartSupported, sunEventsSupported and randomFlagOffset values that createScheduleItem
     * reads, and Next uses it to generate the scene's schedule.
     */
    private val scheduleHolder: SceneScheduleHolder = SceneScheduleHolder().apply {
        scenesManager = ScenesManager.instance
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host does not implement LifecycleListener,
        // so the fragment can only be attached to such a host.
        listener = context as LifecycleListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_scene_time_selection, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (scheduleItem != null) {
            // The item is refreshed from the views first so a recreated fragment gets back the
            // user's unsaved picks; onViewCreated reads the same bundle key.
            scheduleItem?.weekDays = getSelectedDays()
            // Only hour and minute come from the picker, while the date and seconds are those of
            // the moment of saving; with no picker the start time becomes null.
            scheduleItem?.startTime = timePicker?.let {
                val selectedTime = Calendar.getInstance()
                selectedTime[Calendar.HOUR_OF_DAY] = it.hour
                selectedTime[Calendar.MINUTE] = it.minute
                selectedTime
            }
        }
        outState.putParcelable("scene_schedule_item_object", scheduleItem)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        scene = arguments?.getParcelable("scene_object")

        // Saved state takes precedence over the scene argument; a bundle without the item yields a
        // null item.
        scheduleItem = if (savedInstanceState != null) {
            savedInstanceState.getParcelable("scene_schedule_item_object")
        } else {
            createScheduleItem(scene)
        }

        sunriseButton = view.findViewById(R.id.btn_sunrise)
        sunsetButton = view.findViewById(R.id.btn_sunset)
        setTimeButton = view.findViewById(R.id.btn_set_time)
        timePicker = view.findViewById(R.id.scenes_time_picker)
        daysLayout = view.findViewById(R.id.days_layout)
        nextButton = view.findViewById(R.id.scene_next_button)
        everydaySwitch = view.findViewById(R.id.switch_everyday)
        weekdaysSwitch = view.findViewById(R.id.switch_weekdays)
        randomStartSwitch = view.findViewById(R.id.switch_random_start_time)

        // update time to time picker if not null
        scheduleItem?.let { schedule ->
            schedule.startTime?.let {
                timePicker?.hour = it.get(Calendar.HOUR_OF_DAY)
                timePicker?.minute = it.get(Calendar.MINUTE)
            }
        }

        nextButton?.setOnClickListener {
            scheduleItem?.let {
                // The days and the time are taken from the views, as onSaveInstanceState takes them.
                it.weekDays = getSelectedDays()
                timePicker?.let { p -> it.startTime = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, p.hour); set(Calendar.MINUTE, p.minute) } }
                // generateSchedule turns the item into the scene's schedule; onNextClicked is
                // still called when there is no item, and the scene is then left unchanged.
                scene?.schedule = scheduleHolder.generateSchedule(it)
            }
            listener?.onNextClicked()
        }

        daysLayout?.let { layout ->
            dayButtons.clear()
            for (idx in 0 until layout.childCount) {
                // Every child is cast to Button, so any other kind of view inside days_layout
                // would throw ClassCastException here.
                val button = layout.getChildAt(idx) as Button
                button.setOnClickListener(dayButtonListener)
                dayButtons.add(button)
            }
            scheduleItem?.let { item ->
                item.weekDays?.let {
                    // With selectableDays (empty) no button is preselected; the Weekdays switch picks its
                    // days when Set Time is clicked below.
                    if (it != SceneConstants.selectableDays) {
                        // selectDays indexes dayButtons by each day's value, so this has to run
                        // after the buttons are collected above.
                        selectDays(it, true)
                    }
                }
            }
        }

        // Next is enabled only while at least one day is selected; dayButtonListener and the
        // switches' listener keep this current after each tap.
        nextButton?.isEnabled = !areNoDaysSelected()

        everydaySwitch?.setOnCheckedChangeListener(FragmentCheckedChangeListener(this, 1))
        weekdaysSwitch?.setOnCheckedChangeListener(FragmentCheckedChangeListener(this, 1))
        randomStartSwitch?.setOnCheckedChangeListener(randomStartCheckListener)

        // The picker's hour property is 0 to 23 in both display modes, so the stored time does not
        // depend on this setting.
        timePicker?.setIs24HourView(DateFormat.is24HourFormat(context))

        sunriseButton?.isSelected = false
        sunsetButton?.isSelected = false
        setTimeButton?.isSelected = false
        sunriseButton?.setOnClickListener(timeButtonListener)
        sunsetButton?.setOnClickListener(timeButtonListener)
        setTimeButton?.setOnClickListener(timeButtonListener)
        // The sunrise and sunset buttons appear only when the item is marked secondary; with no
        // item they are gone.
        val visibility = if (scheduleItem?.secondary == true) View.VISIBLE else View.GONE
        sunriseButton?.visibility = visibility
        sunsetButton?.visibility = visibility
        // default to select button with schedule item stored, or "set time" if none stored
        val button = when (scheduleItem?.sunEvent ?: SceneConstants.SunEvent.OTHER) {
            SceneConstants.SunEvent.SUNRISE -> sunriseButton
            SceneConstants.SunEvent.SUNSET -> sunsetButton
            SceneConstants.SunEvent.OTHER -> setTimeButton
        }
        // callOnClick runs timeButtonListener right away, so the listeners must be attached first;
        // it puts the views into the mode of the stored sun event, and any switch it checks fires
        // that switch's change listener.
        button?.callOnClick()
    }

    // builds the schedule item from the scene's stored schedule, or from defaults when it has none
    private fun createScheduleItem(scene: Scene?): SceneScheduleItem? {
        val manager = scheduleHolder.scenesManager
        // Without a scene there is nothing to edit, and the fragment then runs with a null item.
        if (scene == null) {
            return null
        }
        val schedule = scene.schedule
        // With no stored schedule, defaults are built with the current time and sun event OTHER.
        // Detailed schedules start on SceneConstants.weekdays with the sun buttons shown; simple
        // ones start on selectableDays with the weekdays flag on, Every day off and the sun
        // buttons shown only if sun events are supported.
        if (schedule == null) {
            val item = SceneScheduleItem()
            if (manager.isDetailedSchedule) {
                item.detailedSchedule = true
                item.updateSunEvent(SceneConstants.SunEvent.OTHER)
                item.startTime = Calendar.getInstance()
                item.updateWeekDays(SceneConstants.weekdays)
                item.secondary = true
            } else {
                item.detailedSchedule = false
                // When random start is unsupported, randomStart keeps the item's initial value;
                // timeButtonListener hides the random start switch whenever that value is null.
                if (manager.randomStartSupported == true) {
                    item.randomStart = false
                }
                item.updateSunEvent(SceneConstants.SunEvent.OTHER)
                item.startTime = Calendar.getInstance()
                item.updateWeekDays(SceneConstants.selectableDays)
                item.weekdaysFlag = true
                item.allDaysFlag = false
                item.secondary = manager.sunEventsSupported ?: false
            }
            return item
        }

        val item = SceneScheduleItem()
        if (manager.isDetailedSchedule) {
            item.detailedSchedule = true
            item.randomStart = null
            item.secondary = true
            // Sunrise is tested first, so a schedule with both sunrise and sunset equal to 1 is
            // read as sunrise.
            item.updateSunEvent(
                    when {
                        schedule.sunrise == 1 -> SceneConstants.SunEvent.SUNRISE
                        schedule.sunset == 1 -> SceneConstants.SunEvent.SUNSET
                        else -> SceneConstants.SunEvent.OTHER
                    }
            )
            val time = schedule.time
            // A stored time is used only for OTHER; for a sun event the picker just gets the
            // current time.
            item.startTime = if (item.sunEvent == SceneConstants.SunEvent.OTHER && time != null) {
                parseTime(time)
            } else {
                Calendar.getInstance()
            }
            // Each stored day value is matched against the WeekSchedule day values; values that
            // match none are dropped, and a null days list leaves weekDays at its initial value.
            schedule.days?.let { days ->
                val list = ArrayList<SceneConstants.DayOfWeek2?>()
                for (day in days) {
                    when (day.toInt()) {
                        SceneConstants.WeekSchedule.Monday.value -> list.add(SceneConstants.DayOfWeek2.MON)
                        SceneConstants.WeekSchedule.Tuesday.value -> list.add(SceneConstants.DayOfWeek2.TUE)
                        SceneConstants.WeekSchedule.Wednesday.value -> list.add(SceneConstants.DayOfWeek2.WED)
                        SceneConstants.WeekSchedule.Thursday.value -> list.add(SceneConstants.DayOfWeek2.THU)
                        SceneConstants.WeekSchedule.Friday.value -> list.add(SceneConstants.DayOfWeek2.FRI)
                        SceneConstants.WeekSchedule.Saturday.value -> list.add(SceneConstants.DayOfWeek2.SAT)
                        SceneConstants.WeekSchedule.Sunday.value -> list.add(SceneConstants.DayOfWeek2.SUN)
                    }
                }
                item.weekDays = list
            }
            // Null flags make timeButtonListener hide both the Every day and Weekdays switches for
            // detailed schedules.
            item.weekdaysFlag = null
            item.allDaysFlag = null
        } else {
            item.detailedSchedule = false
            val offset = manager.randomFlagOffset
            if (manager.randomStartSupported == true) {
                // values at or above the offset carry the random start flag
                item.randomStart = schedule.dayType >= offset
            }
            item.weekdaysFlag = false
            item.allDaysFlag = false
            if (manager.sunEventsSupported == true) {
                item.secondary = true
                // The remainder strips the random start part, so with an offset of 100 both 105
                // and 5 look up base value 5; a base value no WeekSchedule entry has falls back to
                // DAILY.
                val dayType = SceneConstants.WeekSchedule.Companion.findByValue(schedule.dayType % offset)
                        ?: SceneConstants.WeekSchedule.DAILY
                // Single days select one button, WEEKDAYS and DAILY also set their switch flag,
                // and DAILY_SUNRISE or DAILY_SUNSET run on every day at the sun event; any other
                // entry keeps the item's initial sun event and days.
                when (dayType) {
                    SceneConstants.WeekSchedule.Sunday -> {
                        item.updateSunEvent(SceneConstants.SunEvent.OTHER)
                        item.weekDays = arrayListOf(SceneConstants.DayOfWeek2.SUN)
                    }
                    SceneConstants.WeekSchedule.Monday -> {
                        item.updateSunEvent(SceneConstants.SunEvent.OTHER)
                        item.weekDays = arrayListOf(SceneConstants.DayOfWeek2.MON)
                    }
                    SceneConstants.WeekSchedule.Tuesday -> {
                        item.updateSunEvent(SceneConstants.SunEvent.OTHER)
                        item.weekDays = arrayListOf(SceneConstants.DayOfWeek2.TUE)
                    }
                    SceneConstants.WeekSchedule.Wednesday -> {
                        item.updateSunEvent(SceneConstants.SunEvent.OTHER)
                        item.weekDays = arrayListOf(SceneConstants.DayOfWeek2.WED)
                    }
                    SceneConstants.WeekSchedule.Thursday -> {
                        item.updateSunEvent(SceneConstants.SunEvent.OTHER)
                        item.weekDays = arrayListOf(SceneConstants.DayOfWeek2.THU)
                    }
                    SceneConstants.WeekSchedule.Friday -> {
                        item.updateSunEvent(SceneConstants.SunEvent.OTHER)
                        item.weekDays = arrayListOf(SceneConstants.DayOfWeek2.FRI)
                    }
                    SceneConstants.WeekSchedule.Saturday -> {
                        item.updateSunEvent(SceneConstants.SunEvent.OTHER)
                        item.weekDays = arrayListOf(SceneConstants.DayOfWeek2.SAT)
                    }
                    SceneConstants.WeekSchedule.WEEKDAYS -> {
                        item.weekdaysFlag = true
                        item.updateSunEvent(SceneConstants.SunEvent.OTHER)
                        item.updateWeekDays(SceneConstants.weekdays)
                    }
                    SceneConstants.WeekSchedule.DAILY -> {
                        item.allDaysFlag = true
                        item.updateSunEvent(SceneConstants.SunEvent.OTHER)
                        item.updateWeekDays(SceneConstants.allDays)
                    }
                    SceneConstants.WeekSchedule.DAILY_SUNRISE -> {
                        item.updateSunEvent(SceneConstants.SunEvent.SUNRISE)
                        item.updateWeekDays(SceneConstants.allDays)
                    }
                    SceneConstants.WeekSchedule.DAILY_SUNSET -> {
                        item.updateSunEvent(SceneConstants.SunEvent.SUNSET)
                        item.updateWeekDays(SceneConstants.allDays)
                    }
                    else -> {}
                }
            } else {
                // Without sun event support the day type is not decoded, so weekDays keeps its
                // initial value and only the time is read below.
                item.secondary = false
                item.updateSunEvent(SceneConstants.SunEvent.OTHER)
            }
            // For example, a base type of DAILY_SUNSET gives SUNSET, so the stored time string is
            // ignored and the picker shows the current time.
            if (item.sunEvent == SceneConstants.SunEvent.OTHER) {
                val time = schedule.time
                item.startTime = if (time != null) parseTime(time) else Calendar.getInstance()
            } else {
                item.startTime = Calendar.getInstance()
            }
        }
        return item
    }

    private fun parseTime(time: String): Calendar {
        // The fixed locale keeps parsing independent of the device locale. HH is the 24-hour
        // field.
        val locale = Locale("en", "US", "POSIX")
        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat("HH:mm:ss", locale)
        try {
            // For example, "19:05:00" yields hour 19 and minute 5; the parsed value replaces the
            // whole calendar, so its date is the format's default rather than today, and callers
            // only read hour and minute.
            calendar.time = format.parse(time)
        } catch (e: ParseException) {
            // keep the current time when the stored value cannot be parsed
        }
        return calendar
    }

    /**
     * Walks the buttons in order and maps each selected index to the DayOfWeek2 whose day equals
     * it, skipping an index with no such entry; the result follows button order and is empty when
     * nothing is selected.
     */
    private fun getSelectedDays(): ArrayList<SceneConstants.DayOfWeek2?> =
            ArrayList<SceneConstants.DayOfWeek2?>().apply {
                dayButtons.forEachIndexed { idx, button ->
                    if (button.isSelected) {
                        SceneConstants.DayOfWeek2.values().find { dayOfWeek2 -> dayOfWeek2.day == idx }
                                ?.let { add(it) }
                    }
                }
            }

    /**
     * Only sets or clears the listed days and leaves the others as they are; a null list or null
     * entries do nothing, and a day value past the end of dayButtons throws
     * IndexOutOfBoundsException.
     */
    fun selectDays(days: ArrayList<SceneConstants.DayOfWeek2?>?, isSelect: Boolean) {
        days?.forEach {
            it?.let { dayButtons[it.day].isSelected = isSelect }
        }
    }

    /**
     * Also true when dayButtons is empty, as happens without a days layout, which keeps Next
     * disabled.
     */
    fun areNoDaysSelected() = dayButtons.all { !it.isSelected }

    /**
     * Sun events hide the picker, the days and the day switches with INVISIBLE, which keeps their
     * layout space, and turn Every day on and lock it. The random start switch stays visible. A
     * switch shows the item's flag, and is hidden where the flag is null.
     */
    private val timeButtonListener = View.OnClickListener {
        // randomStart is read again on each click, so the random start switch shows the item's
        // current value, or is gone while that value is null.
        scheduleItem?.randomStart?.let {
            randomStartSwitch?.visibility = View.VISIBLE
            randomStartSwitch?.isChecked = it
        } ?: run { randomStartSwitch?.visibility = View.GONE }
        when (it) {
            sunriseButton -> {
                sunriseButton?.isSelected = true
                sunsetButton?.isSelected = false
                setTimeButton?.isSelected = false
                // The item's sun event is set here, and Next later passes the item to
                // generateSchedule; the button selection only mirrors it.
                scheduleItem?.updateSunEvent(SceneConstants.SunEvent.SUNRISE)
                timePicker?.visibility = View.INVISIBLE
                daysLayout?.visibility = View.INVISIBLE
                everydaySwitch?.visibility = View.INVISIBLE
                weekdaysSwitch?.visibility = View.INVISIBLE
                // Every day is checked and locked only for items whose allDaysFlag is non-null,
                // and checking it fires whatever change listener the switch has.
                scheduleItem?.allDaysFlag?.let {
                    everydaySwitch?.isChecked = true
                    everydaySwitch?.isEnabled = false
                }
            }
            sunsetButton -> {
                sunriseButton?.isSelected = false
                sunsetButton?.isSelected = true
                setTimeButton?.isSelected = false
                scheduleItem?.updateSunEvent(SceneConstants.SunEvent.SUNSET)
                timePicker?.visibility = View.INVISIBLE
                daysLayout?.visibility = View.INVISIBLE
                everydaySwitch?.visibility = View.INVISIBLE
                weekdaysSwitch?.visibility = View.INVISIBLE
                scheduleItem?.allDaysFlag?.let {
                    everydaySwitch?.isChecked = true
                    everydaySwitch?.isEnabled = false
                }
            }
            // Set Time undoes the sun-event lock: Every day is enabled again and each switch is
            // shown with the item's flag, or is gone when that flag is null.
            setTimeButton -> {
                sunriseButton?.isSelected = false
                sunsetButton?.isSelected = false
                setTimeButton?.isSelected = true
                scheduleItem?.updateSunEvent(SceneConstants.SunEvent.OTHER)
                timePicker?.visibility = View.VISIBLE
                daysLayout?.visibility = View.VISIBLE
                everydaySwitch?.isEnabled = true
                scheduleItem?.allDaysFlag?.let {
                    everydaySwitch?.visibility = View.VISIBLE
                    // Setting isChecked fires the switch's listener only when the value actually
                    // changes.
                    everydaySwitch?.isChecked = it
                } ?: run { everydaySwitch?.visibility = View.GONE }
                scheduleItem?.weekdaysFlag?.let {
                    weekdaysSwitch?.visibility = View.VISIBLE
                    weekdaysSwitch?.isChecked = it
                } ?: run { weekdaysSwitch?.visibility = View.GONE }
            }
        }
    }

    /**
     * Keeps the two day switches opposite: when the changed switch ends equal to the other, the
     * other is flipped, which runs this listener once more for it and then stops. For example,
     * turning Every day off while Weekdays is off turns Weekdays on and selects the weekdays.
     * Turning a switch on selects its days without clearing others and makes the day buttons
     * unclickable; turning it off makes them clickable but keeps the selection. The isAdded check
     * skips selecting days while the fragment is not attached.
     */
    private val weekdayCheckListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        when (buttonView) {
            everydaySwitch -> {
                scheduleItem?.allDaysFlag = isChecked
                if (isChecked && isAdded) {
                    selectDays(ArrayList(SceneConstants.allDays), true)
                }
                // weekDays is read back from the buttons after selectDays, so it holds the earlier
                // picks together with the switch's days.
                scheduleItem?.weekDays = getSelectedDays()
                daysLayout?.children?.let {
                    it.forEach { view ->
                        view.isClickable = !isChecked
                    }
                }
                if (weekdaysSwitch?.isChecked == isChecked) {
                    weekdaysSwitch?.isChecked = !isChecked
                }
            }
            weekdaysSwitch -> {
                scheduleItem?.weekdaysFlag = isChecked
                if (isChecked && isAdded) {
                    selectDays(ArrayList(SceneConstants.weekdays), true)
                }
                scheduleItem?.weekDays = getSelectedDays()
                daysLayout?.children?.let {
                    it.forEach { view ->
                        view.isClickable = !isChecked
                    }
                }
                if (everydaySwitch?.isChecked == isChecked) {
                    everydaySwitch?.isChecked = !isChecked
                }
            }
        }
    }

    /**
     * Writes the switch state straight into the item; with no item the change is dropped.
     */
    private val randomStartCheckListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        scheduleItem?.randomStart = isChecked
    }

    /**
     * Toggles one day and checks Next again, so clearing the last selected day disables it.
     */
    private val dayButtonListener = View.OnClickListener { view ->
        val isSelected = view.isSelected
        view.isSelected = !isSelected
        nextButton?.isEnabled = !areNoDaysSelected()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
