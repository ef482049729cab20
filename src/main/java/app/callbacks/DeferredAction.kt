/*
 * A Runnable that runs one of several unrelated deferred actions, chosen by the integer kind,
 * after casting the untyped target and argument to the types that branch expects. The creator must
 * pair kind, target and argument consistently. A mismatch is only found when run() executes, as a
 * ClassCastException. The fields are read-only, so each instance performs the same single action
 * every time it runs.
 */
package app.callbacks

import app.callbacks.g1_2
import android.animation.ObjectAnimator
import android.util.Pair
import android.view.View
import cn.`h_2$a`
import com.caldeto.tc2.core.data.model.request.events.DispatchEventsRequest
import com.caldeto.tc2.customviews.shimmerview.ShimmerAnimationState
import com.caldeto.tc2.customviews.shimmerview.ShimmeringView
import com.caldeto.tc2.events.adapter.DispatchEventsFragment
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import java.util.concurrent.CountDownLatch
import org.webrtc.VideoFileRenderer
import shimmer.ShimmerAnimatorListener

class DeferredAction(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val forwarder = target as g1_2.a_2
                val pair = argument as Pair<*, *>
                // Both values come from the argument pair, and the first is cast to a nullable
                // Int, so a null component is passed through to d0 rather than rejected.
                forwarder.`this$0`.h.d0(pair.first as Int?, pair.second as j2.u_2.b_2?)
            }
            1 -> {
                val handler = target as q2.m_2.a_2
                val error = argument as Exception
                // Kinds 1 and 2 expect the same handler type: kind 1 forwards an Exception to s,
                // and kind 2 forwards a possibly null String to d.
                handler.b.s(error)
            }
            2 -> {
                val handler = target as q2.m_2.a_2
                val message = argument as String?
                handler.b.d(message)
            }
            3 -> {
                throw NullPointerException()
            }
            4 -> {
                val work = target as c5.u_2
                val future = argument as d5.c_2
                // When the value at work.m.m is not a d5.a_2.b_2, the future is completed through
                // l with the result of work.p.a(). Otherwise it is cancelled, with true passed to
                // cancel.
                if (work.m.m !is d5.a_2.b_2) {
                    future.l(work.p.a())
                } else {
                    future.cancel(true)
                }
            }
            5 -> {
                val shimmerView = target as View
                val state = argument as ShimmerAnimationState
                (shimmerView as ShimmeringView).setShimmering(true)
                val width = shimmerView.getWidth()
                // The sweep runs from 0 to the width read at run time, for example 0 to 300 for a
                // 300-pixel view. A view that has not been laid out has width 0, so its gradient
                // does not move.
                val animator = ObjectAnimator.ofFloat(shimmerView, "gradientX", *floatArrayOf(0f, width.toFloat()))
                state.animator = animator
                // A repeat count of -1 is ObjectAnimator.INFINITE, so the sweep loops every 1500
                // ms until the animator stored in state is cancelled.
                animator.setRepeatCount(-1)
                state.animator!!.setDuration(1500L)
                state.animator!!.setStartDelay(0L)
                state.animator!!.addListener(ShimmerAnimatorListener(shimmerView, state))
                state.animator!!.start()
            }
            6 -> {
                val fragment = target as DispatchEventsFragment
                val request = argument as DispatchEventsRequest
                fragment.fetchEvents(request)
            }
            7 -> {
                val holder = target as bn.o_2
                val provider = argument as yn.b_2
                // Locking on holder makes the null check of b and the add that follows one step.
                // While b is null, providers are queued in a. Once b exists, each provider is
                // resolved at once with get() and the result is added to b.
                synchronized(holder) {
                    if (holder.b == null) {
                        holder.a.add(provider)
                    } else {
                        holder.b.add(provider.get())
                    }
                }
            }
            8 -> {
                val task = target as Runnable
                val completer = argument as cn.h_2.b_2
                try {
                    task.run()
                    // After the task finishes, n runs only when r.b succeeds with the future, null
                    // and the shared marker s. An exception thrown by the task goes to the
                    // completer's a instead of leaving run.
                    val future = (completer as `h_2$a`).`this$0`
                    val pending = v.a_2.s
                    if (v.a_2.r.b(future, null, pending)) {
                        v.a_2.n(future)
                    }
                } catch (exception: Exception) {
                    (completer as `h_2$a`).a(exception)
                }
            }
            9 -> {
                val picker = target as RadialPickerLayout
                val flags = argument as Array<Boolean>
                picker.H = true
                // H is set first. Then o is recomputed from J and flags[0], adjusted by e for the
                // item currently showing, applied through d, and reported to the listener q. flags
                // needs at least one element.
                picker.o = picker.b(picker.J, flags[0], false)
                val timepoint = picker.o
                picker.o = picker.e(picker.getCurrentItemShowing(), timepoint)
                picker.d(picker.o, true, picker.getCurrentItemShowing())
                val listener = picker.q
                val selected = picker.o
                (listener as com.wdullaer.materialdatetimepicker.time.f_2).W7(selected)
            }
            else -> {
                val renderer = target as VideoFileRenderer
                val latch = argument as CountDownLatch
                // Every kind not matched above, including negative values, reaches this branch and
                // is handed to the static helper c.
                VideoFileRenderer.c(renderer, latch)
            }
        }
    }
}
