package trigger.selection

/**
 * The outcome of an action on a scene (run, delete, save), with the server's message on failure.
 */
data class SceneSummary(
    val sceneId: Long,
    val sceneName: String?,
    val action: PendingAction,
    val success: Boolean,
    val errorMessage: String?
)
