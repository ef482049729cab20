/*
 * Runs the fragment's URL fetch for the tapped clip index inside a coroutine, passing false as the
 * second argument.
 */
package app.clips

import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment

class ClipClickCoroutine(private val fragment: UnicornVideoClipsFragment, private val clipIndex: Int) {
    suspend fun run() {
        fragment.fetchClipUrlAndProceed(clipIndex, false)
    }
}
