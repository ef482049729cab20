/*
 * Runs one fixed action against target, chosen by the integer kind given at construction. The
 * class keeps no other state, so running the same instance again repeats the same action. Most
 * branches forward to one method or field of the cast target. Kind 1 moves stored application
 * locales to the platform once per install of the marker component. Kinds 16 and 17 hand a new job
 * built around the target to m_2.o.
 */
package app.compat

import android.animation.AnimatorSet
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.LocaleList
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.widget.ContentLoadingProgressBar
import androidx.media3.ui.LegacyPlayerControlView
import bv.c0_2
import bv.p0_2
import com.caldeto.tc2.R
import com.caldeto.tc2.core.videoplayer.VideoErrorDialogListener
import com.caldeto.tc2.core.videoplayer.VideoPlayerFragment
import com.caldeto.tc2.core.view.DashboardActivity
import com.caldeto.tc2.core.view.MainFragment
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment
import com.caldeto.tc2.home.view.HomeFragment
import com.caldeto.tc2.video.unicorn.cliplist.view.UnicornVideoClipsActivity
import com.caldeto.tc2.video.unicorn.signaling.tyrus.SignalingServiceWebSocketClient
import app.unicorn.ui.CameraConfigFetchCoroutine
import com.caldeto.tc2.video.unicorn.view.ClipsCalendarLiveStreamFragment
import app.unicorn.ui.DisableSetupAction
import app.unicorn.ui.FeedbackFragment
import com.caldeto.tc2.video.unicorn.view.FenixCameraSetup
import com.caldeto.tc2.video.unicorn.view.LiveStreamJob
import app.unicorn.ui.NetworkStatusFragment
import app.unicorn.ui.ShowSetupAction
import com.kizitonwose.calendar.view.CalendarView
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import org.webrtc.EglRenderer
import org.webrtc.SurfaceTextureHelper
import org.webrtc.YuvConverter
import screens.SecurityCardFragment
import support.ScopeObserver
import unnamed.Utils
import yr.m_2

/**
 * Runnable that performs one of several actions on [target], selected by [kind].
 */
