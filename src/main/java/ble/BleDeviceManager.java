/*
 * Runs the BLE provisioning exchange with a device, acting as the callback target of a
 * BleController and reporting to a BleScanCallbacks view. Incoming notifications are mapped from
 * characteristic UUID to an internal response code, and handleResponse then stores credentials,
 * keys and tokens in the shared AppSettings singleton and reads the next characteristic.
 * Descriptor-write completions start sendCommand steps that generate and write key material. Every
 * scan, read and write first clears and then reposts the shared TimeoutTask, and sets state so the
 * task can tell which operation stalled. Encrypted traffic uses the 16-byte key stored in
 * AppSettings.salt by sendCommand step 1.
 */
package ble;

import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.text.TextUtils;

import app.ble2.BleUuids;
import app.ble3.BleCallback;
import app.ble3.BleController;
import app.ble3.BleLinkState;
import app.settings2.AppSettings;
import app.util.AppHelper;
import ble2.BleScanCallbacks;
import bluetooth.gatt.CharacteristicValues;

import com.caldeto.tc2.ble.BleDevice;
import com.caldeto.tc2.core.utils.AppContextHolder;
import com.caldeto.tc2.core.utils.LogUtils;
import com.caldeto.tc2.network.diy.model.ble.BleEncryptedWifiNetwork;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.KeyAgreement;

import util.security.BleSession;
import util.security.NetworkCodec;

public final class BleDeviceManager implements BleCallback {
    /**
     * Built when the class is first loaded. AppContextHolder must already hold a context then, and
     * the no-argument Handler binds to the looper of the loading thread.
     */
    public static final BleDeviceManager INSTANCE = new BleDeviceManager();
    public final TimeoutTask timeoutTask;
    public BleEncryptedWifiNetwork encryptedWifiNetwork;
    public final BleController gattManager;
    public Handler handler;
    public boolean encryptionStarted;
    public BleScanCallbacks view;
    /**
     * 0 once the link reports Connected, 1 otherwise; TimeoutTask reads it in state 4.
     */
    public int connectState;
    /**
     * Tells TimeoutTask what is pending: 0 is a scan, 2 a read, 3 a write, 4 an encrypted write
     * and 7 idle.
     */
    public int state;
    public List<BleDevice> devices;
    public BleSession session;

    public BleDeviceManager() {
        this.handler = new Handler();
        this.state = 7;
        this.encryptionStarted = false;
        this.connectState = 1;
        this.timeoutTask = new TimeoutTask(this);
        this.gattManager = new BleController(AppContextHolder.INSTANCE.getContext(), this);
        this.devices = new ArrayList<>();
    }

    /**
     * Hashes the ECDH secret, then the AppSettings publicKey bytes, then the privateKey bytes, and
     * keeps the first 16 bytes. Key-agreement exceptions are swallowed, so failure shows up as a
     * null return, which sendCommand reports as status 21. Both AppSettings fields must be set
     * before this is called.
     */
    public static byte[] deriveEncryptionKey(PublicKey publicKey, ECPrivateKey privateKey) throws NoSuchAlgorithmException {
        byte[] sharedSecret = null;

        try {
            KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
            keyAgreement.init(privateKey);
            keyAgreement.doPhase(publicKey, true);
            sharedSecret = keyAgreement.generateSecret();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.toString();
        }

        if (sharedSecret != null) {
            AppSettings appSettings = AppSettings.getInstance();
            byte[] publicKeyBytes = appSettings.publicKey;
            byte[] privateKeyBytes = appSettings.privateKey;
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(sharedSecret, 0, sharedSecret.length);
            messageDigest.update(publicKeyBytes, 0, publicKeyBytes.length);
            messageDigest.update(privateKeyBytes, 0, privateKeyBytes.length);
            byte[] digest = messageDigest.digest();
            if (digest.length > 16) {
                byte[] truncated = new byte[16];
                System.arraycopy(digest, 0, truncated, 0, 16);
                return truncated;
            } else {
                return digest;
            }
        }

        return null;
    }

    @Override
    public void onScanFailed(int status) {
        this.view.onStatusChanged(status);
    }

    /**
     * Nothing changes when no view is attached, not even connectState. A Connected link cancels
     * the pending timeout and reports 0; any other state reports 1.
     */
    @Override
    public void onConnectionStateChanged(BleLinkState linkState) {
        BleScanCallbacks cb = this.view;
        if (cb != null) {
            if (linkState == BleLinkState.Connected) {
                this.connectState = 0;
                cb.onError(0);
                this.handler.removeCallbacks(this.timeoutTask);
            } else {
                this.connectState = 1;
                cb.onError(1);
            }
        }
    }

