/*
 * Routes a view click to one of five handlers chosen by mode, casting first and second to the
 * types that mode expects, so a caller must pair them correctly or the cast throws
 * ClassCastException. Modes 0 to 3 serve a home card, a camera list, a calendar day and an outdoor
 * network row, and any other mode runs the Wi-Fi network selection path.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.camera.actions.CameraListAdapter
import app.camera.setup.OutdoorNetworkAdapter
import app.camera.setup.RowItemInfo
import app.clips.CalendarDayViewHolder
import app.status.WidgetItem
import com.caldeto.tc2.video.camera.view.CameraTabFragment
import com.caldeto.tc2.video.model.camera.DoorBell
import wifisetup.ui.WifiNetworkAdapter

class ClickListener(
    private val mode: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val widgetItem = first as WidgetAdapterItem<WidgetItem>
                (second as HomeCardAdapter)
                widgetItem.model?.let {
                    it.model?.type?.let { type -> second.listener?.onItemToggled(
                        type, false
                    )
                    }
                }
            }
            1 -> {
                first as CameraListAdapter
                second as DoorBell
                (first.listener as CameraTabFragment).loadCameraData(
                    true,
                    second.mode == 1
                )
            }
            2 -> {
                first as CalendarDayViewHolder
                second as CalendarDayViewHolder.DayClickListener
                // Clicks on an inactive day, or on a holder with no day set, are ignored.
                if (first.isActive) {
                    first.day?.let { second.onDaySelected(it) }
                }
            }
            3 -> {
                first as OutdoorNetworkAdapter
                second as RowItemInfo
                first.onRowClick(second)
            }
            else -> {
                first as WifiNetworkAdapter
                second as WifiNetworkAdapter.WifiRowViewHolder
                val position = second.bindingAdapterPosition
                // NO_POSITION means the holder is no longer tied to an adapter row, so indexing
                // networks with it would be invalid.
                if (position == RecyclerView.NO_POSITION) return
                // Marks only the clicked network hidden and clears the rest, e.g. tapping row 2 of
                // 4 leaves just networks[2] set, before redrawing and notifying the callback.
                first.networks.map { it.hidden = false }
                first.networks[position].hidden = true
                first.notifyDataSetChanged()
                first.callback.onNetworkSelected(first.networks[position])
            }
        }
    }
}
