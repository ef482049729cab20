/*
 * Wraps an Android BackEvent by reading its touch position, progress and swipe edge into public
 * fields through BackEventReader.
 */
package app.compat

import android.window.BackEvent

class BackEventCompat(backEvent: BackEvent) {
    /**
     * All four values are read once, in the constructor, so later reads of these fields never go
     * back to the BackEvent.
     */
    @JvmField val touchX = BackEventReader.touchX(backEvent)
    @JvmField val touchY = BackEventReader.touchY(backEvent)
    @JvmField val progress = BackEventReader.progress(backEvent)
    @JvmField val swipeEdge = BackEventReader.swipeEdge(backEvent)

    override fun toString(): String = buildString {
        append("BackEventCompat{")
        append("touchX=")
        append(touchX)
        append(", touchY=")
        append(touchY)
        append(", progress=")
        append(progress)
        append(", swipeEdge=")
        append(swipeEdge)
        append('}')
    }
}
