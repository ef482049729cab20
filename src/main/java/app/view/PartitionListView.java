package app.view;

import android.content.Context;

import com.caldeto.tc2.core.data.model.PanelState;

import java.util.ArrayList;

import app.model.EventItem;
import app.ui.base.BaseView;

/**
 * The home screen's multi-partition status card (GlobalStatusFragment) as its presenter,
 * PartitionsPresenter, drives it: the panel status, the arm and disarm options, the partition
 * selection, clearing sensors and the errors of the security commands.
 */
public interface PartitionListView extends BaseView {

    Context getContext();

    Context getViewContext();

    void updatePanelStatus(EventItem eventItem);

    void showPanelStates(ArrayList<PanelState> panelStates);

    /** Redraws the partition rows after their enabled state changed. */
    void refreshPartitions();

    void setSecurityCardVisible(boolean visible);

    void setAllSensorsReady(boolean allReady);

    void setSelectedArmingState(int armingState);

    void hidePartitionButtons();

    void showAllArmOptions();

    void showArmOptions(boolean armed);

    void showArmStayOnly();

    void showDisarm();

    void showDisarmOnly();

    void showViewSensors();

    void enableArmButtons();

    void enableDisarmButton();

    void showExpandCard(boolean visible);

    void showEntryDelaySwitch(boolean show);

    void showNoAuthority(boolean noAuthority);

    void showSelectAll(boolean visible);

    void setSelectAllChecked(boolean checked);

    void hideSelectAllLayout();

    void openKeypad(int commandId);

    void showClearingSensors(String clearingText);

    void hideClearingSensors();

    void setClearingSensorName(String sensorName);

    void setClearSensorsVisibility(int visibility);

    void showBellSupervisionFailure(String message);

    void hideBellSupervisionFailure();

    void showNewPartitionDialog(boolean isEverySensorReady, boolean isEveryEntryDelaySet);

    void onRequestError(int apiKey, Exception exception);

    void showErrorMessage(String message);

    void showInvalidUserCode();

    void showStatusRequestFailure();

    void showIncorrectStateError(int messageId);

    void showAllAlarmsStateError(String message);

    void showTestModeError();

    void removeStatusFragment();

    void setRefreshing(boolean refreshing);
}
