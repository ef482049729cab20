/*
 * Handles the server reply to a push-registration request made by the given worker. On success the
 * reply text is stored as a secure preference under "save_access_token", using the worker's
 * application context. API errors and other failures leave stored data unchanged.
 */
package app.notification

import app.callback2.RequestCallback
import apierror.ApiFailedException
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.network.gcm.TCGcmRegistrationWorker
import devicetoken.StatusStringResponse

class RegistrationCallback(val worker: TCGcmRegistrationWorker) :
        RequestCallback {
    override fun onSuccess(responseModel: BaseResponseModel) {
        // Assumes every success reply is a StatusStringResponse; any other type throws
        // ClassCastException.
        val statusStringResponse = responseModel as StatusStringResponse
        val sessionToken = statusStringResponse.text
        val newWorker = worker
        val appContext = newWorker.getApplicationContext()
        // Nothing is saved when the worker has no application context.
        if (appContext != null) {
            PreferenceHelper.putSecureString(appContext, "save_access_token", sessionToken)
        }
    }
    
    /**
     * Leaves any previously saved token in place.
     */
    override fun onError(statusCode: Int, ex: ApiFailedException) {
        
    }
    
    override fun onFailure(statusCode: Int, ex: Exception) {
        
    }
}