    /**
     * Chooses a response code from the notifying characteristic. On B821, "no result" maps to 20,
     * which handleResponse has no case for, and any other text cancels the timeout and maps to 14.
     * An unmatched UUID maps to 17, which is also ignored.
     */
    @Override
    public void onCharacteristicChanged(UUID uuid, byte[] notification) {
        BleScanCallbacks cb = this.view;
        if (cb != null && notification != null) {
            String notificationString = new String(notification);
            if (uuid.equals(BleUuids.uuidB821)) {
                if (notificationString.equalsIgnoreCase("no result")) {
                    this.handleResponse(20, notification);
                } else {
                    this.handler.removeCallbacks(this.timeoutTask);
                    this.handleResponse(14, notification);
                }
            } else {
                if (uuid.equals(BleUuids.uuidB804)) {
                    try {
                        this.handleResponse(7, notification);
                    } catch (IllegalArgumentException e) {
                        e.toString();
                    }
                } else if (uuid.equals(BleUuids.uuidB834)) {
                    try {
                        this.handleResponse(8, notification);
                    } catch (IllegalArgumentException e) {
                        e.toString();
                    }
                } else if (uuid.equals(BleUuids.uuidB841)) {
                    try {
                        this.handleResponse(10, notification);
                    } catch (IllegalArgumentException e) {
                        e.toString();
                    }
                } else if (uuid.equals(BleUuids.uuidB801)) {
                    this.handleResponse(11, notification);
                } else if (uuid.equals(BleUuids.uuidB833)) {
                    this.handleResponse(9, notification);
                } else if (uuid.equals(BleUuids.uuidB813)) {
                    this.handleResponse(12, notification);
                } else if (uuid.equals(BleUuids.uuidB842)) {
                    this.handleResponse(13, notification);
                } else if (uuid.equals(BleUuids.uuidB811)) {
                    this.handleResponse(15, notification);
                } else if (uuid.equals(BleUuids.uuidB812)) {
                    this.handleResponse(16, notification);
                } else {
                    this.handleResponse(17, notification);
                }
            }
        }
    }

    @Override
    public void onServicesDiscovered(List<BluetoothGattService> list) {
        BleScanCallbacks view = this.view;
        if (view != null) {
            view.onConnectionLost();
        }
    }

    @Override
    public void onCharacteristicRead(UUID uuid, byte[] bytes) {

    }

    /**
     * A completed write to B825, the encrypted channel, starts nothing here. B822/B824 report 5
     * and B823 reports 11, but only while an encrypted network is set. B804, B831 and B832 call
     * sendCommand steps 6, 4 and 5, for which sendCommand has no branch.
     */
    @Override
    public void onCharacteristicWritten(UUID charId) {
        if (!charId.equals(BleUuids.uuidB825)) {

            if (charId.equals(BleUuids.uuidB822) || charId.equals(BleUuids.uuidB824)) {
                if (this.encryptedWifiNetwork != null && this.view != null) {
                    this.view.onError(5);
                }
            } else if (charId.equals(BleUuids.uuidB823)) {
                if (this.encryptedWifiNetwork != null && this.view != null) {
                    this.view.onError(11);
                }
            } else if (charId.equals(BleUuids.uuidB804)) {
                this.sendCommand(6);
            } else if (charId.equals(BleUuids.uuidB831)) {
                this.sendCommand(4);
            } else if (charId.equals(BleUuids.uuidB832)) {
                this.sendCommand(5);
            } else if (charId.equals(BleUuids.uuidB821)) {
                if (this.view != null) {
                    this.view.onStatusChanged(0);
                }
            }

        }
    }

    /**
     * Enabling B831 starts step 0, B832 step 1 and B825 step 2. Step 3, started for B804, has no
     * branch in sendCommand.
     */
    @Override
    public void onDescriptorWrite(UUID uuid) {
        if (this.view != null) {
            if (uuid.equals(BleUuids.uuidB804)) {
                this.sendCommand(3);
            }

            if (uuid.equals(BleUuids.uuidB831)) {
                this.sendCommand(0);
            }

            if (uuid.equals(BleUuids.uuidB832)) {
                this.sendCommand(1);
            }

            if (uuid.equals(BleUuids.uuidB825)) {
                this.sendCommand(2);
            }
        }
    }

    @Override
    public void onDevicesFound(ArrayList devices) {
        // TimeoutTask hands this list to the view when the scan window closes.
        this.devices = devices;
    }

