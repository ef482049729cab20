/*
 * Immutable row data; imageResourceId goes straight to ImageView.setImageResource.
 */
package app.listitems

data class PowerSupplyModel(
    val title: String,
    val subTitle: String,
    val imageResourceId: Int
)
