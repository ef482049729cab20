package automation

import app.automation.RequestResultSink
import app.subscription.RequestManager
import apierror.ApiFailedException
import com.caldeto.tc2.core.data.model.BaseResponseModel

/**
 * Hands the results of the automation requests to the subscribers of their api key.
 */
object AutomationManager {

    /**
     * Publishes each result, failure or error through [RequestManager] under the request's api key.
     */
    open class ResultDispatcher : RequestResultSink {
        override fun onSuccess(baseResponseModel: BaseResponseModel) {
            RequestManager.publish(baseResponseModel)
        }

        override fun onFailure(requestId: Int, exceptionObject: Exception) {
            RequestManager.publish(requestId, exceptionObject)
        }

        override fun onError(requestId: Int, exception: ApiFailedException) {
            RequestManager.publish(requestId, exception)
        }
    }
}
