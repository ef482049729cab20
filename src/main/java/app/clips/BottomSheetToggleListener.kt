/*
 * Decides what a click does from the action code given at construction. Code 0 toggles the
 * fragment's bottom sheet between collapsed and expanded. Any other code asks the clip adapter's
 * listener to cancel the download of the last played clip.
 */
package app.clips

import android.view.View
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetToggleListener(
    private val fragment: UnicornVideoClipsFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {

            BottomSheetActionType.TOGGLE_BOTTOM_SHEET -> {
                fragment.bottomSheet?.let { sheet ->
                    if (sheet.state == BottomSheetBehavior.STATE_COLLAPSED) {
                        sheet.state = BottomSheetBehavior.STATE_EXPANDED
                    } else {
                        // Every state other than collapsed, such as expanded or settling, leads to
                        // collapsing.
                        sheet.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            }

            else -> {
                // Nothing happens when no clip has played yet.
                val lastClip = fragment.lastPlayedClip ?: return
                fragment.clipAdapter?.listener?.onCancelDownload(lastClip)
            }
        }
    }

    object BottomSheetActionType {
        const val TOGGLE_BOTTOM_SHEET = 0
        const val CANCEL_DOWNLOAD = 1
    }
}
