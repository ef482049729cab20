/*
 * Receives the events of a camera enrollment flow from its screens: a found BLE device, a chosen
 * Wi-Fi network, a scanned QR code, setup completion, the verification outcome and a Wi-Fi
 * connection, plus navigation choices such as next, retry, skip, cancel and finish. Ten of the
 * twelve methods also take a callback object from the calling screen, which the implementer can
 * use to answer back to it.
 */
package diy.ble;

import com.caldeto.tc2.ble.BleDevice;
import com.caldeto.tc2.network.diy.model.wifi.Network;
import com.caldeto.tc2.video.edimax.enrollment.view.BaseEdimaxEnrollmentFragment;
import com.caldeto.tc2.video.edimax.enrollment.view.EdimaxCameraSetupFragment;
import com.caldeto.tc2.video.edimax.enrollment.view.EdimaxCameraVerificationFragment;
import com.caldeto.tc2.video.edimax.enrollment.view.EdimaxQRCodeFragment;

import ble2.BleDataCallbacks;

public interface EdimaxEnrollmentListener {
    void onBleDeviceFound(BleDevice bleDevice, BleDataCallbacks dataCallbacks);

    void onCancel();

    void onFinish();

    void onNetworkSelected(Network network, BaseEdimaxEnrollmentFragment.EnrollmentCallback callback);

    void onNext(BaseEdimaxEnrollmentFragment.EnrollmentCallback callback);

    void onQrCodeScanned(EdimaxQRCodeFragment.QrCodeCallback callback);

    void onRetry(BaseEdimaxEnrollmentFragment.EnrollmentCallback callback);

    void onSetupComplete(EdimaxCameraSetupFragment.BleScanCallback bleScanCallback);

    void onSkip(BaseEdimaxEnrollmentFragment.EnrollmentCallback callback);

    void onVerificationFailed(EdimaxCameraVerificationFragment.CameraEventListener cameraEventListener);

    void onVerificationSuccess(EdimaxCameraVerificationFragment.CameraEventListener cameraEventListener);

    void onWifiConnected(BaseEdimaxEnrollmentFragment.EnrollmentCallback callback);
}
