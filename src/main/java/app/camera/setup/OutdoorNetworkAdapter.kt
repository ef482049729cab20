/*
 * Shows a fixed list of RowItemInfo rows in a RecyclerView, picking one of four data-binding
 * layouts from each row's itemType.type. onCreateViewHolder inflates the layout for the view type
 * and wraps it in the matching holder. onBindViewHolder then casts the holder to ScreenViewHolder
 * and calls bind with the row and its position. Every holder sets the row as its binding's item
 * and shows the divider only on the last row, and three of the four holders pass taps to
 * onRowClick.
 */
package app.camera.setup

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import androidx.databinding.DataBindingUtil

import app.databinding.BaseDividedRowBinding
import app.databinding.BaseSettingsRowBinding
import databinding.NetworkOptionRowBinding
import databinding.TextDescriptionRowBinding

import com.caldeto.tc2.R

/**
 * rows is read by position here and by every holder, whose divider choice depends on
 * rows.lastIndex.
 */
class OutdoorNetworkAdapter(
    val rows: List<RowItemInfo>,
    val onRowClick: (RowItemInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = rows.size

    /**
     * The value returned here is the viewType that onCreateViewHolder matches against the four
     * NetworkType types.
     */
    override fun getItemViewType(position: Int): Int = rows[position].itemType.type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == NetworkType.NetworkOptionAndNavigation.type){
            // attachToRoot is false so RecyclerView attaches the view itself, and null means no
            // binding component is passed.
            val row: NetworkOptionRowBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.row_item_outdoor_network_options,
                parent,
                false,
                null
            )

            return NetworkOptionHolder(row)
        }else if(viewType == NetworkType.NetworkInfoWithTextDescription.type){
            val row: TextDescriptionRowBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.row_item_outdoor_wifi_info_type_1,
                parent,
                false,
                null
            )

            return WifiTextHolder(row)
        }else if(viewType == NetworkType.NetworkInfoWithImageAndTextDescription.type){
            val row: BaseSettingsRowBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.row_item_outdoor_wifi_info_type_2,
                parent,
                false,
                null
            )
            return WifiImageHolder(row)
        }else if(viewType == NetworkType.NetworkInfoWithTextDescriptionAndNavigation.type){
            val row: BaseDividedRowBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.row_item_outdoor_wifi_info_type_3,
                parent,
                false,
                null
            )
            return WifiNavHolder(row)
        }else{
            // Any row whose type matches none of the four NetworkType values fails here when its
            // view is created.
            throw IllegalArgumentException("Row type not found or defined")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder built above extends ScreenViewHolder.
        val rowItem = rows[position]
        (holder as ScreenViewHolder).bind(rowItem, position)
    }

    inner class NetworkOptionHolder(private val binding: NetworkOptionRowBinding) :
        ScreenViewHolder(binding.root) {
        override fun bind(data: RowItemInfo, position: Int) {
            // Only non-last rows have their divider set to GONE. The last row's divider is set to
            // VISIBLE.
            if (position != rows.lastIndex) {
                binding.divisorLine.root.visibility = View.GONE
            } else {
                binding.divisorLine.root.visibility = View.VISIBLE
            }
            binding.item = data

            // A tap anywhere on the row passes this row's data to onRowClick.
            binding.root.setOnClickListener { onRowClick(data) }
        }
    }

    /**
     * This holder registers no click listener, so taps on text-only rows do nothing.
     */
    inner class WifiTextHolder(private val binding: TextDescriptionRowBinding) :
        ScreenViewHolder(binding.root) {
        override fun bind(data: RowItemInfo, position: Int) {
            // With 3 rows, positions 0 and 1 hide the divider and position 2, the lastIndex, shows
            // it.
            if (position != rows.lastIndex) {
                binding.divisorLine.root.visibility = View.GONE
            } else {
                binding.divisorLine.root.visibility = View.VISIBLE
            }
            binding.item = data
        }
    }
    inner class WifiImageHolder(private val binding: BaseSettingsRowBinding) :
        ScreenViewHolder(binding.root) {
        override fun bind(data: RowItemInfo, position: Int) {
            if (position != rows.lastIndex) {
                binding.divisorLine.root.visibility = View.GONE
            } else {
                binding.divisorLine.root.visibility = View.VISIBLE
            }
            binding.item = data

            // When the row gives a color it is converted with toInt() and set on the title; when
            // it is null, setTextColor is not called.
            data.rowInfoTitleSummaryColor?.let {
                binding.titleView.setTextColor(it.toInt())
            }

            // Only the navigate icon, not the whole row, sends this row to onRowClick.
            binding.navigateIcon.setOnClickListener { onRowClick(data) }
        }
    }
    inner class WifiNavHolder(private val binding: BaseDividedRowBinding) :
        ScreenViewHolder(binding.root) {
        override fun bind(data: RowItemInfo, position: Int) {
            if (position != rows.lastIndex) {
                binding.divisorLine.root.visibility = View.GONE
            } else {
                binding.divisorLine.root.visibility = View.VISIBLE
            }
            binding.item = data

            binding.root.setOnClickListener { onRowClick(data) }
        }
    }

}