    /**
     * Codes 7, 8 and 9 chain together: the user name read requests the password, and the password
     * read requests the peer public key. Cases from 9 onward use view without a null check, so a
     * view must be attached.
     */
    public final void handleResponse(int responseCode, byte[] responseData) {

        switch (responseCode) {
            case 7:
                AppSettings.getInstance().userName = new String(responseData);
                this.requestCharacteristic(BleUuids.uuidB834);
                break;
            case 8:
                AppSettings.getInstance().password = new String(responseData);
                this.requestCharacteristic(BleUuids.uuidB833);
                break;
            case 9:
                // Stores the peer key bytes, creates a fresh session key pair kept for sendCommand
                // step 1, and writes the 64-byte encoded public key to B831 under a 60 s timeout.
                AppSettings.getInstance().publicKey = responseData;

                try {
                    BleSession session = new BleSession();
                    session.generateKeyPair();
                    this.session = session;
                    byte[] encodedKey = BleCrypto.encodePublicKey(session.publicKey);
                    UUID uuidB831 = BleUuids.uuidB831;

                    this.state = 3;
                    this.handler.removeCallbacks(this.timeoutTask);
                    this.handler.postDelayed(this.timeoutTask, 60000L);
                    this.gattManager.writeBleInfo(uuidB831, encodedKey);
                } catch (IOException ex) {
                    this.view.onStatusChanged(21);
                }
                break;
            case 10:
                try {
                    // The token is decrypted with the salt key. On failure, the break inside the
                    // catch reports 21 and skips onDataReceived.
                    byte[] deviceToken = NetworkCodec.decryptAes(AppSettings.getInstance().salt, responseData);
                    AppSettings.getInstance().deviceToken = new String(deviceToken);
                } catch (Exception exception) {
                    exception.getMessage();
                    this.view.onStatusChanged(21);
                    break;
                }

                this.view.onDataReceived(responseCode, responseData);
                break;
            case 11:
                String url = new String(responseData, StandardCharsets.UTF_8);
                // Strips the platform line separator and then trims the text, so trailing newlines
                // from the device do not end up in serverUrl.
                if (url.contains(System.lineSeparator())) {
                    url = url.replace(System.lineSeparator(), "");
                }

                AppSettings.getInstance().serverUrl = url.trim();
                this.view.onDataReceived(responseCode, responseData);
                break;
            case 12:
                String status = null;
                // The decrypted status is shown as hex. "00" re-reads B813, which comes back here
                // as code 12, so the status is polled. "01" moves on to B842. "02" reports 23. Any
                // other value does nothing. A missing key, missing data or a failed decryption
                // reports 22.
                if (AppSettings.getInstance().salt != null && responseData != null) {
                    try {
                        status = AppHelper.toHex(NetworkCodec.decryptAes(AppSettings.getInstance().salt, responseData));
                    } catch (Exception exception) {
                        exception.getMessage();
                    }
                }

                if (TextUtils.isEmpty(status)) {
                    this.view.onStatusChanged(22);
                } else {
                    switch (status) {
                        case "00":
                            this.requestCharacteristic(BleUuids.uuidB813);
                            break;
                        case "01":
                            this.requestCharacteristic(BleUuids.uuidB842);
                            this.view.onDataReceived(responseCode, responseData);
                            break;
                        case "02":
                            this.view.onStatusChanged(23);
                            break;
                    }
                }
                break;
            case 13:
                // sessionToken is the six-digit string from step 1. A failed decryption leaves
                // receivedToken empty, so the comparison fails and 24 is reported.
                String expectedToken = AppSettings.getInstance().sessionToken;
                String receivedToken = "";
                byte[] decryptData = AppSettings.getInstance().salt;

                try {
                    byte[] decryptedData = NetworkCodec.decryptAes(decryptData, responseData);
                    receivedToken = (new String(decryptedData));

                } catch (Exception exception) {
                    exception.getMessage();
                }

                if (expectedToken.equalsIgnoreCase(receivedToken)) {
                    LogUtils.log("Edimax - Authentication Invoked");
                    this.view.onDataReceived(responseCode, responseData);
                } else {
                    this.view.onStatusChanged(24);
                }
                break;
            case 14:
                this.view.onDataReceived(responseCode, responseData);
                break;
            case 15:
                this.view.onDataReceived(responseCode, responseData);
                break;
            case 16:
                this.view.onDataReceived(responseCode, responseData);
                break;
        }

    }

