/*
 * Sends a request to delete feedback data and posts the outcome to the view model's result. The
 * Retrofit call uses execute(), which is synchronous, so run() blocks its caller for the whole
 * request.
 */
package app.settings

import app.camera.model.ManageFeedbackDataResult
import app.camera2.CamerasManager
import app.network.RetrofitClients
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.network.camera.ICameraManager

class DeleteFeedbackDataCoroutine(private val viewModel: GeneralSettingsViewModel) {

    fun run() {
        val result = try {

            val cameraManager = RetrofitClients.createAccountService(ICameraManager::class.java)
            // Sends the cached configuration's last-seen time as text, or an empty string when no
            // configuration or time is cached.
            val response = cameraManager.deleteFeedbackData(
                    CamerasManager.instance.lastConfiguration?.lastSeenTime?.toString() ?: ""
            ).execute()

            // A call that completes with a non-2xx status is still wrapped in Success, holding
            // false.
            Result.Success(ManageFeedbackDataResult(response.isSuccessful))

        } catch (e: Exception) {
            // Any failure is reported as an unsuccessful deletion
            Result.Success(ManageFeedbackDataResult(false))
        }

        // postValue lets run() be called from a background thread.
        viewModel.result.postValue(result)
    }
}
