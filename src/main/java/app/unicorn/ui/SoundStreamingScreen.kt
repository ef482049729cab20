/*
 * Sends the motion zone action to the sound streaming recording screen.
 */
package app.unicorn.ui

class SoundStreamingScreen : UnicornSummaryFragment() {

    override fun goToMotionZone() {
       navigateTo("SOUND_STREAMING_RECORDING")
    }
}
