package app.dialog

import android.database.sqlite.SQLiteDatabase
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.events.filter.EventFilterFragment
import com.wdullaer.materialdatetimepicker.time.f_2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kj.l_2
import kj.n_2

// The fields hold the time picker state or the event store state, depending on the constructor used.
class EventFilterCallbacks: f_2.c_2, n_2.a_2 {
    val source: Any
    val filter: Any
    val sqlStatement: Any
    /**
     * Time-picker form: source is the end calendar that receives the picked time, sqlStatement is
     * the start calendar, and filter is the fragment.
     */
    constructor(source: Calendar, filter: EventFilterFragment, sqlStatement: Calendar) {
        this.source = source
        this.filter = filter
        this.sqlStatement = sqlStatement
    }

    /**
     * Store form: filter is fixed to a per-transport count of events with 16 or more attempts.
     */
    constructor(source: n_2, sqlStatement: String) {
        this.source = source
        this.sqlStatement = sqlStatement
        this.filter = "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name"
    }

    /**
     * Only the end calendar changes. The start is re-shown as it is, so both labels and both UTC
     * strings stay in step.
     */
    override fun e(hourOfDay: Int, minute: Int, second: Int) {
        val selectedEndDate = source as Calendar
        val startDate = sqlStatement as Calendar
        val fragment = filter as EventFilterFragment
        selectedEndDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
        selectedEndDate.set(Calendar.MINUTE, minute)
        selectedEndDate.set(Calendar.SECOND, second)
        val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // "hh" is a 12-hour clock with no AM/PM marker, so 14:30 shows as 02:30.
        val timeFormat: DateFormat = SimpleDateFormat("hh:mm", Locale.getDefault())
        val formattedStartDate: String = dateFormat.format(startDate.time)
        val formattedStartTime: String = timeFormat.format(startDate.time)
        val formattedEndDate: String = dateFormat.format(selectedEndDate.time)
        val formattedEndTime: String = timeFormat.format(selectedEndDate.time)
        fragment.tvStartDate.text = formattedStartDate
        fragment.tvStartTime.text = formattedStartTime
        fragment.tvEndDate.text = formattedEndDate
        fragment.tvEndTime.text = formattedEndTime

        fragment.startDate = DateUtils2.formatUtcSpaceDateTime(startDate.time)
        fragment.endDate = DateUtils2.formatUtcSpaceDateTime(selectedEndDate.time)
    }

    override fun apply(event: Any): Any? {
        val eventStore = source as n_2
        val statementSql = sqlStatement as String
        val countQuery = filter as String
        val database = event as SQLiteDatabase
        // Order matters. The given statement runs first, then the counts are read and passed on,
        // and only then are the counted rows deleted.
        val deleteStatement = database.compileStatement(statementSql)
        deleteStatement.execute()
        val cursor = database.rawQuery(countQuery, null)
        n_2.k(cursor, l_2(eventStore, 1))
        val deleteStatement2 = database.compileStatement("DELETE FROM events WHERE num_attempts >= 16")
        deleteStatement2.execute()

        // Always returns null.
        return null
    }

}
