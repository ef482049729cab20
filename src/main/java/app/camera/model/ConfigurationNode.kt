package app.camera.model

/**
 * One node of a device's configuration tree: its key and the nodes below it (null or empty for a
 * leaf). CamerasManager.flattenNodes collects the keys of a whole tree.
 */
class ConfigurationNode(
    val key: String?,
    val children: List<ConfigurationNode>? = null
)
