/*
 * Drives the alarm status screen from panel responses. onLoaded and onUpdated both pass the
 * response to handlePanelStatus, which picks one of three outcomes from the partitions' alarm
 * state. An active alarm refreshes the four zone label fields, then showAlarmDetails fills the
 * message, subtitle, cancel button and zone text from per-type counts. A cancelled alarm gets the
 * cancel styling, and any other state closes the screen. updateAlarmType maps a type id to a
 * title, an icon and button visibility, and every output goes through the view field, which must
 * be set before these methods run.
 */
package alarm.status;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;

import com.caldeto.tc2.R;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.partition.home.model.PartitionsDisplayData;

import java.util.ArrayList;

import app.helper.PanelResponse;
import app.panel2.PanelStatusManager;
import presenter.BaseAlarmPresenter;
import app.ui.base.BaseView;
import app.util.AlarmUtils;
import contract.AlarmStatusView;

public final class AlarmStatusPresenter extends BaseAlarmPresenter {
    /**
     * These four labels are replaced as a set by handlePanelStatus when it gets labels, and
     * showAlarmDetails reads them. Until then these defaults are shown.
     */
    public String firstZone = "-1";
    public String secondZone = "";
    public String thirdZone = "";
    public String fourthZone = "0";

    public AlarmStatusView view;

    public void showAlarmCancelled() {
        // Type 3 selects the cancel title and icon and hides dismiss. It leaves emergency-call
        // visibility as the previous type set it.
        updateAlarmType(3);
        view.setMessage(view.getContext().getString(R.string.msg_the_alarm_has), true);
        view.setCancelVisible(false);
        view.setAlarmBackground(R.drawable.cancel_alarm_background);
        view.setSubtitle(null);
    }

    public void showAlarmDetails(ArrayList<PartitionsDisplayData> arrayList) {
        SparseIntArray counts = AlarmUtils.countAlarmTypes(arrayList);
        int alarmType = AlarmUtils.getAlarmType(counts);
        String message = AlarmUtils.getAlarmMessage(view.getContext(), counts);
        String subtitle = AlarmUtils.getAlarmSubtitle(view.getContext(), counts);
        // The cancel button is hidden as soon as any of these five type ids has a nonzero count.
        // Three of them (10123, 10124, 10125) are the ids that updateAlarmType titles as police,
        // medical and fire alarms sent.
        boolean noPanicAlarm = !(counts.get(10212) > 0 || counts.get(10215) > 0 || counts.get(10123) > 0 || counts.get(10124) > 0 || counts.get(10125) > 0);
        view.setAlarmBackground(R.drawable.panic_alarm_rounded_corner_bg);
        updateAlarmType(alarmType);
        view.setMessage(message, false);
        view.setSubtitle(subtitle);
        view.setCancelVisible(noPanicAlarm);
        // Only a null from all three labels hides the zone details. Note that buildZoneText
        // receives the labels in the order first, third, second, fourth.
        if (firstZone != null || thirdZone != null || secondZone != null) {
            SpannableStringBuilder zoneText = AlarmUtils.buildZoneText(view.getContext(), firstZone, thirdZone, secondZone, fourthZone);
            view.setZoneDetails(zoneText);
            return;
        }
        view.hideZoneDetails();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void handlePanelStatus(PanelResponse panelResponse) {
        // Worked cases: state 1000 refreshes the labels and shows details, 1001 shows the
        // cancelled view, and any other value, for example 0, closes the alarm screen.
        int alarmState = AlarmUtils.getAlarmState(panelResponse.getPanelStatus().getPartitions());
        if (alarmState != 1000) {
            if (alarmState != 1001) {
                view.closeAlarm();
                return;
            }
            showAlarmCancelled();
            return;
        }
        ArrayList<ZoneInfo> zones = panelResponse.getPanelStatus().getZones();
        String[] labels = AlarmUtils.getZoneLabels(view.getContext(), zones);
        // A null label array keeps the labels from the previous response, so the zone text does
        // not go blank between updates.
        if (labels != null) {
            firstZone = labels[0];
            secondZone = labels[1];
            thirdZone = labels[2];
            fourthZone = labels[3];
        }
        showAlarmDetails(AlarmUtils.getAlarmPartitions(panelResponse.getPanelStatus().getPartitions()));
    }

    @Override
    public void onUpdated(PanelResponse panelResponse) {
        handlePanelStatus(panelResponse);
    }

    @Override
    public void onLoaded(PanelResponse panelResponse) {
        handlePanelStatus(panelResponse);
    }

    /**
     * Ids 0 to 3 are handled in the outer switch. 10123, 10124 and 10125 are handled in the inner
     * one, and any other id returns without touching the view.
     */
    public void updateAlarmType(int id) {
        switch (id) {
            case 0:
                view.setAlarmTitle(R.string.sensor_alarm, R.drawable.ic_general_alarm_partition_home, false);
                view.setEmergencyCallVisible(false);
                view.setDismissVisible(false);
                break;

            case 1:
                view.setAlarmTitle(R.string.fire_alarm, R.drawable.ic_fire_alarm_partition_home, false);
                view.setEmergencyCallVisible(true);
                view.setDismissVisible(false);
                break;

            case 2:
                view.setAlarmTitle(R.string.carbon_monoxide_alarm, R.drawable.ic_co_alarm_partition_home, false);
                view.setEmergencyCallVisible(true);
                view.setDismissVisible(false);
                break;

            case 3:
                view.setAlarmTitle(R.string.alarm_cancel, R.drawable.alarm_cancel, true);
                view.setDismissVisible(false);
                break;

            default:
                switch (id) {
                    case 10125:
                        view.setAlarmTitle(R.string.fire_alarm_sent, R.drawable.ic_fire, false);
                        view.setEmergencyCallVisible(true);
                        view.setDismissVisible(true);
                        // The second call decides the result, so dismiss is shown only when a
                        // PanelStatusManager instance exists and reports a pending state.
                        view.setDismissVisible(PanelStatusManager.getInstance() != null && PanelStatusManager.getInstance().hasPendingState());
                        break;

                    case 10123: {
                        view.setAlarmTitle(R.string.police_alarm_sent, R.drawable.ic_police, false);
                        view.setEmergencyCallVisible(true);
                        PanelStatusManager manager = PanelStatusManager.getInstance();
                        view.setDismissVisible(manager != null && manager.hasPendingState());
                        break;
                    }

                    case 10124:
                        view.setAlarmTitle(R.string.medical_alarm_sent, R.drawable.ic_medical, false);
                        view.setEmergencyCallVisible(true);
                        view.setDismissVisible(true);
                        view.setDismissVisible(PanelStatusManager.getInstance() != null && PanelStatusManager.getInstance().hasPendingState());
                        break;

                    default:
                        return;
                }
        }
    }
}