    /**
     * Only steps 0, 1 and 2 act; other values return with no effect.
     */
    public final void sendCommand(int step) {
        if (step == 0) {
            try {
                AppSettings appSettings = AppSettings.getInstance();
                SecureRandom random = new SecureRandom();
                // 28 random bytes are stored as AppSettings.privateKey and written to B832.
                // deriveEncryptionKey later hashes them.
                byte[] tokenBytes = new byte[28];
                random.nextBytes(tokenBytes);
                appSettings.privateKey = (tokenBytes);

                byte[] privateKeyBytes = AppSettings.getInstance().privateKey;
                UUID uuidB832 = BleUuids.uuidB832;

                this.state = 3;
                this.handler.removeCallbacks(this.timeoutTask);
                this.handler.postDelayed(this.timeoutTask, 60000L);
                this.gattManager.writeBleInfo(uuidB832, privateKeyBytes);
            } catch (Exception exception) {
                this.view.onStatusChanged(21);
            }

        } else if (step == 1) {

            // If no trusted key comes back for the stored password, the step ends with no status
            // report.
            PublicKey publicKey = AppHelper.getTrustedPublicKey(AppSettings.getInstance().password);
            if (publicKey != null) {
                // nextInt gives 0 to 999999 and %06d pads it to six digits, so 42 becomes
                // "000042"; case 13 compares against it.
                int token = new SecureRandom().nextInt(1000000);
                AppSettings.getInstance().sessionToken = (String.format("%06d", token));

                try {
                    // this.session must already exist from case 9. The derived key becomes the AES
                    // key for every later encrypt and decrypt, and the next read of B841 arrives
                    // as code 10.
                    byte[] deriveKey = deriveEncryptionKey(publicKey, this.session.privateKey);
                    if (deriveKey == null) {
                        this.view.onStatusChanged(21);
                        return;
                    }
                    AppSettings.getInstance().salt = (deriveKey);
                    this.requestCharacteristic(BleUuids.uuidB841);
                } catch (NoSuchAlgorithmException exception) {
                    this.view.onStatusChanged(21);
                }
            }

        } else if (step == 2) {
            // Signals that the B825 channel is ready, with no data.
            this.view.onDataReceived(step, null);

        }

    }

    /**
     * Sets state 2 and restarts the 60 s timeout before the read. The return value is whatever
     * readBleInfo2 reports about starting the read.
     */
    public final boolean requestCharacteristic(UUID bleUUID) {
        Objects.toString(bleUUID);
        this.state = 2;
        this.handler.removeCallbacks(this.timeoutTask);
        this.handler.postDelayed(this.timeoutTask, 60000L);
        return this.gattManager.readBleInfo2(bleUUID);
    }

    /**
     * The 20 s timeout is posted before encryption, so if encryption fails and 21 is reported, the
     * timeout still fires later. AppSettings.salt must hold the key from step 1.
     */
    public final void sendEncrypted(byte[] bytes) {
        this.state = 4;
        if (!this.encryptionStarted) {
            this.encryptionStarted = true;
        }

        this.handler.removeCallbacks(this.timeoutTask);
        this.handler.postDelayed(this.timeoutTask, 20000L);
        byte[] encryptedData = new byte[0];

        try {
            encryptedData = NetworkCodec.encryptAes(AppSettings.getInstance().salt, bytes);
        } catch (Exception exception) {
            exception.getMessage();
            if (this.view != null) {
                this.view.onStatusChanged(21);
            }
            return;
        }

        this.gattManager.writeBleInfo(BleUuids.uuidB825, encryptedData);
    }

    public void startScan() {
        this.state = 0;
        this.devices = new ArrayList<>();
        BleController gattManager = this.gattManager;
        ArrayList<BleDevice> scannedDevices = gattManager.scannedDevices;
        if (scannedDevices != null) {
            scannedDevices.clear();
        }
        gattManager.startScan();
        // The old handler's callback is removed before the handler is replaced; otherwise a task
        // pending on the old handler would still fire. The 10 s window ends in TimeoutTask, which
        // stops the scan and reports the devices found.
        this.handler.removeCallbacks(this.timeoutTask);
        this.handler = new Handler();
        this.handler.postDelayed(this.timeoutTask, 10000L);
    }

    /**
     * Returns to idle and cancels the pending timeout, so no stale timeout is reported after
     * disconnecting.
     */
    public void disconnect() {
        this.gattManager.disconnect();
        this.state = 7;
        this.connectState = 1;
        this.handler.removeCallbacks(this.timeoutTask);
    }

}
