package scheduling

import java.util.concurrent.ScheduledExecutorService

/** A component that runs its periodic work on the executor it is given, between start and stop. */
interface ScheduledComponent {
    fun setExecutor(executorService: ScheduledExecutorService?)
    fun start()
    fun stop()
}
