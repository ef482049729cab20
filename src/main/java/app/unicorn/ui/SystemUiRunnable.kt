/*
 * Runnable that branches on kind. Kind 0 starts a WaitForSignalRContinuation for the summary
 * fragment. Any other kind passes SystemChrome.systemUIChange with true when the fullscreen flag
 * is clear and false when it is set.
 */
package app.unicorn.ui

import android.view.View
import app.util.AppHelper
import com.caldeto.tc2.video.unicorn.view.UnicornSummaryFragment
import java.util.Arrays

class SystemUiRunnable(val target: Any, val flags: Int, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> run {
                (target as UnicornSummaryFragment).run {
                    // The target must be a UnicornSummaryFragment or the cast throws; the
                    // continuation receives this fragment and the flags.
                    yr.m_2.o(AppHelper.safeScope(bv.c0_2.a(bv.p0_2.c)), null, WaitForSignalRContinuation(this, flags, null), 3)
                }
            }
            else -> ((target as io.flutter.plugin.platform.c_2).b).run { if ((flags and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {  b_4.a.a("SystemChrome.systemUIChange", Arrays.asList(true), null)  } else {  b_4.a.a("SystemChrome.systemUIChange", Arrays.asList(false), null)  } }
        }
    }
}
