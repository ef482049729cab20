/*
 * Presenter serving its Callback2 field as the view, plus a lookup of a mode's array position by
 * ID.
 */
package app.automation2;

import app.common.Callback2;
import app.contracts.ThermostatContract;
import presenter.BaseAlarmPresenter;
import app.ui.base.BaseView;
import com.caldeto.tc2.core.data.model.response.automation.ModeInfo;

public final class ModePresenter extends BaseAlarmPresenter implements ThermostatContract {
    public Callback2 presenter;

    public final int findModeIndex(ModeInfo[] modes, int activeMode) {
        for (int index = 0; index < modes.length; index++) {
            if (modes[index].mModeID == activeMode) {
                return index;
            }
        }
        // No match, or an empty array, also returns 0, the same as a match in the first position.
        return 0;
    }

    @Override
    public final BaseView getView() {
        return this.presenter;
    }
}
