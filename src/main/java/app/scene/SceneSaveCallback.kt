/*
 * Handles the response to a scene save, with maxRetries and retryCodes passed to the RetryCallback
 * base. An accepted result code updates the manager's scene list, reports success through
 * saveOrResumeScene and optionally publishes the list. Messages and failures go through
 * saveOrResumeScene with false.
 */
package app.scene

import android.content.Context
import apierror.ApiFailedException
import app.helper.BaseResponse
import app.network.RetryCallback
import com.caldeto.tc2.core.data.model.response.scenes.AddEditSceneResponse
import com.caldeto.tc2.core.utils.LatencyTracker
import com.caldeto.tc2.scenes.data.model.Scene
import retrofit2.Response

class SceneSaveCallback (private val context: Context,
                                 private val scene: Scene,
                                 private val scenesManager: ScenesManager,
                                 private val shouldPublish: Boolean,
                                 maxRetries: Int,
                                 retryCodes: IntArray) : RetryCallback<BaseResponse?>(maxRetries, *retryCodes) {

    override fun isSuccessfulResult(response: Response<BaseResponse?>?): Boolean {
        // The result succeeds only when the response is 2xx and has a body whose code is 0,
        // -10029, 10001 or -10030; any other case, including a null response, gives false.
        return if (response != null && response.isSuccessful && response.body() != null) {
            (response.body()!!.resultCode == 0
                    ||  response.body()!!.resultCode == -10029)
                    || response.body()!!.resultCode == 10001
                    || response.body()!!.resultCode == -10030
        } else {
            false
        }
    }

    override fun onMessage(msg: String) {
        scenesManager.saveOrResumeScene(false, msg, scene, shouldPublish)
    }

    override fun onSuccess(response: BaseResponse?) {
        LatencyTracker.reportLatency(context, "Scenes Created")

        var addEditSceneResponse: AddEditSceneResponse? = null
        // Code 0 builds the response with no result data, while -10030, -10029 and 10001 pass the
        // server's resultData into it; any other code, or a null response, is thrown as
        // ApiFailedException.
        if(response !=null &&  response.resultCode!= null && response.resultCode == 0) {
            addEditSceneResponse = AddEditSceneResponse(null)
        } else if (response !=null &&  (response.resultCode== -10030  ||  response.resultCode== -10029  ||  response.resultCode== 10001)){
            addEditSceneResponse = AddEditSceneResponse(response.resultData)
        } else {
            throw ApiFailedException(response?.resultCode, response?.resultData)
        }
        // Replace any stored copy of an existing scene with the saved one
        if (scene.sceneId > 0) {
            // If sceneList is null, the remove and add steps are skipped but buildSceneItems still
            // runs; scenes with an id of 0 or less never enter the list here.
            scenesManager.sceneList?.removeAll(SceneMatcher(scene))
            scenesManager.sceneList?.add(scene)
            scenesManager.buildSceneItems()
        }
        val successMsg = addEditSceneResponse!!.successMessage
        scenesManager.saveOrResumeScene(true, successMsg, scene, shouldPublish)
        if (shouldPublish) {
            // The list is published only after saveOrResumeScene has reported the success.
            scenesManager.publishSceneList()
        }
    }

    override fun onFailure(error: ApiFailedException) {
        scenesManager.saveOrResumeScene(false, error.resultData, scene, shouldPublish)
    }
}
