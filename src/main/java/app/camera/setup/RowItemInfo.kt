/*
 * Holds display data for one row of a NetworkType; text fields default to empty, color and image
 * to null.
 */
package app.camera.setup

import android.graphics.drawable.Drawable

data class RowItemInfo(
    val itemType: NetworkType,
    val rowTitle: String = "",
    val rowTitleSummary: String = "",
    val rowInfoTitle: String = "",
    val rowInfoTitleSummary: String = "",
    val rowInfoTitleSummaryColor: Int? = null,
    val infoImage: Drawable? = null
)
