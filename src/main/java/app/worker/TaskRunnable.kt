/*
 * Runs one of four actions chosen by type, casting target, argument and extra to the classes that
 * branch expects. Type 0 stores the executor on an emoji2 loader and starts loading with it; on
 * any failure it reports the error to the callback and shuts the executor down. Type 2 turns a
 * BooleanStatusResponse into a success or error callback. Any type above 2 wraps the command in a
 * DispatchTask and runs it on the holder's executor.
 */
package app.worker

import androidx.emoji2.text.EmojiCompatInitializer
import apierror.ApiFailedException
import app.callback2.RequestCallback
import app.database.NoOpConnection
import app.dispatch.ForwardingExecutor
import app.dispatch.TaskQueue
import app.tasks.DispatchTask
import app.wifi.model.BooleanStatusResponse
import com.caldeto.tc2.core.data.model.BaseRequestModel
import java.util.concurrent.ThreadPoolExecutor

class TaskRunnable(
    val type: Int,
    val target: Any?,
    val argument: Any?,
    val extra: Any?,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val initializerLoader = target as EmojiCompatInitializer.b_2
                val callback = argument as androidx.emoji2.text.d_2.h_2
                val executor = extra as ThreadPoolExecutor
                try {
                    val provider = androidx.emoji2.text.a_2.a(initializerLoader.a)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = provider.a as androidx.emoji2.text.g_2.b_2
                    // f is written while holding d's lock, before loading starts on the next line.
                    synchronized(loader.d) {
                        loader.f = executor
                    }
                    provider.a.a(androidx.emoji2.text.e_2(callback, executor))
                } catch (error: Throwable) {
                    // Any Throwable lands here, including the RuntimeException thrown when no
                    // provider exists.
                    callback.a(error)
                    executor.shutdown()
                }
            }

            1 -> {
                val connection = target as NoOpConnection
                val sql = argument as String
                val arguments = extra as List<Any>
                throw NullPointerException()
            }

            2 -> {
                val status = target as BooleanStatusResponse
                val callback = argument as RequestCallback
                val baseModel = extra as BaseRequestModel
                // A disabled status reports error code -1 under the request's apiKey.
                if (status.enabled) {
                    callback.onSuccess(status)
                } else callback.onError(baseModel.apiKey, ApiFailedException(-1, "Error"))
                return
            }

            else -> {
                val holder = target as ForwardingExecutor
                val command = argument as Runnable
                val notifier = extra as TaskQueue.Notifier
                val task = DispatchTask(11, command, notifier)
                (holder).executor.execute(task)
                return
            }
        }
    }
}
