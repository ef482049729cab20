/*
 * Shows and dismisses a rating dialog and a Play Store dialog, and records the installed version
 * code under "last_version_rated". Each dialog is held in one field, so repeated shows reuse the
 * same fragment. Dismissing clears that field and tells DialogQueue to dismiss its current entry,
 * so the next show builds a new fragment.
 */
package app.rating

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.rating2.AppRatingFragment
import app.rating2.PlayStoreFragment
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.core.view.DialogQueue

object AppRatingHelper {
    var ratingDialog: AppRatingFragment? = null
    var playStoreDialog: PlayStoreFragment? = null

    fun saveLastVersionRated(context: Context) {
        try {
            val packageManager: PackageManager = context.packageManager
            var packageInfo: PackageInfo? = null
            // The PackageInfoFlags overload is used when DeviceUtils reports support for it, and
            // the int overload otherwise; both pass no flags.
            if (DeviceUtils.supportsPackageInfoFlags()) {
                packageInfo = packageManager.getPackageInfo(
                    context.packageName, PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            }
            PreferenceHelper.putIntPref(
                packageInfo!!.versionCode,
                context,
                "last_version_rated"
            )
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package is not found, getPackageInfo throws before anything is stored, and
            // the exception ends here.
            e.message
        }
    }

    fun dismissRatingDialog() {
        // The null check means a second dismiss does nothing, so DialogQueue is told only once.
        if (ratingDialog != null) {
            ratingDialog!!.dismiss()
            ratingDialog = null
            DialogQueue.getInstance().dismissCurrent()
        }
    }

    fun dismissPlayStoreDialog() {
        if (playStoreDialog != null) {
            playStoreDialog!!.dismiss()
            playStoreDialog = null
            DialogQueue.getInstance().dismissCurrent()
        }
    }

    fun showRatingDialog(
        fragmentManager: FragmentManager,
        listener: AppRatingFragment.RatingListener?,
        showAsNew: Boolean
    ) {
        val ft = fragmentManager.beginTransaction()
        // A fragment already under this tag is removed in its own committed transaction before
        // show adds the dialog again.
        val prev = fragmentManager.findFragmentByTag("app_rating_fragment")
        if (prev != null) {
            ft.remove(prev)
            ft.commit()
        }
        // Arguments, listener and cancelability are set only when the fragment is created, so
        // while it is held, later calls keep the first listener and from_settings value.
        if (ratingDialog == null) {
            ratingDialog = AppRatingFragment()
            val args = Bundle()
            args.putBoolean("from_settings", showAsNew)
            ratingDialog!!.arguments = args
            ratingDialog!!.listener = listener
            ratingDialog!!.isCancelable = false
        }
        ratingDialog!!.show(fragmentManager, "app_rating_fragment")
    }

    fun showPlayStoreDialog(fragmentManager: FragmentManager) {
        val ft = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("navigate_to_play_store")
        if (prev != null) {
            ft.remove(prev)
            ft.commit()
        }
        if (playStoreDialog == null) {
            playStoreDialog = PlayStoreFragment()
            val args = Bundle()
            playStoreDialog!!.arguments = args
            playStoreDialog!!.isCancelable = false
        }
        playStoreDialog!!.show(fragmentManager, "navigate_to_play_store")
    }
}
