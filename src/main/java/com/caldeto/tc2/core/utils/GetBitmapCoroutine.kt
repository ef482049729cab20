/*
 * Decodes the login background, scaled to the full screen size, and the card logo into AppState on
 * the IO dispatcher. It does so only while the estimated free heap is above 15 MB; otherwise both
 * fields are left as they were.
 */
package com.caldeto.tc2.core.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import appstate.AppState
import com.caldeto.tc2.R
import helpers.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetBitmapCoroutine(
    val mContext: Context
) {

    val scope = AppUtils.wrapScope(MainScope())

    fun getBitmap() {
        scope.launch {
            withContext(scope.coroutineContext + Dispatchers.IO) {
                val totalMemeory = Runtime.getRuntime().totalMemory()
                val freeMemory = Runtime.getRuntime().freeMemory()
                // Whole megabytes: with 200 MB total and 50 MB free, used is 150; a 256 MB max
                // heap then leaves 106, which passes the check.
                val usedMemInMB = (totalMemeory - freeMemory) / 1048576L
                val maxHeapSizeInMB = Runtime.getRuntime().maxMemory() / 1048576L
                val availableHeapSizeInMB = maxHeapSizeInMB - usedMemInMB
                // decode only when enough heap is left
                if (availableHeapSizeInMB > 15L) {
                    val height = Resources.getSystem().displayMetrics.heightPixels
                    val width = Resources.getSystem().displayMetrics.widthPixels
                    // Stretches the image to screen width and height without keeping its aspect
                    // ratio; filter false uses nearest-neighbour sampling.
                    AppState.getInstance().loginBackground =
                        Bitmap.createScaledBitmap(
                            BitmapFactory.decodeResource(mContext.resources, R.drawable.tc_login_bg),
                            width, height,
                            false
                        )
                    // Decoded at its resource density with no further scaling.
                    AppState.getInstance().cardLogo =
                        BitmapFactory.decodeResource(
                            mContext.resources,
                            R.drawable.card_logo
                        )
                }
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
