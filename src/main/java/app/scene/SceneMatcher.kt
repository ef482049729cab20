/*
 * Predicate that matches scenes with the same id as the given scene; if either is null, it throws.
 */
package app.scene

import com.caldeto.tc2.scenes.data.model.Scene

internal class SceneMatcher(private val scene: Scene?) : (Scene?) -> Boolean {

    override fun invoke(s: Scene?): Boolean {
        return s!!.sceneId == scene!!.sceneId
    }
}
