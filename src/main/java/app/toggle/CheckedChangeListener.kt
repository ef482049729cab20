/*
 * Routes checkbox changes from two kinds of list row, picked by switchType. A value of 0 treats
 * the adapter as a PartitionListAdapter and passes the row position and new state to its
 * GlobalStatusFragment listener. Any other value treats it as a ClipListAdapter and keeps a
 * running count of selected clips, capped at maxClips.
 */
package app.toggle

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.caldeto.tc2.partition.home.view.GlobalStatusFragment
import com.caldeto.tc2.video.unicorn.cliplist.view.ClipListAdapter

class CheckedChangeListener(
    val adapter: RecyclerView.Adapter<*>,
    val viewHolder: RecyclerView.ViewHolder,
    val switchType: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        when (switchType) {
            0->{
                // The casts throw ClassCastException if switchType does not match the adapter and
                // holder types passed in.
                val currentAdapter = adapter as PartitionListAdapter
                val currentViewHolder = viewHolder as PartitionListAdapter.PartitionViewHolder
                // Only presses on the box, or any change while touch exploration is on, go
                // through; changes set by code return early.
                if (!currentViewHolder.selectPartitionBox.isPressed && !currentAdapter.touchExplorationEnabled) {
                    return
                }
                val position = currentViewHolder.bindingAdapterPosition
                val fragment = currentAdapter.listener
                val isChecked = checked
                (fragment as GlobalStatusFragment).updatePartitionSelection(position, isChecked)
            }
            else->{
                val currentAdapter= adapter as ClipListAdapter
                val currentViewHolder=viewHolder as ClipListAdapter.ClipViewHolder

                if(checked)
                    currentAdapter.selectedIndex++
                else
                    currentAdapter.selectedIndex--

                val clip = currentAdapter.clips[currentViewHolder.bindingAdapterPosition]
                clip.isSelected = checked
                currentAdapter.listener.onClipChecked(currentViewHolder.bindingAdapterPosition, clip)

                // With maxClips 3 and three clips selected, a fourth check raises selectedIndex to
                // 4, so the box, the clip flag and the count are rolled back to 3.
                if(currentAdapter.selectedIndex > currentAdapter.maxClips){
                    currentViewHolder.selectCheckBox.isChecked = false
                    clip.isSelected=false
                    currentAdapter.selectedIndex--
                }
            }
        }
    }
}
