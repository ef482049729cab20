/*
 * Runs a BLE Wi-Fi provisioning session as one shared BleCallback. startPairing connects through
 * BleController, and the device detail notification is checked against expectedDeviceId. A key
 * exchange over the M1 and M2 characteristics (plus M3 for steps 2 and 3) then produces
 * sessionKey, which encrypts the later scan-list and Wi-Fi configuration messages. currentMode is
 * the shared state: every read and write wrapper sets it, and both timeoutRunnable and
 * onCharacteristicRead consult it to decide what a response or a silence means. One main-thread
 * timer is cancelled and re-armed at each step, and every outcome reaches the view through
 * BleErrorListener callbacks.
 */
package ble.wifisetup

import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.caldeto.tc2.ble.BleDevice
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.core.utils.LogUtils
import com.caldeto.tc2.wifisetup.model.RawWiFiNetwork
import com.google.gson.Gson

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.util.UUID

import app.ble2.BleUuids
import app.ble3.BleCallback
import app.ble3.BleController
import app.ble3.BleLinkState
import app.ble3.HexUtils
import app.settings2.AppSettings
import app.util.AppHelper
import app.video.KibanaLogManager
import ble.BleCrypto
import ble.BleMode
import ble.BleErrorCode
import ble.BleConnectionState
import command.WifiConfigCommand
import model.WifiResponse
import wifiscan.WifiScanResult
import packet.Packet
import util.security.BleSession
import util.security.NetworkCodec

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Presenter handling BLE callbacks for the WiFi setup scenario.
 *
 * Flow:
 *  - Pairing: connects to the device and reads its device detail
 *  - Device detail token matches: generates a local key pair and writes M1
 *  - M2 received: derives the session key (protocol steps 2 and 3 also answer with M3)
 *  - With the session key: WiFi scan and WiFi configuration over the view model characteristics
 */
open class BleWifiSetupPresenter : BleCallback {

    // ── Singleton ─────────────────────────────────────────────────────────────
    class InstanceHolder {
        /**
         * Synchronized on the holder, so concurrent first calls create only one presenter; later
         * calls return the stored instance.
         */
        @Synchronized
        fun getInstance(): BleWifiSetupPresenter {
            if (instance == null) instance = BleWifiSetupPresenter()
            return instance!!
        }
    }

    companion object {
        /**
         * Public and mutable, so code outside the holder can replace or clear the shared
         * presenter; the holder creates a new one the next time it finds null.
         */
        @JvmField var instance: BleWifiSetupPresenter? = null
        val holder = InstanceHolder()

        /**
         * Declared nullable, but it delegates to the holder, which never returns null.
         */
        fun getInstance(): BleWifiSetupPresenter? = holder.getInstance()
    }

    // ── State ─────────────────────────────────────────────────────────────────
    var connectedDevice: BleDevice? = null

    /**
     * Stays null until deriveSessionKey succeeds and is set back to null when a derivation fails.
     * Its presence decides whether onCharacteristicRead decrypts and whether sendWifiConfig writes
     * anything.
     */
    var sessionKey: ByteArray? = null
    var view: BleErrorListener? = null
    var selectedNetwork: RawWiFiNetwork? = null
    /**
     * Created in startHandshake; deriveSessionKey and sendM1AfterDelay dereference it with !!, so
     * they must run after a handshake has started.
     */
    private var keyExchange: BleSession? = null

    /** Token from the device detail, encoded by [NetworkCodec] */
    private var challengeToken: String? = null

    // Pairing mode fields
    private var remotePublicKey: ByteArray? = null
    /**
     * Set only by sendM1AfterDelay; the step 2 and 3 M3 digest and deriveKeyMaterial both read it.
     */
    private var localRandom: ByteArray? = null
    /**
     * Filled from bytes 1 to 32 of an M2 read value.
     */
    private var remoteRandom: ByteArray? = null

    /** Protocol step: 1 uses the plain key exchange, 2 and 3 also answer M2 with M3 */
    var protocolStep = 1

    /**
     * Compared case-insensitively with the device detail token; set it before pairing or the
     * device is rejected as WrongDeviceConnected.
     */
    var expectedDeviceId: String = ""

    /**
     * All timeouts are posted to the main looper, so timeoutRunnable and the handlers that cancel
     * it run on the same thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Every read and write wrapper overwrites this field, so it reflects the most recently started
     * operation rather than the overall flow.
     */
    var currentMode: BleMode = BleMode.NA
    var connectionState = BleConnectionState.DisConnected
    /**
     * Reported as the final device list when a discovery-mode timeout stops the scan.
     */
    var scannedDevices: List<BleDevice> = ArrayList()
    /**
     * Compared with the scan-list payload after its prefix is removed and its whitespace trimmed;
     * a match means the device found no networks.
     */
    private val emptyListMarker = "[]"

