/*
 * Dismisses an error dialog and, on confirm, forwards a back press to the host activity to close
 * the video screen.
 */
package com.caldeto.tc2.core.videoplayer

import android.content.DialogInterface
import android.os.Parcel
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment

class VideoErrorDialogListener(private val fragment: VideoPlayerFragment) : ConfirmationDialogFragment.OkCancelListener {
    override fun onConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        val code: Int = VideoPlayerFragment.DEFAULT_CODE
        // The cast requires that the fragment's host field holds a VideoPlayerActivity; while it
        // is null, confirming only dismisses.
        if (fragment.host != null) {
            (fragment.host as VideoPlayerActivity).onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCancel2(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun describeContents(): Int {
        return VideoPlayerFragment.DEFAULT_CODE
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
