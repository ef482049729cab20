/*
 * Predicate that is true when a scene's id equals the given id; a null scene throws.
 */
package app.scene

import com.caldeto.tc2.scenes.data.model.Scene

internal class SceneIdMatcher(private val sceneId: Long) : (Scene?) -> Boolean {
    override fun invoke(scene: Scene?): Boolean {
        return scene!!.sceneId == sceneId
    }
}