    /**
     * Length of the local random generated for M1 in sendM1AfterDelay; with a 32-byte remote
     * random the M3 digest input is 48 bytes plus the token.
     */
    private val randomLength = 16

    /**
     * One shared timer for every step; its reaction depends on currentMode at the moment it fires.
     * Discovery stops the scan and reports the devices found so far, and pairing, read, write and
     * status modes report Timeout.
     */
    val timeoutRunnable: Runnable = object : Runnable { override fun run() {
        currentMode.toString()
        when (currentMode) {
            BleMode.BleDiscoveryMode -> {
                bleManager.stopScan()
                view?.onDevicesFound(scannedDevices)
            }
            BleMode.BlePairingMode, BleMode.BleReadMode,
            BleMode.BleWriteMode, BleMode.BLEWifiConnectionStatusMode -> {
                view?.onStateChanged(currentMode, BleConnectionState.Timeout)
                currentMode = BleMode.NA
            }
            BleMode.BLEWifiScanMode -> {
                // In scan mode a link that is still up at GATT level but marked DisConnected here
                // is reported as a disconnect instead of a timeout.
                if (bleManager.isGattConnected && connectionState == BleConnectionState.DisConnected) {
                    view?.onStateChanged(currentMode, BleConnectionState.DisConnected)
                } else {
                    view?.onStateChanged(currentMode, BleConnectionState.Timeout)
                }
                currentMode = BleMode.NA
            }
            // A connect timeout is not final: the presenter switches to status mode and queries
            // the Wi-Fi mode, and the answer goes to handleConnectionStatus.
            BleMode.BLEWifiConnectMode -> {
                currentMode = BleMode.BLEWifiConnectionStatusMode
                currentMode.toString()
                currentMode = BleMode.BLEWifiConnectionStatusMode
                mainHandler.removeCallbacks(this)
                // writeCharacteristic below replaces this 20 s timer with its own 60 s one, and a
                // completed write then replaces that with 30 s.
                mainHandler.postDelayed(this, 20000L)

                try {
                    val mssg = "@/GET/ViewModel/Data/WiFi/mode"
                    val encMssg = BleCrypto.encrypt(sessionKey, mssg.toByteArray())
                    String(BleCrypto.decrypt(sessionKey, encMssg), StandardCharsets.UTF_8)
                    writeCharacteristic(BleUuids.UUID_SEND_MESSAGE_WIFI_VIEWMODEL, encMssg, currentMode)
                } catch (e: BleCrypto.CryptoException) {
                    e.printStackTrace()
                    // When encryption fails, an error is reported and status mode stays set until
                    // the re-armed timer fires.
                    view?.onError(BleErrorCode.ConnectEncryptionException)
                }
                // The status mode stays set, so the device's answer to the status request is read.
                return
            }
            else -> {
                // no-op
            }
        }
        // Every mode except connect ends back in NA after a timeout.
        currentMode = BleMode.NA
    } }

    /**
     * Created together with the presenter and registered with this presenter as its callback, so
     * the application context must already be available when the singleton is first built.
     */
    val bleManager = BleController(AppContextHolder.INSTANCE.getContext(), this)

    // ── BleCallback implementation ────────────────────────────────────────────

    override fun onScanFailed(errorCode: Int) {
        view?.onError(BleErrorCode.Scan)
    }

    /**
     * Nothing happens while no view is attached, so connectionState is never set to Connected and
     * onServicesDiscovered then skips the device detail read; attach the view before connecting.
     */
    override fun onConnectionStateChanged(connectionStatus: BleLinkState) {
        connectionStatus.toString()
        view?.let {
            if (connectionStatus == BleLinkState.Connected) {
                // A successful connection cancels the 15 s pairing timeout armed by startPairing.
                mainHandler.removeCallbacks(timeoutRunnable)
                connectionState = BleConnectionState.Connected
            } else {
                connectionState = BleConnectionState.DisConnected
                it.onStateChanged(currentMode, connectionState)
            }
        }
    }

