package app.scene.edit

import androidx.lifecycle.Observer
import app.callback.SessionListener
import app.scene.ScenesManager
import app.ui.base.BaseView
import com.caldeto.tc2.core.data.model.Result
import mvp.Presenter
import trigger.selection.SceneRowItem

/**
 * Presenter of the scene tab: while the tab is started it passes the scene list of
 * [ScenesManager] to the tab (the rows, the empty state, or the load error), and it tells whether
 * another scene can be created.
 */
class NoScenesPresenter : Presenter {
    val scenesManager = ScenesManager
    var sceneView: SessionListener? = null
    private var observing = false

    private val sceneListObserver = Observer<Result<List<SceneRowItem>>> { result ->
        val view = sceneView ?: return@Observer
        when (result) {
            is Result.Success -> if (result.data.isEmpty()) view.onRefresh() else view.onItemsUpdated(ArrayList(result.data))
            is Result.Error -> view.onToggle(result.exception.message, false)
            else -> {}
        }
    }

    override fun getView(): BaseView? = sceneView

    override fun onStart() {
        if (!observing) {
            observing = true
            scenesManager.sceneListLiveData.observeForever(sceneListObserver)
        }
    }

    override fun onStop() {
        observing = false
        scenesManager.sceneListLiveData.removeObserver(sceneListObserver)
    }

    fun detachView() {
        onStop()
        sceneView = null
    }

    /** True once the scene list has been loaded. */
    fun hasValidData(): Boolean = scenesManager.sceneList != null

    /** A location holds at most [MAX_SCENES] scenes. */
    fun canAddScene(): Boolean = (scenesManager.sceneList?.size ?: 0) < MAX_SCENES

    companion object {
        const val MAX_SCENES = 20
    }
}
