package trigger.selection

/**
 * A scene as one row of the scene list and of the scene widgets: id and sceneId are the scene's
 * id; enabled is false while the scene is on hold.
 */
data class SceneRowItem(
    val id: Long,
    @JvmField val sceneId: Long,
    val name: String?,
    val enabled: Boolean?,
    val type: Int = 0
) {
    val sceneName: String?
        get() = name
}
