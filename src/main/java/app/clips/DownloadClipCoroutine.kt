/*
 * Delegates to the fragment's fetchClipUrlAndProceed for the given position, with the flag true.
 */
package app.clips

import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment

suspend fun downloadClipCoroutine(
    fragment: UnicornVideoClipsFragment,
    position: Int
) {
    fragment.fetchClipUrlAndProceed(position, true)
}
