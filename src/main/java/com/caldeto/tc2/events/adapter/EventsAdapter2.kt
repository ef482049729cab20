/*
 * Shows a RecyclerView list of ContactRecord items that mixes date headers with event cards.
 * getItemViewType reads each record's state. onCreateViewHolder inflates a date layout for
 * DATE_ITEM and an event card for any other value. onBindViewHolder then fills whichever holder it
 * receives: a formatted day for a header, or an icon, the bound record and a click handler for an
 * event. Event clicks go to the EventSelectCallback passed to the constructor, which
 * ItemClickListener also calls for CLIP_ITEM clicks.
 */
package com.caldeto.tc2.events.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BaseInfoCardBinding
import app.databinding.BaseTextBinding
import app.util.AppHelper
import eventtype.EventTypeHelper
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DateUtils2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import contact.ContactRecord

class EventsAdapter2(
    private val events: List<ContactRecord>,
    private val context: Context,
    val homeCardEventSelectCallback: EventSelectCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return events.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EventRowViewHolder) {
            val data = events[position]

            // Unicorn events and TMS panel or sensor events pick their icon by whether phone is set
            val iconResId = when {
                EventTypeHelper.isUnicornEventCode(data.rowId) -> {
                    // A null phone and an empty phone both take the second icon.
                    if (data.phone?.isNotEmpty() == true) {
                        AppHelper.getEventIcon(11003L)
                    } else {
                        AppHelper.getEventIcon(11001L)
                    }
                }
                (EventTypeHelper.isPanelCode(data.rowId) || EventTypeHelper.isSensorCode(data.rowId)) &&
                        "Tms".equals(data.type, true) -> {
                    if (data.phone?.isNotEmpty() == true) {
                        AppHelper.getEventIcon(11003L)
                    } else {
                        AppHelper.getEventIcon(11001L)
                    }
                }
                else -> {
                    AppHelper.getEventIcon(data.rowId)
                }
            }

            holder.binding.iconView.setImageDrawable(ContextCompat.getDrawable(context,
                    iconResId))
            holder.binding.infoItem = data

            // The listener is set again on every bind, so a recycled card reports the record now
            // at this position, not the one it first showed.
            holder.binding.cardLayout.setOnClickListener {
                homeCardEventSelectCallback.onEventSelected(data)
            }
        } else if (holder is DateViewHolder) {
            val data = events[position]
            // Stays empty if parsing fails, so the header then shows blank text.
            var date = ""
            try {
                val format = SimpleDateFormat(
                    DateUtils2.getDatePattern(),
                    Locale.forLanguageTag("en_US")
                )
                // A header record keeps its date text in firstName(). It is parsed with the
                // pattern from DateUtils2, then rewritten as weekday name, month name and day of
                // month in the device locale.
                val dateObject = format.parse(data.firstName())

                date =
                    SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(dateObject) ?: ""


            } catch (e: ParseException) {
                e.message
            }
            holder.binding.text = date
        }
    }

    interface EventSelectCallback {
        fun onEventSelected(event: ContactRecord)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        if (viewType == DATE_ITEM) {
            val binding = DataBindingUtil.inflate<BaseTextBinding>(
                inflater,
                R.layout.home_card_events_widget_date,
                parent,
                false
            )
            return DateViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<BaseInfoCardBinding>(
                inflater,
                R.layout.home_events_row_item,
                parent,
                false
            )
            return EventRowViewHolder(binding)
        }
    }

    /**
     * Each record's state is its view type, so only records whose state equals DATE_ITEM (2)
     * become headers and every other value becomes an event card.
     */
    override fun getItemViewType(position: Int): Int {
        val contactRecord = events[position]
        return contactRecord.state
    }

    companion object{
        const val DATE_ITEM: Int = 2
    }


    inner class EventRowViewHolder(val binding: BaseInfoCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class DateViewHolder(val binding: BaseTextBinding) :
        RecyclerView.ViewHolder(binding.root){

    }
}
