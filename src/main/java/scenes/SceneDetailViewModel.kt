/*
 * Tracks one scene, chosen by selectedId, by watching ScenesManager's scene list and posting the
 * matching row into sceneRowResult on each change. Both observers are attached with observeForever
 * in init and detached in onCleared. updateSelectedScene sets LiveData values directly, so it must
 * run on the main thread.
 */
package scenes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.scene.ScenesManager
import com.caldeto.tc2.core.data.model.Result
import androidx.lifecycle.Observer
import com.caldeto.tc2.home.view.MultiEventObserver
import trigger.selection.SceneRowItem
import trigger.selection.SceneSummary
import ui.dialog.ProgressDialogFragment

class SceneDetailViewModel : ViewModel() {

    /**
     * Changing this does not refresh sceneRowResult by itself; it takes effect on the next list
     * emission or on a direct updateSelectedScene call.
     */
    var selectedId : Long = 0
    val sceneRowResult = MutableLiveData<Result<SceneRowItem>>()
    val triggerResult = MutableLiveData<Result<SceneSummary>>()
    val sceneListResult = ScenesManager.getScenesLiveData(false, false)
    val sceneListObserver = Observer<Result<List<SceneRowItem>>> { updateSelectedScene(it) }
    var sceneDataSource: ProgressDialogFragment? = null
    private val runObserver = MultiEventObserver(2, this)

    init {
        updateSelectedScene(sceneListResult.value)
        sceneListResult.observeForever(sceneListObserver)
        ScenesManager.sceneRunLiveData.observeForever(runObserver)
    }

    /** Deletes the scene of sceneId from the server; the outcome comes back through ScenesManager.sceneRunLiveData. */
    fun deleteScene(sceneId: Long) {
        ScenesManager.findSceneItemById(sceneId)?.let { ScenesManager.deleteScene(it) }
    }

    fun updateSelectedScene(result: Result<List<SceneRowItem>>?) {
        // If the list has no value yet, sceneRowResult is left unchanged.
        result ?: return
        if (result is Result.Success) {
            var sceneRowItem = result.data?.firstOrNull { it.id == selectedId }
            // Posting a copy keeps sceneRowResult from holding the same object as the list.
            if(sceneRowItem != null) sceneRowItem = sceneRowItem.copy()
            //update only if sceneRowResult holds no success or its data is not equal to the new value
            if (sceneRowItem != null &&
                (sceneRowResult.value !is Result.Success || sceneRowItem != (sceneRowResult.value as Result.Success<SceneRowItem>).data)) {
                sceneRowResult.value = Result.Success(sceneRowItem)
            }
        } else if (result is Result.Error) {
            result.exception.toString()
            sceneRowResult.value = Result.Error(result.exception)
        } else {
            // Any other variant is posted as Loading.
            sceneRowResult.value = Result.Loading
        }
    }

    override fun onCleared() {
        // Without these removals, the forever-observers keep referencing this ViewModel after it
        // is cleared.
        sceneListResult.removeObserver(sceneListObserver)
        ScenesManager.sceneRunLiveData.removeObserver(runObserver)
        super.onCleared()
    }
}
