package app.qrcode;

import app.ui.BaseDiyFragment;
import encryption.EncryptionContract;
import qrcode.QrCodeListener;

/**
 * Holds the fragment, encryption and listener for the set-up QR code, and starts its generation:
 * the result reaches the listener on the main thread.
 */
public final class ConfigController {

    public static final int FLAG_NONE = 0;

    public EncryptionContract session;
    public final QrCodeListener repository;
    public BaseDiyFragment config;

    public ConfigController(BaseDiyFragment config, EncryptionContract session, QrCodeListener repository) {
        this.config = config;
        // The encryption presenter is stored in the session field.
        this.session = session;
        this.repository = repository;
    }

    /** Builds the QR code off the main thread; see QrCodeGenerationTask. */
    public void generateQrCode() {
        QrCodeGenerationTask.start(this);
    }
}
