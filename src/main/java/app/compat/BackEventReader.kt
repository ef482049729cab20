package app.compat

import android.window.BackEvent

/**
 * Reads the values of a platform BackEvent (API 34) for BackEventCompat.
 */
object BackEventReader {
    @JvmStatic fun touchX(backEvent: BackEvent): Float = backEvent.touchX

    @JvmStatic fun touchY(backEvent: BackEvent): Float = backEvent.touchY

    @JvmStatic fun progress(backEvent: BackEvent): Float = backEvent.progress

    @JvmStatic fun swipeEdge(backEvent: BackEvent): Int = backEvent.swipeEdge
}
