/*
 * Predicate that matches a scene row item whose id equals the given scene id; a null item throws.
 */
package app.scene

import trigger.selection.SceneRowItem

internal class SceneItemIdMatcher(private val sceneId: Long) :
        (SceneRowItem?) -> Boolean {

    override fun invoke(sceneItem: SceneRowItem?): Boolean {
        return sceneItem!!.id == sceneId
    }
}
