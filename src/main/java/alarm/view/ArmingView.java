/*
 * Declares what an arming screen exposes: an active check, timestamp, progress and loading,
 * messages, alerts, an anchored action dialog, arm state with an enabled flag, errors and title.
 */
package alarm.view;

import android.view.View;

import mvp.Presenter;

public interface ArmingView extends Presenter {
    boolean isActive();

    void setTimestamp(long timestamp);

    void hideProgress();

    void showLoading();

    void showMessage(String message);

    void showAlert(int title, int message, String detail);

    void showActionDialog(String title, String message, String action, View anchor);

    void setArmState(Integer state, boolean enabled);

    void showError(String error);

    void showTitle(String title);
}
