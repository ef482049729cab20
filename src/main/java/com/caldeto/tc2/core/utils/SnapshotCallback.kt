package com.caldeto.tc2.core.utils

import android.graphics.Bitmap

/**
 * Hears of a camera snapshot once it is decoded: the image (null when there was none) and its
 * time, already turned into local time when the caller asked for it.
 */
interface SnapshotCallback {
    fun onSnapshotLoaded(bitmap: Bitmap?, time: String?)
}