    /**
     * Every notification ends by cancelling the timer and forwarding the raw bytes to the view,
     * including after a decryption error.
     */
    override fun onCharacteristicChanged(characterUuid: UUID, byteValue: ByteArray) {
        characterUuid.toString()
        byteValue.toString()
        val stringValue = String(byteValue)
        HexUtils.printHex(byteValue)
        characterUuid.toString()

        try {
            when (characterUuid) {
                BleUuids.UUID_RECEIVE_MESSAGE_WIFI_VIEWMODEL -> {
                    // The decrypted text is not kept here; a payload that fails to decrypt still
                    // ends in the catch block and reports ScanDecryptionException.
                    String(BleCrypto.decrypt(sessionKey, byteValue), StandardCharsets.UTF_8)
                }
                BleUuids.UUID_DEVICE_DETAIL -> {
                    val wifiResponse = Gson().fromJson(stringValue, WifiResponse::class.java) as WifiResponse
                    wifiResponse.toString()
                    // A null token or one that differs from expectedDeviceId stops the flow with
                    // WrongDeviceConnected; only a match starts the key exchange.
                    if (wifiResponse.getToken() != null && wifiResponse.getToken().equals(expectedDeviceId, ignoreCase = true)) {
                        startHandshake(wifiResponse)
                    } else {
                        view?.onError(BleErrorCode.WrongDeviceConnected)
                    }
                }
                BleUuids.UUID_MESSAGE_M2 -> {
                    // The M2 notification carries a 2-byte header before the key, unlike the M2
                    // read value handled in onCharacteristicRead.
                    handleDeviceKey(byteValue)
                }
                BleUuids.UUID_MESSAGE_M3_READ -> {
                    // Decrypted with sessionKey, so the M3 acknowledgement only makes sense after
                    // a key was derived.
                    handleWifiAck(byteValue)
                }
                else -> {
                    // forwarded through onDataReceived below
                }
            }
        } catch (e: BleCrypto.CryptoException) {
            view?.let {
                view?.onError(BleErrorCode.ScanDecryptionException)
                it.onError(BleErrorCode.ScanDecryptionException)
            }
            e.printStackTrace()
        }

        mainHandler.removeCallbacks(timeoutRunnable)
        view?.onDataReceived(17, characterUuid, byteValue)
    }

