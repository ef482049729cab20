/*
 * Pairs a title with an Int visibility value for one screen element.
 */
package app.camera.setup

data class ElementInfo(
    val title: String,
    val visibility: Int
)
