package app.qrcode;

import app.camera.presenter.EncryptionPresenter;
import app.coroutine.CoroutineScopes;
import app.listener.QrCodeListener;
import app.session.SessionManager;
import app.ui.BaseDiyFragment;
import app.util.TypeConversions;
import app.util.serialization.SerializableType;

/**
 * Holds the fragment, session and listener for QR configuration. The dispatcher is wrapped once,
 * at construction.
 */
public final class ConfigController {

    public static final int FLAG_NONE = 0;

    public SessionManager session;
    public final QrCodeListener repository;
    public final SerializableType scheduler;
    public BaseDiyFragment config;

    public ConfigController(BaseDiyFragment config, EncryptionPresenter session, QrCodeListener repository) {
        this.config = config;
        // The EncryptionPresenter is stored in the SessionManager field.
        this.session = session;
        this.repository = repository;
        this.scheduler = TypeConversions.toSerializableType(CoroutineScopes.getDispatcher());
    }
}
