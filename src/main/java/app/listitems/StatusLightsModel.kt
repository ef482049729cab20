/*
 * Row data; viewType 16 marks a header, and -1 image ids mean none.
 */
package app.listitems

import android.text.Spanned

data class StatusLightsModel(
    val title: Spanned,
    val imageResourceId: Int,
    val linkButton: Int,
    val viewType: Int,
    val defaultImageResourceId: Int
)
