/*
 * Maps a successful scene list into scene widget models, one per scene in input order. Each model
 * is tagged active when the stored current widget models already include a scene widget with the
 * same scene id. A failed result returns an empty list.
 */
package app.homecards

import com.caldeto.tc2.core.data.model.BaseWidgetModel
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.succeeded
import com.caldeto.tc2.core.utils.HomeCardWidgetUtils
import com.caldeto.tc2.scenes.data.model.SceneWidgetModel
import app.helper.AppHelper
import trigger.selection.SceneRowItem

class SceneWidgetMapper(
    private val viewModel: WidgetListViewModel
) : Function1<Result<List<SceneRowItem>>, ArrayList<BaseWidgetModel>> {

    override operator fun invoke(result: Result<List<SceneRowItem>>): ArrayList<BaseWidgetModel> {
        val list = ArrayList<BaseWidgetModel>()

        if (result.succeeded) {
            val scenes = (result as Result.Success<List<SceneRowItem>>).data

            for (scene in scenes) {
                // Build the widget model
                val primaryDeviceId = AppHelper.getPrimaryDeviceId()
                // The primary device id and the current widget models are both fetched again on
                // each pass of the loop.
                val widgetModel: BaseWidgetModel = SceneWidgetModel(scene, primaryDeviceId, scene.sceneId, -1)

                widgetModel.name = scene.sceneName

                // Check if already active in HomeCardWidgetUtils
                val current = HomeCardWidgetUtils.getCurrentWidgetModels()
                // Matching is by scene id alone; when no current models are stored, the safe call
                // yields null and the scene is shown inactive.
                val existing = current?.firstOrNull { w ->
                    w is SceneWidgetModel && scene.sceneId == (w as SceneWidgetModel).sceneId
                }

                widgetModel.isActive = existing != null

                list.add(widgetModel)
            }
        }

        return list
    }
}
