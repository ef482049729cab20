package arming;

import com.caldeto.tc2.network.partition.Partitions;

import app.helper.PanelResponse;
import app.panel2.PanelStatusManager;

/**
 * Arming checks on the selected location's panel status, as the settings screens need them.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Whether the panel has to be disarmed first: a partition is armed, or an arm or disarm
     * command is in progress. False while no panel status is loaded.
     */
    public static boolean needsDisarm() {
        PanelStatusManager manager = PanelStatusManager.getInstance();
        PanelResponse panel = manager == null ? null : manager.panelState;
        if (panel == null || panel.getPanelStatus() == null || panel.getPanelStatus().getPartitions() == null) {
            return false;
        }
        for (Partitions partition : panel.getPanelStatus().getPartitions()) {
            int state = partition.getArmingState();
            if (app.status.ViewFinder.isArmedState(state) || app.status.ViewFinder.isArmingState(state)) {
                return true;
            }
        }
        return false;
    }
}