    override fun onServicesDiscovered(discoveredServices: List<BluetoothGattService>) {
        // Reads the device detail only on a connected link; step 1 also subscribes to the view
        // model receive characteristic after 1 s.
        if (bleManager.isGattConnected && connectionState == BleConnectionState.Connected) {
            for (service in discoveredServices) {
                service.uuid.toString()
            }
            readCharacteristic(BleUuids.UUID_DEVICE_DETAIL)
            if (protocolStep == 1) {
                readCharacteristicDelayed(BleUuids.UUID_RECEIVE_MESSAGE_WIFI_VIEWMODEL, 1000)
            }
        }
        // Called even when the link checks fail and no read was started.
        view?.onServicesReady()
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun onCharacteristicRead(characterUuid: UUID, value: ByteArray) {
        characterUuid.toString()
        value.toString()

        // Read-path M2: for a 97-byte value, byte 0 is the status, bytes 1 to 32 become
        // remoteRandom and bytes 33 to 96 the 64-byte remote public key. Anything shorter than 33
        // bytes is rejected before copying.
        if (characterUuid == BleUuids.UUID_MESSAGE_M2) {
            // M2 handshake response: [status(1) | remoteRandom(32) | remotePublicKey(N)]
            mainHandler.removeCallbacks(timeoutRunnable)
            if (value.size < 33) {
                KibanaLogManager.logEntityEvent(
                    "BT_COMMUNICATION_M2",
                    connectedDevice?.address ?: "",
                    "FAILED_VALIDATION"
                )
                LogUtils.log("BT_SECRET_GENERATION_FAIL")
                view?.onError(BleErrorCode.EncryptionKeyGenerationFailed)
                return
            }
            remotePublicKey = ByteArray(value.size - 33)
            remoteRandom = ByteArray(32)
            System.arraycopy(value, 1, remoteRandom, 0, 32)
            System.arraycopy(value, 33, remotePublicKey, 0, value.size - 33)
            BleCrypto.printHex(remotePublicKey)
            String(remotePublicKey!!)

            // Overwrites sessionKey, to null if derivation failed, so the checks below depend on
            // this call.
            deriveSessionKey()

            if (sessionKey != null && view != null) {
                BleCrypto.printHex(sessionKey)

                // In steps 2 and 3 the presenter proves it knows the token by hashing localRandom,
                // remoteRandom and the token in that order, then writes the encrypted 32-byte
                // SHA-256 digest to M3. The completed write then triggers the M3_READ read.
                if (protocolStep == 2 || protocolStep == 3) {
                    // Challenge response: SHA-256(localRandom | remoteRandom | token)
                    val localRnd  = localRandom!!
                    val remoteRnd = remoteRandom!!
                    val token     = BleCrypto.hexToBytes(challengeToken)

                    BleCrypto.printHex(localRnd)
                    BleCrypto.printHex(remoteRnd)
                    BleCrypto.printHex(token)

                    val digest = MessageDigest.getInstance("SHA-256")
                    val digestInput = ByteArray(localRnd.size + remoteRnd.size + token.size)
                    System.arraycopy(localRnd, 0, digestInput, 0, localRnd.size)
                    System.arraycopy(remoteRnd, 0, digestInput, localRnd.size, remoteRnd.size)
                    System.arraycopy(token, 0, digestInput, localRnd.size + remoteRnd.size, token.size)
                    val originalRandom = digest.digest(digestInput)
                    if (originalRandom != null) {
                        BleCrypto.printHex(originalRandom)
                        val toBeSentEncrypted = BleCrypto.encrypt(sessionKey, originalRandom)
                        BleCrypto.printHex(toBeSentEncrypted)
                        writeCharacteristic(BleUuids.UUID_MESSAGE_M3, toBeSentEncrypted, BleMode.BleWriteMode)
                    }
                }
                LogUtils.log("BT_SECRET_GENERATED")
                KibanaLogManager.logSuccess(
                    "BT_COMMUNICATION_M2",
                    connectedDevice?.address ?: ""
                )
            } else {
                KibanaLogManager.logEntityEvent(
                    "BT_COMMUNICATION_M2",
                    connectedDevice?.address ?: "",
                    "FAILED_VALIDATION"
                )
                LogUtils.log("BT_SECRET_GENERATION_FAIL")
            }
            return
        }

        try {
            // Before a key exists, responses are read as plain UTF-8; afterwards each one must
            // decrypt or ScanDecryptionException is reported.
            val response = sessionKey?.let {
                String(BleCrypto.decrypt(it, value), StandardCharsets.UTF_8)
            } ?: String(value, StandardCharsets.UTF_8)

            currentMode.name
            // The response is interpreted by the current mode, and in scan mode only payloads
            // starting with the ScanList path are passed on.
            when (currentMode) {
                BleMode.BLEWifiScanMode -> {
                    if (response.trim().startsWith("@/ViewModel/Data/WiFi/ScanList", ignoreCase = true)) {
                        handleScanList(response)
                    }
                }
                BleMode.BLEWifiConnectMode -> handleConnectResponse(response)
                BleMode.BLEWifiConnectionStatusMode -> handleConnectionStatus(response)
                else -> { /* no-op */ }
            }
        } catch (e: BleCrypto.CryptoException) {
            view?.onError(BleErrorCode.ScanDecryptionException)
            e.printStackTrace()
        }
    }

    override fun onCharacteristicError(characterUuid: UUID) {
        characterUuid.toString()
        view?.also {
            // A failed write of the Wi-Fi command is reported as a Wi-Fi connection error rather
            // than a read/write error.
            if (characterUuid == BleUuids.UUID_SEND_MESSAGE_WIFI_VIEWMODEL && currentMode == BleMode.BLEWifiConnectMode) {
                it.onStateChanged(BleMode.BLEWifiConnectMode, BleConnectionState.WifiConnectionError)
                return
            }
            // Errors on the receive characteristic are reported only while scanning; in other
            // modes they are dropped.
            if (characterUuid == BleUuids.UUID_RECEIVE_MESSAGE_WIFI_VIEWMODEL) {
                if (currentMode == BleMode.BLEWifiScanMode) view?.onError(BleErrorCode.Scan)
            } else {
                view?.onError(BleErrorCode.ReadWrite)
            }
        }
    }

    /**
     * After a write completes, read the next expected characteristic.
     */
    override fun onCharacteristicWritten(characterUuid: UUID) {
        mainHandler.removeCallbacks(timeoutRunnable)
        if (characterUuid == BleUuids.UUID_MESSAGE_M1) {
            // In step 1, a completed M1 write leads straight to reading M2. Other steps wait for
            // the M2 notification enabled earlier in startHandshake, and only log and arm a 15 s
            // timer here.
            if (protocolStep == 1) {
                // Pairing step 1 done — read M2
                readCharacteristic(BleUuids.UUID_MESSAGE_M2)
            } else {
                mainHandler.postDelayed(timeoutRunnable, 15000L)
                KibanaLogManager.logSuccess(
                    "BT_SCANNING",
                    connectedDevice?.address ?: ""
                )
                LogUtils.log("BT_KEY_EXCHANGED")
            }
        } else if (characterUuid == BleUuids.UUID_SEND_MESSAGE_WIFI_VIEWMODEL) {
            // A sent view model command gets 30 s for its answer, replacing the 60 s timer that
            // writeCharacteristic armed.
            mainHandler.postDelayed(timeoutRunnable, 30000L)
        } else if (characterUuid == BleUuids.UUID_MESSAGE_M3) {
            readCharacteristic(BleUuids.UUID_MESSAGE_M3_READ)
        } else {
            // Any other written characteristic is handed to the view with the current mode.
            view?.onUnhandledWrite(characterUuid, currentMode)
        }
    }

    override fun onDevicesFound(bleDeviceList: ArrayList<BleDevice>) {
        bleDeviceList.size
        // Keeps the latest list so a discovery timeout can report it.
        scannedDevices = bleDeviceList
        view?.onDevicesFound(bleDeviceList)
    }

    // ── BLE Pairing Flow ──────────────────────────────────────────────────────

    /**
     * Called with the device detail once its token matches; sends M1 or waits for M2.
     */
    fun startHandshake(wifiResponse: WifiResponse) {
        // The hex token is kept for the M1 payload and the M3 digest, so it must be set before
        // either is built.
        challengeToken = NetworkCodec.crc16Hex(wifiResponse.getToken())

        // Generate key pair
        try {
            // If key generation throws, an error is reported but execution continues to the step
            // branch below, which dereferences keyExchange.
            keyExchange = BleSession()
            keyExchange!!.generateKeyPair()
        } catch (e: IOException) {
            e.message
            view?.onError(BleErrorCode.M1msgCreationFailed)
        }

        when (protocolStep) {
            2, 3 -> {
                // Steps 2 and 3 do not send M1 here; after 3 s they enable M2 notifications, which
                // arrive in onCharacteristicChanged and go to handleDeviceKey.
                readCharacteristicDelayed(BleUuids.UUID_MESSAGE_M2, 3000)
            }
            else -> {
                // M1: [status(1) | token(N) | publicKey]
                val status = byteArrayOf(0x00.toByte())
                val nonce  = BleCrypto.hexToBytes(challengeToken)
                val pubKey = BleCrypto.encodePublicKey(keyExchange!!.publicKey)
                // Message length is one status byte plus the token bytes plus the encoded key;
                // with a 2-byte token and a 65-byte key, the key starts at offset 3 of a 68-byte
                // message.
                val message = ByteArray(nonce.size + 1 + pubKey.size)

                System.arraycopy(status,  0, message,  0,              1)
                System.arraycopy(nonce,   0, message,  1,              nonce.size)
                System.arraycopy(pubKey,  0, message,  1 + nonce.size, pubKey.size)

                BleCrypto.printHex(message)
                mainHandler.removeCallbacks(timeoutRunnable)
                // The current mode is kept for the write, and the write completion in
                // onCharacteristicWritten then starts the M2 read.
                writeCharacteristic(BleUuids.UUID_MESSAGE_M1, message, currentMode)
            }
        }
    }

    /**
     * Waits for the given delay, then writes M1 with a fresh local random:
     * [status(1) | localRandom(N) | publicKey | reqType(1)].
     */
    suspend fun sendM1AfterDelay(delayMs: Int) {
        // Suspends the caller's coroutine rather than blocking a thread; keyExchange must already
        // exist from startHandshake.
        delay(delayMs.toLong())
        val status = byteArrayOf(0x00.toByte())
        val random = SecureRandom()
        val nonce = ByteArray(randomLength)
        random.nextBytes(nonce)
        // Storing the random here is what later lets the M3 digest and deriveKeyMaterial use the
        // same bytes the device received.
        localRandom = nonce
        val pubKey = BleCrypto.encodePublicKey(keyExchange!!.publicKey)
        val reqType = byteArrayOf(0x00.toByte())
        // Layout is status, random, key, reqType; with a 16-byte random and a 65-byte key that is
        // 83 bytes, with the key at offset 17 and reqType at offset 82.
        val message = ByteArray(localRandom!!.size + 1 + pubKey.size + 1)

        System.arraycopy(status, 0, message, 0, 1)
        if (localRandom!!.isNotEmpty()) {
            System.arraycopy(localRandom!!, 0, message, 1, localRandom!!.size)
        }
        System.arraycopy(pubKey, 0, message, localRandom!!.size + 1, pubKey.size)
        System.arraycopy(reqType, 0, message, localRandom!!.size + 1 + pubKey.size, 1)

        BleCrypto.printHex(message)
        mainHandler.removeCallbacks(timeoutRunnable)
        writeCharacteristic(BleUuids.UUID_MESSAGE_M1, message, BleMode.BleWriteMode)
    }

    // ── Reset / Utility ───────────────────────────────────────────────────────

    /** Resets the BLE controller state and drops queued commands. */
    fun resetData() {
        mainHandler.removeCallbacks(timeoutRunnable)
        Log.d(bleManager.tag, "[BLE] resetData ")
        // Marks the controller as reconnecting and discards partially assembled reads and pending
        // commands, so the next operation starts from an empty queue.
        bleManager.reconnecting = true
        bleManager.readAssembler?.reset()
        val myQueue = bleManager.commandQueue
        myQueue?.clear()
    }

    /**
     * Derive the session key.
     * In step 1: ECDH shared secret from the device's raw public key.
     * Otherwise: from the device's encoded public key and both randoms via [BleCrypto.deriveKeyMaterial],
     * also stored in [AppSettings].
     */
    private fun deriveSessionKey() {
        // Any listed exception leaves this null, which clears sessionKey; callers detect failure
        // by that null.
        var sharedKey: ByteArray? = null

        if (protocolStep == 1) {
            try {
                val localPub = keyExchange!!.publicKey
                // The raw remote key is decoded with the local key's parameters, so both sides
                // must use the same curve.
                val remoteKey = BleCrypto.decodePublicKey(
                    localPub.params,
                    remotePublicKey
                )
                sharedKey = BleCrypto.deriveSharedKey(remoteKey, keyExchange!!.privateKey)
            } catch (e: UnsupportedEncodingException) {
                e.message
                view?.onError(BleErrorCode.EncryptionKeyGenerationFailed)
            } catch (e: NoSuchAlgorithmException) {
                e.message
                view?.onError(BleErrorCode.EncryptionKeyGenerationFailed)
            } catch (e: IllegalStateException) {
                e.message
                view?.onError(BleErrorCode.EncryptionKeyGenerationFailed)
            } catch (e: NullPointerException) {
                e.message
                view?.onError(BleErrorCode.EncryptionKeyGenerationFailed)
            } catch (e: InvalidKeySpecException) {
                e.message
                view?.onError(BleErrorCode.EncryptionKeyGenerationFailed)
            }
            sessionKey = sharedKey
            return
        }

        try {
            // In steps 2 and 3 the remote key bytes are treated as text and parsed by AppHelper
            // before derivation.
            val clientPubKey = String(remotePublicKey!!)
            val parsedKey    = AppHelper.getTrustedPublicKey(clientPubKey)
            sharedKey = BleCrypto.deriveKeyMaterial(
                parsedKey, keyExchange!!.privateKey,
                localRandom, remoteRandom
            )
        } catch (e: UnsupportedEncodingException) {
            e.message
            view?.onError(BleErrorCode.EncryptionKeyGenerationFailed)
        } catch (e: NoSuchAlgorithmException) {
            e.message
            view?.onError(BleErrorCode.EncryptionKeyGenerationFailed)
        } catch (e: IllegalStateException) {
            e.message
            view?.onError(BleErrorCode.EncryptionKeyGenerationFailed)
        } catch (e: NullPointerException) {
            e.message
            view?.onError(BleErrorCode.EncryptionKeyGenerationFailed)
        } catch (e: InvalidKeySpecException) {
            e.message
            view?.onError(BleErrorCode.EncryptionKeyGenerationFailed)
        }

        sessionKey = sharedKey
        // Written even when derivation failed, in which case the stored value becomes null.
        AppSettings.getInstance().salt = sessionKey
    }

    // ── Wi-Fi Provisioning ────────────────────────────────────────────────────

    /**
     * Starts pairing with the given device and arms the pairing timeout.
     */
    fun startPairing(bleDevice: BleDevice) {
        // The packet size and the MTU request are set before connect, so they apply to this
        // connection.
        Packet.maxMessageSize = 178
        Log.d(bleManager.tag, "[BLE] startBlePairing():: with MTU size called")
        bleManager.mtu = 400
        Log.d(bleManager.tag, "[BLE] startBlePairing():: called")
        // Resets the reconnect counter so a fresh pairing starts with no earlier attempts counted.
        bleManager.reconnectTrials = 0
        bleManager.useMtuRequest = true
        bleManager.connect(bleDevice.address)
        currentMode = BleMode.BlePairingMode
        // Cancelled by onConnectionStateChanged once the link is up; otherwise it reports a
        // pairing Timeout after 15 s.
        mainHandler.postDelayed(timeoutRunnable, 15_000L)
    }

    /**
     * Send the Wi-Fi credentials command over BLE.
     */
    fun sendWifiConfig(network: RawWiFiNetwork): Boolean {
        selectedNetwork = network

        val wifiPassword = network.password
        val ssidToSend   = network.ssid

        // The command is the view model SET path followed by the JSON of the SSID and password.
        val mssg = "@/SET/ViewModel/Data/WiFi ${Gson().toJson(WifiConfigCommand(ssidToSend, wifiPassword))}"
        Log.d("", "[BLE] Mqtt SET Command to configure wifi")

        // Connect mode makes onCharacteristicRead route the answer to handleConnectResponse and
        // makes a timeout move on to the status query.
        currentMode = BleMode.BLEWifiConnectMode
        mainHandler.postDelayed(timeoutRunnable, 20_000L)

        try {
            // Without a session key the operation is cancelled and ConnectEncryptionException is
            // reported instead of writing.
            sessionKey?.let {
                val encMssg = BleCrypto.encrypt(it, mssg.toByteArray())
                writeCharacteristic(BleUuids.UUID_SEND_MESSAGE_WIFI_VIEWMODEL, encMssg, currentMode)
            } ?: run {
                // No session key (no handshake, or a failed one): the credentials are not sent in plain text.
                cancelOperation()
                view?.onError(BleErrorCode.ConnectEncryptionException)
            }
        } catch (e: BleCrypto.CryptoException) {
            e.printStackTrace()
            view?.onError(BleErrorCode.ConnectEncryptionException)
        }
        // Returns false on every path; the outcome reaches the caller only through view callbacks.
        return false
    }

    // ── Misc helpers ──────────────────────────────────────────────────────────

    fun cancelOperation() {
        // Stops scanning and the timer but keeps the GATT link and the session key.
        currentMode = BleMode.NA
        bleManager.stopScan()
        mainHandler.removeCallbacks(timeoutRunnable)
    }

    fun disconnect() {
        // Clears the device and link state, but sessionKey and the handshake fields stay as they
        // are.
        connectedDevice = null
        bleManager.disconnect()
        currentMode = BleMode.NA
        connectionState = BleConnectionState.DisConnected
        mainHandler.removeCallbacks(timeoutRunnable)
    }

    // === responseHandler logic helpers

    fun isBleConnected(): Boolean = bleManager.isGattConnected

    private fun handleDeviceKey(mssg: ByteArray) {
        // Accepts 2 to 66 bytes: a 2-byte header plus at most 64 key bytes. With a 40-byte
        // message, 38 bytes are copied and the rest of the 64-byte key buffer stays zero.
        if (mssg.size < 2 || mssg.size - 2 > 64) {
            KibanaLogManager.logEntityEvent(
                "BT_COMMUNICATION_M2",
                connectedDevice?.address ?: "",
                "FAILED_VALIDATION"
            )
            LogUtils.log("BT_SECRET_GENERATION_FAIL")
            view?.onError(BleErrorCode.EncryptionKeyGenerationFailed)
            return
        }
        remotePublicKey = ByteArray(64)
        System.arraycopy(mssg, 2, remotePublicKey, 0, mssg.size - 2)
        BleCrypto.printHex(remotePublicKey)
        deriveSessionKey()
        if (sessionKey != null && view != null) {
            LogUtils.log("BT_SECRET_GENERATED")
            KibanaLogManager.logSuccess(
                "BT_COMMUNICATION_M2", connectedDevice?.address ?: ""
            )
            // Reports Connected for the current mode once a key exists; with no view attached this
            // success is only logged.
            view!!.onStateChanged(currentMode, BleConnectionState.Connected)
        } else {
            KibanaLogManager.logEntityEvent(
                "BT_COMMUNICATION_M2",
                connectedDevice?.address ?: "",
                "FAILED_VALIDATION"
            )
            LogUtils.log("BT_SECRET_GENERATION_FAIL")
        }
    }

    private fun handleWifiAck(value: ByteArray) {
        val decryptResponse  = BleCrypto.decrypt(sessionKey, value)
        val decryptedResponse = String(decryptResponse, StandardCharsets.UTF_8)

        // Only a case-insensitive "true" counts as acceptance; it subscribes to the view model
        // receive characteristic after 1 s and reports Connected.
        if (decryptedResponse.equals("true", ignoreCase = true)) {
            readCharacteristicDelayed(BleUuids.UUID_RECEIVE_MESSAGE_WIFI_VIEWMODEL, 1000)
            view?.onStateChanged(currentMode, BleConnectionState.Connected)
        } else {
            view?.onStateChanged(currentMode, BleConnectionState.DisConnected)
        }
    }

    private fun handleScanList(response: String) {
        if (isBleConnected()) {
            val networks = ArrayList<RawWiFiNetwork>()
            val response_temp = response.replace("@/ViewModel/Data/WiFi/ScanList", "")
            // An empty list cancels the timer and reports null rather than an empty list.
            if (emptyListMarker == response_temp.trim { it <= ' ' }) {
                mainHandler.removeCallbacks(timeoutRunnable)
                view?.onNetworksFound(null)
                return
            }
            // An action-success acknowledgement is ignored with the timer still running, so the
            // real list can follow.
            if (response_temp.trim { it <= ' ' }.contains("{\"\$action\":\"success\"}")) return

            @Suppress("UNCHECKED_CAST")
            val models: Array<WifiScanResult> =
                Gson().fromJson(
                    response_temp.trim { it <= ' ' },
                    Array<WifiScanResult>::class.java
                ) as Array<WifiScanResult>
            // Each parsed scan entry is wrapped in a RawWiFiNetwork in the device's order.
            for (model in models) networks.add(RawWiFiNetwork(model))
            mainHandler.removeCallbacks(timeoutRunnable)
            view.toString()
            view?.onNetworksFound(networks)
        } else {
            // If the GATT link dropped before the list arrived, the scan is reported as
            // disconnected.
            mainHandler.removeCallbacks(timeoutRunnable)
            view?.onStateChanged(currentMode, BleConnectionState.DisConnected)
        }
    }

    private fun handleConnectResponse(response: String) {
        // CONNECTED is checked first; OFF or CONNECT means the password was rejected. Any other
        // response leaves the timer running, so a timeout later switches to the status query.
        if (response.contains(BleConnectionManager.CONNECTED.value)) {
            mainHandler.removeCallbacks(timeoutRunnable)
            view?.onStateChanged(BleMode.BLEWifiConnectionStatusMode, BleConnectionState.WifiConnected)
        } else if (response.contains(BleConnectionManager.OFF.value) ||
            response.contains(BleConnectionManager.CONNECT.value)) {
            mainHandler.removeCallbacks(timeoutRunnable)
            view?.onStateChanged(BleMode.BLEWifiConnectionStatusMode, BleConnectionState.NetworkConnectPasswordInvalid)
        }
    }

    /**
     * Same checks as handleConnectResponse; an unrecognized status leaves the timer running until
     * it reports Timeout.
     */
    private fun handleConnectionStatus(response: String) {
        mainHandler.removeCallbacks(timeoutRunnable)
        if (response.contains(BleConnectionManager.CONNECTED.value)) {
            mainHandler.removeCallbacks(timeoutRunnable)
            view?.onStateChanged(BleMode.BLEWifiConnectionStatusMode, BleConnectionState.WifiConnected)
        } else if (response.contains(BleConnectionManager.OFF.value) ||
            response.contains(BleConnectionManager.CONNECT.value)) {
            mainHandler.removeCallbacks(timeoutRunnable)
            view?.onStateChanged(BleMode.BLEWifiConnectionStatusMode, BleConnectionState.NetworkConnectPasswordInvalid)
        }
    }

    // ── BleController wrappers ────────────────────────────────────────────────

    private fun readCharacteristic(uuid: UUID) {
        // Every read switches to read mode with a 60 s timeout, replacing any timer already
        // running.
        currentMode = BleMode.BleReadMode
        mainHandler.removeCallbacks(timeoutRunnable)
        mainHandler.postDelayed(timeoutRunnable, 60_000L)
        uuid.toString()
        bleManager.readBleInfo2(uuid)
    }

    private fun readCharacteristicDelayed(uuid: UUID, delayMs: Int) {
        // Enables notifications on the characteristic after the delay instead of issuing a read;
        // values then arrive through onCharacteristicChanged.
        CoroutineScope(Dispatchers.Main).launch {
            delay(delayMs.toLong())
            bleManager.setNotification(uuid, true)
        }
    }

    /**
     * Every write sets the given mode and a 60 s timer before handing the bytes to the controller;
     * onCharacteristicWritten then cancels or shortens that timer.
     */
    fun writeCharacteristic(uuid: UUID, data: ByteArray, mode: BleMode) {
        currentMode = mode
        mainHandler.removeCallbacks(timeoutRunnable)
        mainHandler.postDelayed(timeoutRunnable, 60_000L)
        bleManager.writeBleInfo(uuid, data)
    }
}
