/*
 * Holds two jobs, and which method is called picks the job. apply turns rows of an events cursor
 * into StoredEvents and appends them to the payload list under the extra DeliveryContext. c is the
 * end-date step of the filter's picker chain: PickerCallback's start-time step leads into it, and
 * it leads on to the end-time picker.
 */
package app.filter.pickers

import android.database.Cursor

import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DialogUtils
import com.caldeto.tc2.events.filter.EventFilterFragment
import com.caldeto.tc2.events.filter.view.FiltersFragment
import com.wdullaer.materialdatetimepicker.date.b_2

import app.dialog.EventFilterCallbacks
import app.media.common.ListenerRegistry
import app.transport.PayloadEncoding
import app.transport.runtime.DeliveryContext
import app.transport.runtime.EncodedData
import app.transport.runtime.EventRecord
import app.transport.store.EventStore
import app.transport.store.PersistedEvent
import app.transport.store.StoredEvent

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class EventLoader(val kind: Int, val target: Any, val payload: Any, val extra: Any) :
    ListenerRegistry.Action,
    b_2.b_3,
    EventStore.DbFunction {

    /**
     * Returns nothing; the results go into the payload list. Column 7 decides where the bytes
     * live: non-zero means they sit inline in column 5, and zero means they are split into chunk
     * rows in event_payloads.
     */
    override fun apply(o: Any?): Any? {
        val n = target as EventStore
        val o1 = payload as MutableList<PersistedEvent>
        val p = extra as DeliveryContext
        val cursor = o as Cursor
        val r = EventStore.DEFAULT_ENCODING
        val str = "Null transportName"

        while (cursor.moveToNext()) {
            val j = cursor.getLong(0)
            val z = cursor.getInt(7) != 0
            val builder = EventRecord.Builder()
            builder.metadata = HashMap()

            val string = cursor.getString(1)
            // A null transport name aborts the whole read with a NullPointerException. A null
            // encoding in column 4 falls back to DEFAULT_ENCODING.
            if (string == null) throw NullPointerException(str)
            builder.transportName = string

            val timestamp = cursor.getLong(2)
            builder.eventMillis = timestamp

            builder.uptimeMillis = cursor.getLong(3)

            if (z) {
                val string2 = cursor.getString(4)
                val encoding = if (string2 == null) r else PayloadEncoding(string2)
                val blob = cursor.getBlob(5)
                builder.setPayload(EncodedData(encoding, blob))
            } else {
                val string3 = cursor.getString(4)
                val encoding = if (string3 == null) r else PayloadEncoding(string3)
                val longId = j.toString()
                val cursor2 = n.getDatabase().query(
                    "event_payloads",
                    arrayOf("bytes"),
                    "event_id = ?",
                    arrayOf(longId),
                    null, null,
                    "sequence_num"
                )
                val bArr: ByteArray
                try {
                    val r1 = EventStore.DEFAULT_ENCODING
                    // The payload is stored in chunks; join them in sequence order.
                    val arrayList = ArrayList<ByteArray>()
                    var length = 0
                    while (cursor2.moveToNext()) {
                        val blob2 = cursor2.getBlob(0)
                        arrayList.add(blob2)
                        length += blob2.size
                    }
                    // Example: chunks of 3 and 2 bytes give a 5-byte array, with the second chunk
                    // copied at offset 3. No chunk rows give an empty array.
                    bArr = ByteArray(length)
                    var i2 = 0
                    for (i3 in 0 until arrayList.size) {
                        val bArr3 = arrayList[i3]
                        System.arraycopy(bArr3, 0, bArr, i2, bArr3.size)
                        i2 += bArr3.size
                    }
                } finally {
                    // The chunk cursor is closed even if reading a chunk throws.
                    cursor2.close()
                }
                builder.setPayload(EncodedData(encoding, bArr))
            }
            // A null code column leaves the builder's code unset.
            if (!cursor.isNull(6)) {
                builder.code = cursor.getInt(6)
            }
            o1.add(StoredEvent(j, p, builder.build()))
        }
        return null
    }

    /**
     * Writes year, month and day into the fresh end Calendar. It then opens the end-time picker
     * with both the end and start Calendars, and EventFilterCallbacks takes over from there.
     */
    override fun c(i: Int, i1: Int, i2: Int) {
        val n = target as Calendar
        val o = payload as EventFilterFragment
        val p = extra as Calendar
        val i3 = EventFilterFragment.FILTER_MODE
        n.set(1, i)
        n.set(2, i1)
        n.set(5, i2)

        val i4 = FiltersFragment.DEFAULT_DAYS
        val instance = Calendar.getInstance()

        val callbacks = EventFilterCallbacks(n, o, p)
        val newInstance = DialogUtils.createTimePicker(
            o.J6().getString(R.string.select_end_time),
            n, p, instance, callbacks,
            o.pickerStyle
        )
        newInstance.O7(o.H6(), "EndTimePicker")
    }

    /**
     * Both kinds only cast the listener; nothing is called on it.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                o as PlaybackListener
            }
            else -> {
                o as PlaybackListener
            }
        }
    }
}
