/*
 * Decides what a click does from its action code. Code 0 opens the clips calendar dialog, seeded
 * with the fragment's selected date and per-camera data. Any other code pauses playback and
 * replaces the video area with the feedback view for the last played clip. The calendar path
 * stores the dialog on the fragment as fragmentHost and does nothing without an activity.
 */
package app.clips

import android.view.View
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment

class ClipViewClickListener(
    private val fragment: UnicornVideoClipsFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {

            ClipViewActionType.SHOW_CALENDAR -> {
                val fragmentManager = fragment.activity?.supportFragmentManager ?: return

                val currentSelectedDate = fragment.selectedDate
                val currentCameraData = fragment.cameraIndexMap

                val dialog = ClipsCalendarDialogFragment()
                dialog.calendarDataInHashMap = currentCameraData
                // Date picks in the dialog go to an AnalyticsLogger that wraps the fragment.
                dialog.dateSelectedListener = AnalyticsLogger(fragment)
                dialog.selectedDate = currentSelectedDate

                fragment.run {
                    fragmentHost = dialog
                }
                // The fragment's calendarTag names the dialog in the fragment manager.
                dialog.show(fragmentManager, fragment.calendarTag)
            }

            else -> {
                // 1. Pause player
                fragment.player?.pause()

                // 2. Get bindings and update visibility directly
                fragment.binding.apply {
                    podVideoLayout.visibility = View.GONE
                    pinchZoomLayout.visibility = View.GONE
                    feedbackView.visibility = View.VISIBLE
                    clipImage.visibility = View.VISIBLE
                    feedbackView.apply {
                        // 3. Get feedback clip data and set it in the view
                        setClip(fragment.lastPlayedClip)

                        // 4. Set device variant and package layout visibility
                        val variant = fragment.getCameraName()
                        setDeviceVariant(variant)
                        // The package layout is hidden only for the home.dv.indoor variant, which
                        // is read back from the feedback view after setDeviceVariant.
                        binding.llPackage.visibility =
                            if (deviceVariant == "home.dv.indoor") View.GONE else View.VISIBLE
                    }
                    // 5. Handle loading state
                    if (fragment.isLoading) {
                        // While a load is running, its progress overlay is hidden so that the
                        // feedback view is shown.
                        loadingProgressLayout.visibility = View.GONE
                    }
                    // 6. Set initial image
                    fragment.lastPlayedClip?.let { clipImage.setImageBitmap(it.thumbnail) }
                }
            }
        }
    }

    object ClipViewActionType {
        const val SHOW_CALENDAR = 0
        const val SHOW_FEEDBACK = 1
    }
}
