package app.clips

import android.content.pm.ActivityInfo
import android.view.View
import com.caldeto.tc2.core.view.DashboardActivity
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment

/**
 * A simple click listener for the clips fragment.
 * This class uses a 'when' statement to handle different click actions.
 */
class ClipsClickListener(
    private val fragment: UnicornVideoClipsFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any action other than BACK and CLEAR_SELECTION, including CALENDAR_BUTTON, opens the
        // calendar.
        when (action) {

            ClipClickActionType.BACK -> {
                // Inside DashboardActivity, back only restores the navigation bars and portrait
                // orientation; any other host gets a normal back press.
                val activity = fragment.activity as? DashboardActivity
                if (activity != null) {
                    activity.showNavigationBars(true)
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }

            ClipClickActionType.CLEAR_SELECTION -> {
                // The select-mode box is unchecked along with the selection so both stay in
                // agreement.
                fragment.binding.cbSelectMode.isChecked = false
                fragment.clearSelection()
                fragment.updateDeleteButton()
            }

            else -> {
                fragment.handleCalendarClicked()
            }
        }
    }

    object ClipClickActionType {
        const val BACK = 0
        const val CLEAR_SELECTION = 1
        const val CALENDAR_BUTTON = 2
    }
}
