/*
 * Presenter that joins two strings with a space, AES-encrypts their UTF-8 bytes with the given key
 * via NetworkCodec, and returns the result as Base64.
 */
package app.camera.presenter;

import android.util.Base64;

import presenter.BaseAlarmPresenter;
import encryption.EncryptionContract;
import util.security.NetworkCodec;
import text.StringUtils;
import app.ui.base.BaseView;

public final class EncryptionPresenter extends BaseAlarmPresenter implements EncryptionContract {
    public BaseView view;

    @Override
    public final void onSuccess(Object viewObject) {
        this.view = (BaseView) viewObject;
    }

    @Override
    public final BaseView getView() {
        return this.view;
    }

    @Override
    public final String encrypt(byte[] key, String prefix, String suffix) {
        String plainText = StringUtils.concat(prefix, " ", suffix);
        try {
            // Flag 0 is Base64.DEFAULT, so the output may carry line breaks; any exception from
            // encoding or encryption makes the method return null.
            return Base64.encodeToString(NetworkCodec.encryptAes(key, plainText.getBytes("UTF-8")), 0);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
}
