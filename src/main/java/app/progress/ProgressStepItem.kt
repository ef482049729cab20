/*
 * One progress step: its name, enabled and disabled icons, and mutable drawing bounds.
 */
package app.progress

import android.graphics.Rect
import androidx.annotation.DrawableRes

data class ProgressStepItem(val stepName: String, @DrawableRes val enabledIconId: Int, @DrawableRes val disabledIconId: Int, var drawableRect: Rect? = null)
