/*
 * Shows and updates one global alarm dialog from panel status events. onStart and onStop add and
 * remove this presenter as a PanelStatusManager listener. Load and update events both reach
 * showAlarmDialog, which builds an argument Bundle from the panel's partitions and zones and then
 * creates, rebinds or forgets the dialog. A 1023 error caused by an API or parse failure puts an
 * error panel in the security card instead.
 */
package presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;

import androidx.fragment.app.FragmentManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.home.view.ErrorPanelFragment;

import java.util.ArrayList;
import java.util.Objects;

import alarm.ui.GlobalAlarmFragment;
import app.helper.PanelResponse;
import app.panel2.PanelStatusManager;
import app.panel2.PartitionCallback;
import app.util.AlarmUtils;
import apierror.ApiFailedException;
import apierror.ParseDataException;

public abstract class BaseAlarmPresenter extends BasePresenter implements PartitionCallback {

    public GlobalAlarmFragment alarmDialog;

    @Override
    public void onStart() {
        // The manager may be absent, so it is null-checked before each call; onStop checks the
        // same way, keeping the add and remove calls paired.
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().addListener(this);
        }
    }

    @Override
    public void onProgress(final int requestId) {
    }

    @Override
    public void onLoaded(PanelResponse tilePanel) {
        showAlarmDialog(tilePanel);
    }

    @Override
    public void onUpdated(PanelResponse tilePanel) {
        showAlarmDialog(tilePanel);
    }

    @Override
    public void onError2(int code, Exception e) {
        // Only code 1023 together with an ApiFailedException or ParseDataException shows the error
        // panel; every other error is ignored here.
        if (1023 == code && (e instanceof ApiFailedException || e instanceof ParseDataException)) {
            final FragmentManager fm = getView().getFragmentActivity().getSupportFragmentManager();
            final ErrorPanelFragment fragment = ErrorPanelFragment.newInstance(getView().getFragment().getContext().getString(R.string.empty), getView().getFragment().getContext().getString(R.string.msg_there_was_a_problem), getView().getFragment().getContext().getString(R.string.retry), "-1", true);
            final androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.security_card, fragment, "PanelErrorFragment");
            // commitAllowingStateLoss lets the replacement run even after the activity has saved
            // its state; the change is then lost if that state is restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onComplete() {
    }


    @Override
    public void onCancel3() {
    }

    @Override
    public void onStop() {
        if (PanelStatusManager.getInstance() != null) {
            PanelStatusManager.getInstance().removeListener(this);
        }
    }

    /**
     * The lock on this, also taken by buildAlarmBundle, keeps two status events from racing over
     * alarmDialog. Nothing happens unless a view is attached and active.
     */
    public final synchronized void showAlarmDialog(final PanelResponse tilePanel) {
        if (getView() == null || !getView().isActive()) {
            return;
        }
        // armingChanged decides whether a new dialog may be created; without it an existing dialog
        // is only rebound.
        final boolean isPanelReconnected = PanelStatusManager.getInstance() != null && PanelStatusManager.getInstance().armingChanged;
        final Bundle bundle = buildAlarmBundle(tilePanel);
        final Bundle closed = alarmDialog != null && !alarmDialog.isAdded() ? alarmDialog.getArguments() : null;
        // Example: a closed dialog showed sensor "Door", then an update reports "Window" with
        // armingChanged true. The names differ, so alarmDialog is cleared and a new dialog is
        // shown below. A null bundle clears it whatever armingChanged is.
        if (closed != null && (bundle == null || isPanelReconnected
                && !(Objects.equals(bundle.getString("key_sensor_name"), closed.getString("key_sensor_name"))
                && Objects.equals(bundle.getString("key_faulted_sensors_number"), closed.getString("key_faulted_sensors_number"))
                && bundle.getInt("key_alarm_partitions") == closed.getInt("key_alarm_partitions")))) {
            // Its dialog was closed (View partitions) and the alarm is over or another sensor's or
            // partition's came: the next alarm opens a new one instead of rebinding the closed one.
            alarmDialog = null;
        }
        if (bundle != null && alarmDialog != null && alarmDialog.isAdded()) {
            // The open dialog is rebound below: its arguments keep what it shows for the check above.
            alarmDialog.getArguments().putAll(bundle);
        }
        if (bundle != null) {
            if (PanelStatusManager.getInstance() != null && PanelStatusManager.getInstance().armingChanged) {
                if (alarmDialog == null) {
                    alarmDialog = new GlobalAlarmFragment();
                    alarmDialog.setStyle(0, R.style.TCDialog);
                    // Not cancelable, so a back press or a touch outside does not dismiss it.
                    alarmDialog.setCancelable(false);
                    alarmDialog.setArguments(bundle);
                    alarmDialog.show(getView().getFragment().getParentFragmentManager(), "alarm_dialog_fragment");
                } else if (alarmDialog != null) {
                    alarmDialog.bindArguments(bundle);
                }
            } else if (alarmDialog != null) {
                alarmDialog.bindArguments(bundle);
            }
        }
    }

    /**
     * Returns null when getAlarmType finds no alarm (-1). Otherwise it returns a Bundle with the
     * icon, texts and alarm-partition count, plus the title and any sensor or partition fields
     * that are present.
     */
    public final Bundle buildAlarmBundle(final PanelResponse tilePanel) {
        // Reentrant lock, so a call from showAlarmDialog, which already holds it, does not block.
        synchronized (this) {
            SparseIntArray alarmTypes = AlarmUtils.countAlarmTypes(AlarmUtils.toPartitionDisplayData(tilePanel.getPanelStatus().getPartitions()));
            final ArrayList<ZoneInfo> zoneInfoList = tilePanel.getPanelStatus().getZones();
            String[] rowData = AlarmUtils.getZoneLabels(getView().getFragment().getContext(), zoneInfoList);
            String alarmPartitionId = "";
            String sensorName = "";
            String alarmPartitionName = "";
            String faultedSensors = "";
            // If getZoneLabels returns null, all four fields stay empty and their keys are left
            // out below; otherwise the first four entries are read in this order.
            if (rowData != null) {
                alarmPartitionId = rowData[0];
                sensorName = rowData[1];
                alarmPartitionName = rowData[2];
                faultedSensors = rowData[3];
            }
            // Prepare the bundle
            Bundle bundle = new Bundle();
            int primaryAlarmCode = AlarmUtils.getAlarmType(alarmTypes);
            int titleRes = -1;
            // Make sure this is an alarm
            if (primaryAlarmCode != -1) {
                String alarmTypesText = AlarmUtils.getAlarmMessage(getView().getFragment().getContext(), alarmTypes);
                String instructionText = AlarmUtils.getAlarmSubtitle(getView().getFragment().getContext(), alarmTypes);
                // Only the known alarm codes get a title
                switch (primaryAlarmCode) {
                    case 0:
                        titleRes = R.string.sensor_alarm;
                        break;
                    case 1:
                        titleRes = R.string.fire_alarm;
                        break;
                    case 2:
                        titleRes = R.string.carbon_monoxide_alarm;
                        break;
                    case 10123:
                        titleRes = R.string.police_alarm_sent;
                        break;
                    case 10124:
                        titleRes = R.string.medical_alarm_sent;
                        break;
                    case 10125:
                        titleRes = R.string.fire_alarm_sent;
                        break;
                    default:
                        break;
                }
                if (titleRes != -1) {
                    Context context = getView().getFragment().getContext();
                    bundle.putString("title", context.getString(titleRes));
                }
                // title drawable
                int titleDrawable;
                // Unlike the title, the icon always gets a value: code 0 and any unlisted code
                // fall back to the general alarm icon.
                switch (primaryAlarmCode) {
                    case 1:
                        titleDrawable = R.drawable.ic_fire_alarm_partition_tab;
                        break;
                    case 2:
                        titleDrawable = R.drawable.ic_co_alarm_partition_tab;
                        break;
                    case 10123:
                        titleDrawable = R.drawable.ic_panic_police_white;
                        break;
                    case 10124:
                        titleDrawable = R.drawable.ic_panic_medical_white;
                        break;
                    case 10125:
                        titleDrawable = R.drawable.ic_panic_fire_white;
                        break;
                    default:
                        titleDrawable = R.drawable.ic_general_alarm_partition_tab;
                        break;
                }
                bundle.putInt("title_drawable", titleDrawable);
                bundle.putString("sub_title", alarmTypesText);
                // instruction
                bundle.putString("instructionText", instructionText);
                // showAlarmDialog compares this count with a closed dialog's to decide whether a
                // new alarm has come.
                bundle.putInt("key_alarm_partitions", AlarmUtils.getAlarmPartitions(tilePanel.getPanelStatus().getPartitions()).size());
                // Empty values are left out so they read back as null, which Objects.equals in
                // showAlarmDialog treats as equal on both sides.
                if (!faultedSensors.isEmpty()) {
                    bundle.putString("key_faulted_sensors_number", faultedSensors);
                }
                if (!sensorName.isEmpty()) {
                    bundle.putString("key_sensor_name", sensorName);
                }
                // partitions
                if (!alarmPartitionId.isEmpty()) {
                    bundle.putString("key_partition_id", alarmPartitionId);
                }
                if (!alarmPartitionName.isEmpty()) {
                    bundle.putString("key_partition_name", alarmPartitionName);
                }
                return bundle;
            }
        }
        // Reached only when no alarm was found; the lock has already been released here.
        return null;
    }

}
