package trigger.selection

/**
 * One row of the scene trigger type list: its title, the trigger type it stands for (a scene
 * position: 0 manual, 1 triggered, 2 scheduled) and a line of description.
 */
class CameraItem(val title: String, val value: Int, val description: String) {
    var selected = false
}
