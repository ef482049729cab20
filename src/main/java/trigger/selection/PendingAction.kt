package trigger.selection

/**
 * What was asked of a scene; the result of it comes back in a [SceneSummary].
 */
enum class PendingAction {
    NONE, RUN, DELETE, SAVE, HOLD, RESUME
}
