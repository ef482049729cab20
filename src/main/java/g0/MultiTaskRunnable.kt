/*
 * Runs one of ten small jobs chosen by taskId, each casting payload to the type that job expects,
 * so a taskId paired with a payload of another type fails with a ClassCastException. Most branches
 * make a single call on the payload. Branch 1 does the longest work: it fetches a font result,
 * builds a metadata repository from it inside trace sections, and reports success or failure to a
 * callback under the loader's lock.
 */
package g0

import app.settings.VideoOrientationViewModel
import android.os.Trace
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.ui.DefaultTimeBar
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.CustomSnackBar
import snapshot.SnapshotLoader
import app.camera.setup.PrivacyModeRepository

class MultiTaskRunnable(val taskId: Int, val payload: Any) : Runnable {

    override fun run() {
        when (taskId) {
            1 -> {
                val loader = payload as androidx.emoji2.text.g_2.b_2
                // Bails out early when no callback is registered; loader.d serves both as the lock
                // here and as the fetch method called below.
                synchronized(loader.d) {
                    if (loader.h == null) {
                        return
                    }
                }

                try {
                    val result = loader.d()
                    val resultCode = result.e
                    if (resultCode == 2) {
                        synchronized(loader.d) {
                            // Result code 2 needs no extra handling
                        }
                    }

                    // Any code other than 0 is turned into an exception, so it reaches the catch
                    // block and the failure callback.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }

                    val font = result.a
                    val repo: androidx.emoji2.text.h_2 = try {
                        // Begin and end calls pair up through the nested finally blocks, so both
                        // trace sections close even when building the typeface or buffer throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface =
                            k0.i_2.a(loader.a, arrayOf(result), 0)
                        val buffer = k0.l_2.a(loader.a, font)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            androidx.emoji2.text.h_2(typeface, i1.h_2.a(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }

                    // The callback is read again under the lock rather than kept from the first
                    // check, so the value used is the current one.
                    synchronized(loader.d) {
                        val callback = loader.h
                        callback?.b(repo)
                    }
                    loader.b()
                } catch (t: Throwable) {
                    synchronized(loader.d) {
                        val callback = loader.h
                        callback?.a(t)
                    }
                    loader.b()
                }
            }

            2 -> {
                val dashMediaSource = payload as DashMediaSource
                dashMediaSource.z()
            }

            3 -> {
                val defaultTimeBar = payload as DefaultTimeBar
                defaultTimeBar.f(false)
            }

            4 -> {
                androidx.work.impl.background.systemalarm.c_2.b(
                    payload as androidx.work.impl.background.systemalarm.c_2
                )
            }
            5 -> {
                (payload as SnapshotLoader).loadSnapshot()
            }
            6 -> {
                val customSnackBar = payload as CustomSnackBar
                val ctx = customSnackBar.p
                CustomSnackBar.a(
                    ctx,
                    customSnackBar.o,
                    ctx.getResources().getDimensionPixelSize(
                        R.dimen.custom_snack_height
                    ),
                    0, customSnackBar.v
                )
            }
            7 -> (payload as PrivacyModeRepository).captureSnapshot()
            8 -> (payload as VideoOrientationViewModel).subscribeToSettings()
            // The popup's current showing state is passed to t and also kept in m.
            9 -> {
                val exposedDropdownMenu = payload as com.google.android.material.textfield.i_2
                val isShowing = exposedDropdownMenu.h.isPopupShowing()
                exposedDropdownMenu.t(isShowing)
                exposedDropdownMenu.m = isShowing
            }
            else -> (payload as io.flutter.plugin.platform.m_2).e(false)

        }
    }
}
