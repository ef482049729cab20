package app.contract2;

import app.contract.Presenter;

/**
 * Marker contract that adds nothing to Presenter.
 */
public interface ViewHolderCallback extends Presenter {
}
