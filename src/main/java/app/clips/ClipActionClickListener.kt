/*
 * Decides what a click does from its action code. Code 0 opens BaseFlutterActivity on the freemium
 * screen. Any other code asks the fragment to show a confirmation dialog for permanently deleting
 * clips, with DeleteClipsListener handling the answer. Both paths read the fragment's context and
 * do nothing when it is missing.
 */
package app.clips

import android.app.Activity
import android.content.Intent
import android.view.View
import com.caldeto.tc2.R
import com.caldeto.tc2.video.unicorn.cliplist.view.DeleteClipsListener
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsFragment
import com.caldeto.tc2.video.unicorn.view.BaseFlutterActivity

class ClipActionClickListener(
    private val fragment: UnicornVideoClipsFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {

            ClipActionType.OPEN_FREEMIUM_SCREEN -> {
                val context = fragment.context
                // The screen is started only from an Activity context, so no new-task flag is
                // needed, and any other context is ignored.
                if (context is Activity) {
                    val intent = Intent(context, BaseFlutterActivity::class.java)
                    intent.putExtra("launch_screen", "/VXFreemium")
                    context.startActivity(intent)
                }
            }

            else -> {
                fragment.context?.let { con ->
                    fragment.run {
                        // The dialog's strings are resolved from the fragment's context at click
                        // time.
                        showConfirmationDialog(
                            DeleteClipsListener(this),
                            con.getString(R.string.permanently_delete_clips),
                            con.getString(R.string.msg_these_clips_and),
                            con.getString(R.string.cancel),
                            con.getString(R.string.delete),
                        )
                    }
                }
            }
        }
    }

    object ClipActionType {
        const val OPEN_FREEMIUM_SCREEN = 0
        const val PERMANENTLY_DELETE = 1
    }
}
