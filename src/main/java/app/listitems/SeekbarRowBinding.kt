package app.listitems

import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

/**
 * The views of a seek bar row of a settings list (layout_seekbar, and layout_siren_chime_volume_seekbar
 * with its title): the root, the low and high labels around the bar, and the bar.
 */
class SeekbarRowBinding(
    val layout: RelativeLayout,
    val leading: TextView,
    val seekBar: SeekBar,
    val trailing: TextView,
    val title: TextView? = null
)
