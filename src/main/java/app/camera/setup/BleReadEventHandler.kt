/*
 * Turns one encrypted BLE characteristic read into a typed result. The bytes are decrypted with
 * the stored salt and read as UTF-8 JSON. Gson parses the JSON into the model that matches the
 * characteristic UUID, and that model is emitted as a success on the repository's result flow.
 * Reads from any other characteristic are decrypted but produce nothing.
 */
package app.camera.setup

import app.ble2.BleUuids
import com.caldeto.tc2.core.data.model.Result
import app.models.BleCameraEthernetDns
import app.models.BleVx3EthernetConfiguration
import app.models.BleVx3WifiConfiguration
import ble.BleCrypto
import app.settings2.AppSettings
import com.google.gson.Gson
import java.nio.charset.StandardCharsets
import java.util.UUID

class BleReadEventHandler(
    private val readValue: ByteArray,
    private val characteristicUuid: UUID,
    private val cameraEnrolmentRepository: CameraEnrolmentRepository
) {

    suspend fun handle() {
        val key = AppSettings.getInstance().salt
        val decrypted = BleCrypto.decrypt(key, readValue)

        val json = String(decrypted, StandardCharsets.UTF_8)
        when (characteristicUuid) {
            BleUuids.uuidB803 -> {
                val bleVx3WifiConfiguration =
                    Gson().fromJson(json, BleVx3WifiConfiguration::class.java)
                // Gson yields null for empty input, so nothing is emitted then; the same holds in
                // the two branches below.
                bleVx3WifiConfiguration?.let {
                    cameraEnrolmentRepository.resultFlow.emit(Result.Success(it))
                }
            }

            BleUuids.uuidB802 -> {
                val bleVx3EthernetConfiguration =
                    Gson().fromJson(json, BleVx3EthernetConfiguration::class.java)
                bleVx3EthernetConfiguration?.let {
                    cameraEnrolmentRepository.resultFlow.emit(Result.Success(it))
                }
            }

            BleUuids.uuidB806 -> {
                val bleCameraEthernetDns =
                    Gson().fromJson(json, BleCameraEthernetDns::class.java)
                bleCameraEthernetDns?.let {
                    cameraEnrolmentRepository.resultFlow.emit(Result.Success(it))
                }
            }
        }
    }
}