class ActionRunnable(
    val kind: Int,
    val target: Any,
) : Runnable {

    override fun run() {
        // Each branch casts target to the type it needs, so pairing a kind with a target of
        // another type throws ClassCastException; any kind without its own branch, including 2 and
        // 21, reaches the final else and needs a ByteBuffer.
        when (kind) {
            0 -> { EditCameraNameFragment.saveName(target as EditCameraNameFragment) }
            1 -> { target as Context
                // The locale migration runs only on API 33 and above; lower levels go straight to
                // setting AppCompatDelegate.r.
                if (Build.VERSION.SDK_INT >= 33) {
                    val componentName =
                        ComponentName(target, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // The holder service's enabled state works as a once-only marker: when it is
                    // already enabled (1) the whole block is skipped, and the block ends by
                    // enabling it, so later runs skip it.
                    if (target.packageManager.getComponentEnabledSetting(componentName) != 1) {
                        val storedApplicationLocales: n0.e_2 =
                            if (n0.a_2.a()) {
                                var localeManager: Any? = null
                                for (weakReference in AppCompatDelegate.s) {
                                    // Delegates are held through weak references, so cleared ones
                                    // are skipped. The loop stops at the first delegate with a
                                    // non-null context, and when none has one the value falls back
                                    // to n0.e_2.b.
                                    val appCompatDelegate: AppCompatDelegate = weakReference.get() ?: continue
                                    val context: Context? = appCompatDelegate.f()
                                    if (context != null) {
                                        localeManager = context.getSystemService("locale")
                                        break
                                    }
                                }
                                if (localeManager != null) {
                                    val list: LocaleList = AppCompatDelegate.b_2.a(localeManager)
                                    n0.e_2(n0.g_2(list))
                                } else {
                                    n0.e_2.b
                                }
                            } else {
                                AppCompatDelegate.o ?: n0.e_2.b
                            }
                        // The stored locale string is pushed to the platform only when the chosen
                        // value's a is empty, so a non-empty current value is left as it is.
                        if (storedApplicationLocales.a.isEmpty()) {
                            val storedLocales: String? = androidx.appcompat.app.u_2.b(target)
                            // A null locale service skips the push, but the component is still
                            // enabled below, so the migration is not tried again.
                            target.getSystemService("locale")?.let {
                                AppCompatDelegate.b_2.b(
                                    it,
                                    AppCompatDelegate.a_2.a(storedLocales)
                                )
                            }
                        }
                        // Flag 1 is PackageManager.DONT_KILL_APP, so enabling the marker does not
                        // stop the running app.
                        target.packageManager.setComponentEnabledSetting(
                            componentName, 1, 1
                        )
                    }
                }
                // This is set outside the SDK check, so it becomes true on every run of kind 1,
                // whatever the API level or component state.
                AppCompatDelegate.r = true
            }
            // 8 is View.GONE, which hides the bar and removes it from layout.
            3 -> (target as ContentLoadingProgressBar)
                .setVisibility(8)
            4 -> (target as j2.d0_2).y()
            5 -> (target as LegacyPlayerControlView)
                .g()
            6 -> { (target as androidx.media3.ui.s_2).n.start() }
            // The captured outer instance is always null here, so this always fails.
            7 -> { Utils.verify(target)
                throw NullPointerException("this\$0")
            }
            // The "observer" property is never initialized before this runs.
            8 -> { target as ScopeObserver
                throw UninitializedPropertyAccessException("lateinit property observer has not been initialized")
            }
            9 -> { target as VideoPlayerFragment
                // The dialog is built and passed to O7 with the tag "video_failed" only while the
                // fragment is visible; otherwise this kind does nothing.
                if (target.getIsVisible()) { ConfirmationDialogFragment().apply {
                    setDialogContent(null,
                        target.M6(R.string.msg_sorry_unable_to), null, target.M6(R.string.ok),
                        VideoErrorDialogListener(target)
                    )
                }.O7(target.t7().y0(),
                    "video_failed") }
            }
            10 -> (target as DashboardActivity)
                .showPanelSyncSnackBar(1)
            11 -> { target as MainFragment
                // The tab switch happens before the clips activity is started from the activity
                // returned by t7().
                target.navigateToTab(21)
                target.t7().startActivity(
                    Intent(target.fragmentContext,
                    UnicornVideoClipsActivity::class.java)
                ) }
            12 -> (target as HomeFragment)
                .widgetsRecyclerView.V0.d = false
            13 -> SignalingServiceWebSocketClient.runScheduledTask(target as SignalingServiceWebSocketClient)
            14 -> (target as FeedbackFragment).J7(false, false)
            15 -> { val setup = target as FenixCameraSetup
            val showSetup = ShowSetupAction(setup)
            setup.showCameraNotFoundDialog(showSetup, DisableSetupAction(setup)) }
            16 -> { m_2.o(c0_2.b(), null,
                LiveStreamJob(target as ClipsCalendarLiveStreamFragment,
                null), 3) }
            // Unlike kind 16, the scope given to m_2.o here is built from p0_2.c and wrapped by
            // ScopeObserver.wrap.
            17 -> { m_2.o(ScopeObserver.wrap(c0_2.a(p0_2.c)), null,
                CameraConfigFetchCoroutine(target as NetworkStatusFragment, null),
                3) }
            18 -> (target as SecurityCardFragment)
                .updateSwitchState()
            19 -> { target as com.google.android.material.search.n_2
                val view: View = target.c
                // Moves the view down by its own height before the animation starts; for example,
                // a height of 400 px gives translationY 400f.
                view.translationY = view.height.toFloat()
                val animateHide: AnimatorSet = target.h(true)
                animateHide.addListener(com.google.android.material.search.l_2(target))
                animateHide.start() }
            20 -> CalendarView.s0(target as CalendarView)
            22 -> { br.d0_2.a(target as br.d0_2) }
            23 -> { EglRenderer.b(target as EglRenderer) }
            // The latch releases its waiters when the count reaches zero, and further calls at
            // zero leave it unchanged.
            24 -> { (target as CountDownLatch).countDown() }
            25 -> { SurfaceTextureHelper.a(target as SurfaceTextureHelper) }
            else -> { YuvConverter.a(target as ByteBuffer) }
        }
    }

}
