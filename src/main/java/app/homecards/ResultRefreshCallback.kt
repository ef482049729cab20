/*
 * Rebuilds the home card widgets whenever a scene list result arrives; a null result is ignored,
 * and the result's contents are not read.
 */
package app.homecards

import android.content.Context
import com.caldeto.tc2.core.data.model.Result
import trigger.selection.SceneRowItem

class ResultRefreshCallback(
    private val viewModel: HomeCardsViewModel,
    private val context: Context
) : Function1<Result<List<SceneRowItem>>?, kotlin.Unit> {
    override fun invoke(sceneListResult: Result<List<SceneRowItem>>?) {
        sceneListResult?.let {
            viewModel.loadHomeCards(context)
        }
    }
}
