/*
 * Runs one action, chosen by an integer code, against an untyped target, so one Runnable class can
 * serve many unrelated callbacks. The constructor stores the code and the target. run() casts the
 * target to the type that code expects and then calls into it. A target of another type makes the
 * cast throw. Codes with no branch of their own fall through to DeferredTask.
 */
package app.compat

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.BaseBundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.t0_2
import androidx.core.widget.ContentLoadingProgressBar
import androidx.media3.ui.LegacyPlayerControlView
import androidx.media3.ui.s_2
import app.core.DeferredTask
import app.database.NoOpConnection
import app.database.NoOpQuery
import app.media.Loadable
import app.media.LoadingPeriod
import app.messaging.BaseScreenFragmentFactory
import app.messaging.DelegationSetupTask
import app.panel2.PanelStatusManager
import app.tasks.ResultSource
import app.views.ViewSupport
import com.caldeto.tc2.automation.common.view.AutomationDeviceBaseView
import com.caldeto.tc2.core.utils.WalkTestManager
import com.caldeto.tc2.core.view.BaseActivity
import com.caldeto.tc2.home.view.HomeFragment
import com.caldeto.tc2.video.unicorn.view.UnicornWatchLiveStreamFragment
import com.google.android.material.internal.w_2
import com.google.android.material.search.SearchView
import com.google.firebase.messaging.FirebaseMessaging
import com.kizitonwose.calendar.view.WeekCalendarView
import unnamed.MiscUtils

/** Runs one of several actions on [target], selected by [kind]. */
class DispatchRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    /**
     * Kind 1, negative kinds and any kind above 20 all reach the else branch.
     */
    override fun run() {
        when (kind) {
            0 -> (target as ComponentActivity).invalidateOptionsMenu()
            2 -> {
                target as t0_2
                ViewSupport.animatorMap
                throw NullPointerException()
            }
            3 -> {
                val progressBar = target as ContentLoadingProgressBar
                ContentLoadingProgressBar.o
                System.currentTimeMillis()
                progressBar.visibility = View.VISIBLE
            }
            4 -> {
                val period = target as LoadingPeriod
                // A released period is skipped, so loading never continues after release.
                if (!period.released) {
                    val callback: Loadable.Callback = period.callback
                    callback.onContinueLoading(period)
                }
            }
            5 -> (target as LegacyPlayerControlView).a()
            6 -> (target as s_2).m.start()
            7 -> {
                MiscUtils.requireInstance(target)
                throw NullPointerException()
            }
            8 -> {
                target as NoOpConnection
                throw NullPointerException()
            }
            9 -> {
                target as NoOpQuery
                throw NullPointerException()
            }
            10 -> AutomationDeviceBaseView.refreshView(target as AutomationDeviceBaseView)
            11 -> {
                // The cast only checks the target's type. The refresh goes to the shared
                // PanelStatusManager instance, not to the target.
                target as WalkTestManager
                PanelStatusManager.getInstance().refreshPanel(false)
            }
            12 -> {
                val activity = target as BaseActivity
                // The network dialog is resumed only while the activity is in the foreground;
                // otherwise nothing happens.
                if (activity.isForeground) {
                    activity.onResumeNetworkDialog()
                }
            }
            // Resets the home scroll view to its top-left corner.
            13 -> (target as HomeFragment).scrollView.scrollTo(0, 0)
            14 -> {
                val manager = target as PanelStatusManager
                // The manager's own current request is passed back to it, so the fetch uses
                // whatever request the manager holds when this runs.
                manager.fetchPanelStatus(manager.currentRequest)
            }
            15 -> {
                val fragment = target as UnicornWatchLiveStreamFragment
                UnicornWatchLiveStreamFragment.requestCode
                fragment.resumeLiveStream()
            }
            16 -> {
                val searchView = target as SearchView
                val inputView: View = searchView.v
                // The accessibility event is sent only when the focus request succeeds.
                if (inputView.requestFocus()) {
                    inputView.sendAccessibilityEvent(8)
                }
                w_2.i(inputView, searchView.L)
            }
            17 -> (target as com.google.android.material.textfield.d_2).t(true)
            18 -> {
                val context: Context = (target as FirebaseMessaging).d
                val applicationContext = context.applicationContext
                // The proxy setup runs only while the stored proxy_notification_initialized flag
                // is false or absent. The preferences come from the application context, or from
                // the given context when that is null.
                if (!(applicationContext ?: context)
                        .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
                        .getBoolean("proxy_notification_initialized", false)
                ) {
                    // Delegation defaults to true. It keeps that value when the manifest meta-data
                    // lacks the key, when the application info is null, or when the package lookup
                    // throws NameNotFoundException.
                    var delegationEnabled = true
                    try {
                        val appContext = context.applicationContext
                        val packageManager = appContext.packageManager
                        if (packageManager != null) {
                            val applicationInfo: ApplicationInfo? =
                                packageManager.getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                            if (applicationInfo != null) {
                                val metaData: BaseBundle? = applicationInfo.metaData
                                if (metaData != null &&
                                    metaData.containsKey("firebase_messaging_notification_delegation_enabled")
                                ) {
                                    delegationEnabled =
                                        applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                                }
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    // The task runs synchronously on this thread, with a fresh ResultSource that
                    // nothing here reads.
                    val resultSource = ResultSource<Void>()
                    DelegationSetupTask(context, delegationEnabled, resultSource).run()
                }
            }
            19 -> {
                val factory = target as BaseScreenFragmentFactory
                // Locking on items blocks other code that locks the same list while the list is
                // joined and saved.
                synchronized(factory.items) {
                    val editor: SharedPreferences.Editor = factory.preferences.edit()
                    val key = factory.key
                    val builder = StringBuilder()
                    // Each item is followed by the separator, so items a and b with separator ','
                    // are stored as "a,b," with a trailing separator.
                    for (item in factory.items) {
                        builder.append(item)
                        builder.append(factory.separator)
                    }
                    // commit() writes synchronously before the lock is released, and its boolean
                    // result is ignored.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            20 -> {
                WeekCalendarView.s0(target as WeekCalendarView)
                throw NullPointerException()
            }
            else -> DeferredTask.execute(target as DeferredTask)
        }
    }
}
