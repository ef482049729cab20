/*
 * Saves screenshots: flashAndSave fades a flash overlay, may play a shutter sound, and starts
 * SaveImageTask, which calls back into insertImageToGallery and uses this object's context for the
 * write and the broadcast. onRequestPermissionsResult separately routes storage-permission
 * outcomes to the CaptureCallback, keeping a boolean preference that records whether its
 * no-rationale branch has been reached before.
 */
package app.screencapture

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.caldeto.tc2.R
import app.automation.adapters.MapBuilder
import com.caldeto.tc2.core.utils.PermissionUtils
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.core.utils.ReleasePlayerListener
import java.util.UUID

/**
 * Saves a captured [Bitmap] to the gallery through MediaStore.
 */
class ScreenshotSaver(val context: Context, val callback: CaptureCallback) {

    /**
     * Callback interface for permission-related outcomes.
     */
    interface CaptureCallback {
        fun onShowPermissionRationale()
        fun onPermissionDenied()
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Inserts a new image entry into MediaStore and returns its [Uri], or null on failure.
     */
    fun insertImageToGallery(): Uri? {
        // The name is built from a random UUID and the .png extension, so repeated saves do not
        // reuse a display name.
        val fileName = MapBuilder.buildFileName(UUID.randomUUID().toString(), ".png")
        val resolver = context.contentResolver
        // VOLUME_EXTERNAL_PRIMARY needs API 29 or later.
        val imageCollection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val imageDetails = ContentValues()
        imageDetails.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        // Only the display name is set; MediaStore fills the other columns, and insert can return
        // null, which SaveImageTask turns into a failed save.
        return resolver.insert(imageCollection, imageDetails)
    }

    /**
     * Handles permission results relevant to saving captured images.
     */
    fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray?, activity: FragmentActivity?) {
        if (PermissionUtils.allGranted(grantResults)) {
            callback.onPermissionDenied()
        } else {
            // show comes from PermissionUtils.hasNotificationPermission for the permissions just
            // requested and selects between the two branches below.
            val show = PermissionUtils.hasNotificationPermission(activity, permissions)
            val check = PreferenceHelper.getBooleanPref(context, "pref_storage_permission")
            // With show false, the first call only stores the preference flag as true; every later
            // call finds it set and fires the rationale callback.
            if (!show) {
                if (check) {
                    callback.onShowPermissionRationale()
                } else {
                    PreferenceHelper.putBooleanPref(context, "pref_storage_permission", true)
                }
            } else {
                // With show true, only a toast appears and the preference is left unchanged.
                Toast.makeText(context, context.getString(R.string.msg_you_can_not), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Flashes the flash overlay and saves the bitmap to the gallery in the background.
     * @param bitmap The screenshot bitmap to save
     * @param viewFlash The flash overlay view
     */
    fun flashAndSave(bitmap: Bitmap, viewFlash: View) {
        try {
            // Alpha runs from 1 to 0 over 300 ms, so the overlay starts fully opaque and fades
            // out.
            val flashAnimator = ObjectAnimator.ofFloat(viewFlash, "alpha", 1f, 0f)
            flashAnimator.duration = 300

            flashAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Visibility is set at start and cleared at end, so the overlay shows only
                    // while the fade runs.
                    viewFlash.visibility = View.VISIBLE
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // The shutter sound plays only in normal ringer mode, not in silent or
                    // vibrate.
                    if (AudioManager.RINGER_MODE_NORMAL == audioManager.ringerMode) {
                        val cameraSnap = MediaPlayer.create(context, R.raw.camera_snap)
                        cameraSnap.start()
                        cameraSnap.setOnCompletionListener(ReleasePlayerListener())
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    viewFlash.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            flashAnimator.start()
            // The save starts right after the animation starts, without waiting for it to end; the
            // thread-pool executor lets it run alongside other AsyncTasks instead of on the serial
            // default.
            SaveImageTask(this, bitmap).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } catch (exception: OutOfMemoryError) {
            Toast.makeText(context, context.getString(R.string.msg_memory_low_can), Toast.LENGTH_SHORT).show()
        }
    }
}
