package app.unicorn.ui

/**
 * Told when the SD card banner of a camera is tapped; the flag says which action the banner asks
 * for (0 is the default, format the card).
 */
interface SdCardCallbacks {
    fun onSDCardMessageClick(flag: Int)
}
