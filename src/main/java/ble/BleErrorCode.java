/*
 * Names the failure kinds for BLE read, write and scan, encryption and key setup, password, QR
 * steps, forgetting Wi-Fi, Ethernet setup and connecting the wrong device.
 */
package ble;

public enum BleErrorCode {
    ReadWrite,
    Scan,
    ScanEncryptionException,
    ScanDecryptionException,
    ConnectEncryptionException,
    M1msgCreationFailed,
    EncryptionKeyGenerationFailed,
    IncorrectPassword,
    GenerateQRErrorCode,
    QRVerificationErrorCode,
    QRScanningErrorCode,
    QRAuthenticationFailedErrorCode,
    ForgetWifi,
    EthernetSetup,
    WrongDeviceConnected
}
