/*
 * Keeps one on/off setting for the app chime alert, read from the pnsTone of
 * CamerasManager.lastConfiguration. load reads the cached tone and builds the rows. select updates
 * the pending state when the toggle row changes. save sends the choice through a Retrofit service
 * on an IO coroutine. The cached tone is updated only after a successful response, so a failed
 * save leaves load showing the old value.
 */
package app.settings

import app.camera.model.Tone
import app.camera2.CamerasManager
import app.network.RetrofitClients
import app.request6.PnsToneRequest
import app.util.CoroutineUtils
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.data.model.UnicornBaseResponseModel
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.network.camera.ICameraManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppChimeAlertViewModel : BaseSettingsViewModel() {
    override fun load() {
        val pnsTone = CamerasManager.lastConfiguration?.pnsTone?.getTone()
        // A null or empty cached tone counts as off, and any non-empty tone counts as on.
        setChimeState(if (pnsTone.isNullOrEmpty()) R.string.off else R.string.on)
        showItems()
        // Setting result to null clears any Loading, Success or Error left over from an earlier
        // save.
        result.value = null
    }

    override fun save() {
        // On sends the tone name doorbellpress. Off sends an empty string, which load and
        // setChimeState read back as off.
        val pnsTone = if (chimeState == R.string.on) "doorbellpress" else ""
        // With no camera, the request carries bitrate 0.
        val bitrate = camera?.bitrate ?: 0
        // Loading is set on the calling thread before the coroutine starts, so observers see it
        // before the posted outcome.
        result.value = Result.Loading
        CoroutineUtils.wrapScope(CoroutineScope(Dispatchers.IO)).launch {

            val updatedPnsTone = Tone(pnsTone)
            val request = PnsToneRequest(bitrate, updatedPnsTone)
            val apiResult = try {
                val accountService = RetrofitClients.createAccountService(ICameraManager::class.java)
                val response = accountService.updateAppChimeAlert(request).execute()
                if (response.isSuccessful) {
                    // On a successful HTTP response, the Success wraps the request's apiKey and
                    // not the response body.
                    Result.Success(UnicornBaseResponseModel(request.apiKey))
                } else {
                    Result.Error(Exception(response.message()))
                }
            } catch (e: Exception) {
                e.localizedMessage
                // Any exception thrown while creating the service or executing the call becomes an
                // Error with no message.
                Result.Error(Exception())
            }
            if (apiResult is Result.Success) {
                CamerasManager.lastConfiguration?.pnsTone = Tone(pnsTone)
            }
            // postValue is needed because this runs on an IO thread.
            result.postValue(apiResult)
        }
    }

    override fun select(id: Int, value: Int) {
        when (id) {
            // 101 is the id given to the toggle row in showItems. Other ids are ignored and the
            // rows are not rebuilt.
            101 -> {
                setChimeState(value)
                showItems()
            }
        }
    }

    override fun hasSaveAction(): Boolean {
        return true
    }

    /**
     * Holds 0 until load or select stores R.string.on or R.string.off.
     */
    private var chimeState = UNSET
    private fun showItems() {
        val items = ArrayList<SettingsItem>()
        items.add(
            SettingsItem(
                5,
                R.string.app_chime_alert,
                "",
                chimeState == R.string.on,
                101
            )
        )
        items.add(
            SettingsItem(
                9,
                R.string.msg_enabling_sound_alert_doorbell,
                "",
                true,
                -1
            )
        )
        settingsItems.value = items
    }

    private fun setChimeState(value: Int) {
        val pnsTone = CamerasManager.lastConfiguration?.pnsTone?.getTone()
        // modified is true only when the new value differs from the cached state, so switching off
        // and back on clears it again.
        this.modified = (if (pnsTone.isNullOrEmpty()) R.string.off else R.string.on) != value
        this.chimeState = value
    }

    override fun getSelectedValue(): Int {
        return -1
    }

    override fun getIndexFor(value: Int): Int {
        return -1
    }

    companion object {
        private const val UNSET = 0
    }
}
