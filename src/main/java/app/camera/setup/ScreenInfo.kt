/*
 * Groups a screen title with its description, link-button and secondary-button elements.
 */
package app.camera.setup

data class ScreenInfo(
    val title: String,
    val description: ElementInfo,
    val linkbutton: ElementInfo,
    val secondaryButton: ElementInfo,
)
