package encryption;

/**
 * Encrypts the camera set-up data (the QR code's content) with the key that the app and the
 * camera share.
 */
public interface EncryptionContract {

    /** The AES encryption of "prefix suffix" under the key, Base64-encoded; null when it fails. */
    String encrypt(byte[] key, String prefix, String suffix);
}
