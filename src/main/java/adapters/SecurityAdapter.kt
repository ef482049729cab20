/*
 * Shows the items strings as checkable rows and checks the one at selectedIndex. A click listener
 * is set again on each bind and reads the holder's position only when tapped. A recycled row
 * therefore reports the row it shows now. That position is passed to the listener as the security
 * type.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R

/**
 * The Wi-Fi security types, one checkable row each. The row index is the security type; tapping
 * a row selects it and tells the listener.
 */
class SecurityAdapter : RecyclerView.Adapter<SecurityAdapter.SecurityViewHolder>() {

    interface Listener {
        fun onSecurityTypeSelected(securityType: Int)
    }

    var items: Array<String> = arrayOf()
    var listener: Listener? = null
    var selectedIndex: Int = 0

    class SecurityViewHolder(val nameView: CheckedTextView) : RecyclerView.ViewHolder(nameView)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecurityViewHolder {
        val row = LayoutInflater.from(parent.context).inflate(R.layout.security_type_row, parent, false)
        return SecurityViewHolder(row.findViewById(R.id.security_type_name))
    }

    override fun onBindViewHolder(holder: SecurityViewHolder, position: Int) {
        holder.nameView.text = items[position]
        // selectedIndex starts at 0, so the first row is checked until it is set. With three names
        // and selectedIndex 2, only the third row is checked.
        holder.nameView.isChecked = position == selectedIndex
        holder.nameView.setOnClickListener {
            val selected = holder.bindingAdapterPosition
            if (selected != RecyclerView.NO_POSITION) {
                selectedIndex = selected
                listener?.onSecurityTypeSelected(selected)
            }
        }
    }
}
