/*
 * Runs one of five unrelated actions, chosen by kind, on three untyped arguments cast inside run:
 * checking a scanned MAC and registration code, passing away-mode state to a setting update,
 * handing timeline data to a listener, reporting a Room query to its callback, or completing a
 * request callback from a boolean flag response. Callers must pass the arguments in the order and
 * types the chosen kind casts to, or run throws ClassCastException.
 */
package unnamed

import app.callbacks.g_2
import app.callbacks.t0_2
import apierror.ApiFailedException
import app.callback2.RequestCallback
import camerasetup.CameraSetupData
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.core.utils.ValidationUtils
import j2.u_2
import lm.v_2
import q2.m_2
import app.wifi.model.BooleanFlagResponse
import androidx.room.QueryInterceptorDatabase
import androidx.room.QueryInterceptorProgram
import androidx.sqlite.db.SupportSQLiteQuery

class MultiActionRunnable(val kind: Int, val first: Any,
    val second: Any, val third: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // FenixQR: MacId/RegistrationCode
                val macId = first as String
                val regCode = second as String
                val fragment = third as FenixQrReaderFragment
                // Both values must be non-empty and pass their validators. On success they are
                // stored in the shared CameraSetupData instance before navigating, so the next
                // screen reads them from there.
                if (macId.isNotEmpty() && ValidationUtils.ValidationType.MAC_ID.validate(macId) &&
                    regCode.isNotEmpty() && ValidationUtils.ValidationType.REGISTRATION_CODE.validate(regCode)) {
                    // Scanning stops in both branches, so no further detections arrive during
                    // navigation or while the dialog is shown.
                    FenixQrReaderFragment.stopScanning(fragment)
                    CameraSetupData.getInstance().macId = macId
                    CameraSetupData.getInstance().registrationCode = regCode
                    fragment.navigateTo("CAMERA_SETUP")
                } else {
                    FenixQrReaderFragment.stopScanning(fragment)
                    // A detached fragment has no context, so no dialog is shown, but scanning
                    // stays stopped.
                    if (fragment.context != null) {
                        // ScanFailureDialogListener handles the confirm button and leaves the
                        // screen.
                        fragment.showConfirmationDialog(
                            ScanFailureDialogListener(fragment),
                            fragment.getString(R.string.incorrect_scan),
                            fragment.getString(R.string.msg_the_scanned),
                            "",
                            fragment.getString(R.string.try_again),
                            false
                        )
                    }
                }
            }
            1 -> {
                val awayModeManager = first as t0_2
                val awayLocation = second as v_2.a_2
                val settingModel = third as u_2.b_2
                // The value from h() is read first and passed with settingModel in that order.
                val previousState = awayLocation.h()
                awayModeManager.c.E(previousState, settingModel)
            }
            2 -> {
                val fragment = first as m_2.a_2
                val timelineData = second as androidx.media3.common.h_2
                val callback = third as g_2
                val listener = fragment.b
                listener.j(timelineData, callback)
            }
            3 -> {
                val database = first as QueryInterceptorDatabase
                val query = second as SupportSQLiteQuery
                val queryInterceptorProgram = third as QueryInterceptorProgram
                // Room's query interceptor hands the query's SQL and bound arguments to the callback.
                database.queryCallback.onQuery(query.sql, queryInterceptorProgram.bindArgsCache)
            }
            else -> {
                // Any kind other than 0 to 3 ends up here.
                val response = first as BooleanFlagResponse
                // The generic argument is erased at runtime, so only the raw type is checked by
                // this cast.
                val callback = second as RequestCallback<BooleanFlagResponse>
                val requestModel = third as BaseRequestModel
                // A false flag becomes an error for the request's apiKey with code -1.
                if (response.enabled) {
                    callback.onSuccess(response)
                } else {
                    callback.onError(requestModel.apiKey, ApiFailedException(-1, "error"))
                }
            }
        }
    }
}
