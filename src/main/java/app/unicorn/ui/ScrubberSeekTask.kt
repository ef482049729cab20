/*
 * A callable that scrolls the scrubber to the given date and then calls onComplete.
 */
package app.unicorn.ui

import com.caldeto.tc2.video.unicorn.view.FenixScrubberParentView
import java.util.Date

class ScrubberSeekTask(
    val scrubberView: FenixScrubberParentView,
    val date: Date,
    val onComplete: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        scrubberView.scrollToDate(date)
        onComplete()
    }

}
