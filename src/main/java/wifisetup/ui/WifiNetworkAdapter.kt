/*
 * RecyclerView adapter listing scanned Wi-Fi networks followed by an add-network row. Network rows
 * use view type 0 at positions 0 until networks.size, and the add row uses type 1 at the end.
 * Tapping a network marks it as the single selected one through its hidden flag, refreshes the
 * list and reports it through WifiSelectCallback. setNetworks replaces the contents in place.
 */
package wifisetup.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.R
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork
import views.ViewInflater
import wifi.ConnectionQuality
import wifi.WifiSecurityType

open class WifiNetworkAdapter(val context: Context,
    val networks: ArrayList<RawWiFiNetwork>,
    val callback: WifiSelectCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class WifiRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var nameView: TextView
        lateinit var signalIcon: ImageView
        lateinit var lockIcon: ImageView
        lateinit var checkBox: CheckBox
    }

    class AddNetworkViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface WifiSelectCallback {
        fun onNetworkSelected(network: RawWiFiNetwork?)
        fun onAddNetworkClicked()
    }

    /**
     * Fixed at true, so the add row is always present and the count is one more than the network
     * count.
     */
    val showAddNetwork: Boolean = true
    val addNetworkViewType = 1

    final override fun getItemCount(): Int {
        return if (showAddNetwork) networks.size + 1 else networks.size
    }

    final override fun getItemViewType(position: Int): Int {
        // With 3 networks, positions 0 to 2 are networks and 3 is the add row. With none, position
        // 0 equals networks.size, so both branches pick the same row.
        val isAddNetworkRow = showAddNetwork && (
            if (networks.isEmpty()) position == 0 else position == networks.size
        )
        return if (isAddNetworkRow) addNetworkViewType else 0
    }

    /**
     * i is the view type returned by getItemViewType.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // The add row reports clicks to callback.onAddNetworkClicked.
        return if (addNetworkViewType == i) {
            val view = ViewInflater.inflate(parent, R.layout.unicorn_wifi_add_new_network, parent, false)
            AddNetworkViewHolder(view).also { holder ->
                view.setOnClickListener { callback.onAddNetworkClicked() }
            }
        } else {
            val view = inflater.inflate(R.layout.layout_wifi_row, parent, false)
            WifiRowViewHolder(view).also { holder ->
                holder.nameView = view.findViewById(R.id.wifi_name)
                holder.signalIcon = view.findViewById(R.id.signal_strength)
                holder.lockIcon = view.findViewById(R.id.signal_lock)
                holder.checkBox = view.findViewById(R.id.cbSelected)
                view.setOnClickListener {
                    // Clicks while the holder has no adapter position, such as during removal or a
                    // pending update, are ignored.
                    val position = holder.bindingAdapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    // hidden serves as the selection flag: all flags are cleared first, so at most
                    // one network is selected, and onBindViewHolder shows it in the checkbox.
                    networks.forEach { it.hidden = false }
                    networks[position].hidden = true
                    // A full refresh redraws the previously checked row as well.
                    notifyDataSetChanged()
                    callback.onNetworkSelected(networks[position])
                }
            }
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        // The add row needs no binding.
        if (itemViewType != 0) return
        val wifiHolder = holder as WifiRowViewHolder
        val net = networks[position]
        wifiHolder.nameView.text = net.ssid
        val isSelected = net.hidden
        wifiHolder.checkBox.isChecked = isSelected
        val iconRes = getSignalIcon(net)
        wifiHolder.signalIcon.setImageResource(iconRes)
        val isSecure = networks[position].securityType != WifiSecurityType.OPEN
        val res = context.getResources()
        // Secured networks show the lock, black text, a fully opaque signal icon and the checkbox.
        // Open networks are greyed with a generic icon at half opacity and an invisible checkbox,
        // although tapping still selects them.
        if (isSecure) {
            wifiHolder.lockIcon.visibility = View.VISIBLE
            wifiHolder.nameView.setTextColor(res.getColor(R.color.black, null))
            wifiHolder.signalIcon.setImageResource(getSignalIcon(net))
            wifiHolder.signalIcon.alpha = 1.0f
            wifiHolder.checkBox.visibility = View.VISIBLE
        } else {
            wifiHolder.lockIcon.visibility = View.GONE
            wifiHolder.nameView.setTextColor(res.getColor(R.color.disabled_grey, null))
            wifiHolder.signalIcon.setImageResource(R.drawable.ic_signal_wifi)
            wifiHolder.signalIcon.alpha = 0.5f
            wifiHolder.checkBox.visibility = View.INVISIBLE
        }
    }

    open fun getSignalIcon(network: RawWiFiNetwork): Int {
        // Example: -69 falls below -67 but reaches -70, so it is GOOD and uses ic_signal_wifi_2.
        // Anything below -70 is POOR.
        val quality = when {
            network.signalStrength >= -30 -> ConnectionQuality.EXCELLENT
            network.signalStrength >= -67 -> ConnectionQuality.VERY_GOOD
            network.signalStrength >= -70 -> ConnectionQuality.GOOD
            else -> ConnectionQuality.POOR
        }
        return when (quality) {
            ConnectionQuality.EXCELLENT -> R.drawable.ic_signal_wifi_4
            ConnectionQuality.VERY_GOOD -> R.drawable.ic_signal_wifi_3
            ConnectionQuality.GOOD -> R.drawable.ic_signal_wifi_2
            ConnectionQuality.POOR -> R.drawable.ic_signal_wifi_1
            else -> R.drawable.ic_signal_wifi
        }
    }

    /**
     * Elements are copied into the list passed to the constructor, so anyone holding that list
     * sees the change too.
     */
    fun setNetworks(networks: ArrayList<RawWiFiNetwork>) {
        this.networks.clear()
        for (network in networks) {
            this.networks.add(network)
        }
        notifyDataSetChanged()
    }
}
