/*
 * Carries the start-time step of the filter's picker chain, a guarded block that records
 * dropped-event counts, and a listener action; which method is called picks the job. The
 * start-time step writes into the Calendar shared since the start-date step, then opens the
 * end-date picker with an EventLoader that holds that Calendar.
 */
package app.filter.pickers

import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.core.utils.DialogUtils
import com.caldeto.tc2.events.filter.EventFilterFragment
import com.caldeto.tc2.events.filter.view.FiltersFragment
import com.wdullaer.materialdatetimepicker.time.f_2

import app.media.common.ListenerRegistry
import app.transport.metrics.DroppedEvent
import app.transport.scheduling.EventUploader
import app.transport.sync.SyncGuard

import java.util.Calendar

class PickerCallback(val kind: Int, val target: Any, val payload: Any) :
    ListenerRegistry.Action,
    f_2.c_2,
    SyncGuard.GuardedBlock {

    override fun e(i: Int, i1: Int, i2: Int) {
        val n = target as EventFilterFragment
        val o = payload as Calendar
        val i3 = EventFilterFragment.FILTER_MODE
        val s = DateUtils2.formatTime(DateUtils2.toTimeOfDay(i, i1, i2))
        n.filter.startTime = s
        // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so the start Calendar ends up
        // holding the full start date and time.
        o.set(11, i)
        o.set(12, i1)
        o.set(13, i2)
        val i4 = FiltersFragment.DEFAULT_DAYS
        val instance = Calendar.getInstance()
        val instance2 = Calendar.getInstance()
        val loader = EventLoader(2, instance2, n, o)
        val newInstance = DialogUtils.createDatePicker(instance2, o, instance, loader, n.pickerStyle, n.J6().getString(R.string.select_end_date))
        newInstance.O7(n.H6(), "EndDatePicker")
    }

    override fun execute(): Any? {
        val n = target as EventUploader
        val o = payload as Map<*, *>

        // Each map entry is a name with an Int count, recorded as that many drops under
        // INVALID_PAYLOD.
        for ((key, value) in o.entries) {
            val e = value as Int
            n.metricsRecorder.recordDropped(
                e.toLong(),
                DroppedEvent.Reason.INVALID_PAYLOD,
                key as String
            )
        }
        return null
    }

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                o as PlaybackListener
            }
            1 -> {
                o as PlaybackListener
            }
            2 -> {
                o as PlaybackListener
            }
            else -> {
                o as PlaybackListener
            }
        }
    }
}
