/*
 * Orders scene row items by name with the supplied string comparator; a null name throws.
 */
package app.scene

import trigger.selection.SceneRowItem

internal class SceneNameComparator<T>(private val comparator: Comparator<String?>) : Comparator<SceneRowItem> {
    override fun compare(o1: SceneRowItem, o2: SceneRowItem) : Int {
        return comparator.compare(o1.name!!, o2.name!!)
    }
}
