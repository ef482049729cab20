/*
 * Copies a SceneSchedule into a new TriggerSelection built with 0. Each null boxed field becomes a
 * fallback: -1 for start time, end time and interval, an empty string for repeat type, and false
 * for all-day. A null schedule throws NullPointerException.
 */
package scene.mapping;

import com.caldeto.tc2.scenes.data.model.SceneSchedule;

import trigger.selection.TriggerSelection;

/**
 * Helper to convert {@link SceneSchedule} into {@link TriggerSelection}.
 */
public final class SceneScheduleMapper {

    public static TriggerSelection fromSchedule(SceneSchedule schedule) {
        TriggerSelection selection = new TriggerSelection(0);
        Long start = schedule.startTime;
        selection.setStartTime(start != null ? start : -1L);
        Long end = schedule.endTime;
        selection.setEndTime(end != null ? end : -1L);
        String repeat = schedule.repeatType;
        selection.setRepeatType(repeat != null ? repeat : "");
        // dayMask is the only field passed through without a null fallback.
        selection.setDayMask(schedule.dayMask);
        Boolean allDay = schedule.allDay;
        selection.setAllDay(allDay != null ? allDay : Boolean.FALSE);
        Integer interval = schedule.interval;
        selection.setInterval(interval != null ? interval : Integer.valueOf(-1));
        return selection;
    }
}
