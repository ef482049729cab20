/*
 * Shows each AutomationLockInfo as a row with its name and a radio button. Which row is checked is
 * worked out on every bind from selectedLockId and is not stored per row. A tap on the row or on
 * its radio button reaches the same onClick. That handler updates selectedLockId, rebinds all rows
 * and only then calls the listener. A caller that writes selectedLockId directly sees the change
 * only once the rows are rebound.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.AutomationLockInfo
import com.caldeto.tc2.customviews.TCTextView

/**
 * Lists locks as single-choice rows. The checked row is the lock whose id is selectedLockId; a tap
 * checks the tapped lock and reports it to the listener.
 */
class LockListAdapter(
    private val locks: ArrayList<AutomationLockInfo>?,
    @JvmField var selectedLockId: Long,
    private val listener: LockSelectionListener?
) : RecyclerView.Adapter<LockListAdapter.LockViewHolder>() {

    interface LockSelectionListener {
        fun onLockSelected(lock: AutomationLockInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LockViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_select_lock_item, parent, false)
        return LockViewHolder(itemView)
    }

    /**
     * A null list shows no rows, so nothing gets bound or clicked.
     */
    override fun getItemCount(): Int = locks?.size ?: 0

    override fun onBindViewHolder(holder: LockViewHolder, position: Int) {
        val lock = locks!![position]
        holder.titleView.text = lock.lockName
        // Matching is by id: with selectedLockId 7, only the row whose lockID is 7 is checked, and
        // if no lock has that id, no row is.
        holder.radioButton.isChecked = lock.lockID == selectedLockId
    }

    inner class LockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val titleView: TCTextView = itemView.findViewById(R.id.tv_radio_title)
        val radioButton: AppCompatRadioButton = itemView.findViewById(R.id.radio_selection)

        init {
            itemView.setOnClickListener(this)
            // A clickable radio button takes its own taps, so it gets the same listener as the
            // row.
            radioButton.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // NO_POSITION means the holder is not currently tied to a row, for example while it is
            // being removed, so the tap is ignored.
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            val lock = locks!![position]
            selectedLockId = lock.lockID
            // The previously checked row is rebound too, so only one stays checked.
            notifyDataSetChanged()
            // The listener runs after selectedLockId is updated, so it already sees the new
            // choice.
            listener?.onLockSelected(lock)
        }
    }
}
