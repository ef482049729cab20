/*
 * Turns a nullable Result into a Boolean callback: Success gives true and Error gives false.
 */
package app.camera2

import com.caldeto.tc2.core.data.model.Result

class MigrationResultHandler(private val callback: (Boolean) -> Unit) : Function1<Result<*>?, Unit> {
    override fun invoke(result: Result<*>?) {
        CamerasManager.instance.logTrace { "Result :  $result" }
        if (result is Result.Success<*>) {
            callback.invoke(true)
        } else if (result is Result.Error) {
            callback.invoke(false)
        } else {
            CamerasManager.instance.logDebug { "Unhandled State :  $result" }
        }
    }
}
