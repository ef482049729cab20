package contract;

import alarm.view.ArmingView;

/**
 * Presenter of the partner camera live view: what the live view fragment calls on it, plus
 * onSuccess, which hands it the fragment it drives.
 */
public interface VideoPresenterContracts extends ArmingView {
    void onSuccess(Object view);
}
