package helpers

import analytics.AnalyticsHelper
import android.content.Context
import com.caldeto.tc2.core.utils.CoroutineErrorHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Small app-wide helpers: coroutine scopes whose uncaught failures go to [CoroutineErrorHandler],
 * and analytics events.
 */
object AppUtils {

    /** A scope on [scope]'s context plus [CoroutineErrorHandler], so an uncaught failure in one of its jobs does not crash the app. */
    @JvmStatic
    fun wrapScope(scope: CoroutineScope): CoroutineScope =
        CoroutineScope(scope.coroutineContext + CoroutineErrorHandler(CoroutineExceptionHandler.Key))

    @JvmStatic
    fun logAnalyticsEvent(context: Context?, category: String, action: String, label: String) {
        AnalyticsHelper.trackEventWithCategory(context, category, action, label)
    }
}
