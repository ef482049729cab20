/*
 * Routes both showing and opening the motion zone to the sound streaming recording screen.
 */
package app.unicorn.ui

class StreamingRecordingScreen : MotionZoneSummaryFragment() {

    override fun showMotionZone() {
        navigateTo("SOUND_STREAMING_RECORDING")
    }

    override fun openMotionZone() {
        navigateTo("SOUND_STREAMING_RECORDING")
    }
}
