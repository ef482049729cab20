/*
 * Tracks arming-command states per partition id and uses delayed Handler messages to decide when
 * to apply them. scheduleTimers stores each new state in pendingStates and posts a message whose
 * what is the partition id. That message waits 45 s, or 5:30 min with the second-timer tag when
 * the current location's class-1 device reports that arm status without exit delay is unsupported.
 * When a first timer fires and ListenerRegistry.isSupported() is true, the state moves to
 * activeStates, zone status is requested, listeners get onProgress and a 10 s follow-up is posted.
 * Otherwise, and whenever a second timer fires, all pending and active states are drained and
 * handed to applyArmStates.
 */
package app.timer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;

import app.homecard.PartitionDataManager;
import app.events8.ListenerRegistry;
import app.helper.AppHelper;
import app.subscription.RequestManager;
import app.panel2.PanelStatusManager;
import app.panel2.PartitionCallback;
import app.request3.IdListRequest;

import com.caldeto.tc2.core.data.model.Device;
import com.caldeto.tc2.core.data.model.DeviceFlags;
import com.caldeto.tc2.core.data.model.Location;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Schedules and manages delayed arming command timers
 * Use different delay time based on feature availability
 * Schedules callbacks after a certain delay time for each partition
 * Remove corresponding callbacks when the state of a partition is removed
 */

public final class CommandTimerHandler extends Handler {


    private static final long FORTY_FIVE_SECONDS = 45000; // first command timer

    private static final long FIVE_MINUTES_THIRTY_SECONDS = 330000;  // 5:30 min. for panels
                                                                      // that does not support arm status
                                                                      // w/o exit delay feature

    private static final long TEN_SECONDS = 10000; // wait after the 1st command timer
                                                    // if event not received within 10 sec

    public static final String MSG_COMMAND_TIME_KEY = "msg_command_type";
    public static final String MSG_PARTITION_ID_KEY = "msg_partition_ids";

    /**
     * These tags choose the branch in handleMessage. A message without a tag throws there, and a
     * message with any other tag is ignored.
     */
    public static final String FIRST_COMMAND_TIMER = "first_command_timer";
    private static final String SECOND_COMMAND_TIMER = "second_command_timer";
    public static final String CHECK_LAST_COMMAND_STATE = "check_last_command_state";

    /**
     * handleMessage casts this to PanelStatusManager, so any other implementation throws
     * ClassCastException as soon as a timer needs it.
     */
    public final CommandCallback callback;

    /**
     * Maps partition id to a state whose first timer has not fired yet. SparseIntArray.get returns
     * 0 for a missing key, so a stored state of 0 counts as absent in the last-state check.
     */
    public final SparseIntArray pendingStates = new SparseIntArray();
    /**
     * Maps partition id to a state whose first timer has fired and which is waiting for its 10 s
     * follow-up.
     */
    public final SparseIntArray activeStates = new SparseIntArray();




    public CommandTimerHandler(CommandCallback callback) {
        this.callback = callback;
    }

    /**
     * Posts a check with what 5001 after 2 s. It is not keyed by a partition id, so
     * removeMessages(partitionId) cancels it only when a partition id happens to be 5001. When it
     * fires, it requests the status of all listed ids if any of them still holds a state above 0.
     */
    public void sendLastStateCheck(ArrayList<Integer> partitionIds) {
        Message message = new Message();
        Bundle data = new Bundle();
        data.putIntegerArrayList(MSG_PARTITION_ID_KEY, partitionIds);
        data.putString(MSG_COMMAND_TIME_KEY, CHECK_LAST_COMMAND_STATE);
        message.setData(data);
        message.what = 5001;
        sendMessageDelayed(message, 2000);
    }

    /**
     * Cancels the partition's timers and forgets its state. The return value is the pending state,
     * or 0 when the state had already moved to activeStates or was never set.
     */
    public int removeState(int partitionId) {
        removeMessages(partitionId);
        int value = pendingStates.get(partitionId);
        pendingStates.delete(partitionId);
        activeStates.delete(partitionId);
        return value;
    }

    /**
     * Merges both maps into a new array, cancels every involved timer and clears both maps. Active
     * values are put last, so they win on a shared id. For example, pending {1:3} and active {1:5,
     * 2:4} give {1:5, 2:4}.
     */
    public SparseIntArray collectPendingStates() {
        SparseIntArray states = new SparseIntArray();
        for (int i = 0; i < pendingStates.size(); i++) {
            int partitionId = pendingStates.keyAt(i);
            states.put(partitionId, pendingStates.get(partitionId));

            removeMessages(partitionId);
        }
        for (int i = 0; i < activeStates.size(); i++) {
            int partitionId = activeStates.keyAt(i);
            states.put(partitionId, activeStates.get(partitionId));

            removeMessages(partitionId);
        }
        pendingStates.clear();
        activeStates.clear();
        return states;
    }

    public void scheduleTimers(SparseIntArray newStates) {
        for (int i = 0; i < newStates.size(); i++) {
            int partitionId = newStates.keyAt(i);
            // A new state replaces the partition's earlier timer rather than adding a second one.
            removeMessages(partitionId);
            Message message = new Message();
            Bundle data = new Bundle();
            Location location = AppHelper.getCurrentLocation();
            Device device = location != null
                    ? location.getDeviceFromDeviceClass(1)
                    : null;
            DeviceFlags deviceFlags = device != null ? device.getDeviceFlags() : null;
            // If the location, device or flags are null, the feature counts as supported and the
            // 45 s first timer is used.
            boolean exitDelay2 = deviceFlags != null
                    && deviceFlags.isArmStatusWithoutExitDelayNotSupported();
            long millis;
            if(exitDelay2) {
                millis = FIVE_MINUTES_THIRTY_SECONDS;
                data.putString(MSG_COMMAND_TIME_KEY, SECOND_COMMAND_TIMER);
            } else {
                millis = FORTY_FIVE_SECONDS;
                data.putString(MSG_COMMAND_TIME_KEY, FIRST_COMMAND_TIMER);
            }
            message.setData(data);
            // Using the partition id as what lets removeState and collectPendingStates cancel this
            // message.
            message.what = partitionId;
            newStates.valueAt(i);
            // Any activeStates entry for the same id is kept. If both exist, collectPendingStates
            // lets the active value win.
            pendingStates.put(partitionId, newStates.valueAt(i));
            sendMessageDelayed(message, millis);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        String timerMsgType = data.getString(MSG_COMMAND_TIME_KEY);
        switch (Objects.requireNonNull(timerMsgType)) {
            case SECOND_COMMAND_TIMER:
                // A second timer for one partition applies and cancels the states of every
                // partition, not just its own.
                SparseIntArray states = collectPendingStates();
                ((PanelStatusManager) callback).applyArmStates( states);
                break;

            case CHECK_LAST_COMMAND_STATE:

                ArrayList<Integer> partitions = data.getIntegerArrayList(MSG_PARTITION_ID_KEY);
                boolean startApi = false;
                // A missing id list throws here. The request below covers every listed id, not
                // only those that still hold a state.
                for(int partitionId : Objects.requireNonNull(partitions)) {
                    if (pendingStates.get(partitionId) > 0 || activeStates.get(partitionId) > 0) {
                        startApi = true;
                        break;
                    }
                }
                if(startApi) {
                    RequestManager.INSTANCE.makeRequest(new IdListRequest(partitions), PartitionDataManager.getInstance(),
                            (PanelStatusManager) callback);
                }
                break;

            case FIRST_COMMAND_TIMER:
                int partitionId = msg.what;
                boolean supportsZoneStatus = ListenerRegistry.isSupported();

                if(supportsZoneStatus) {
                    int value = pendingStates.get(partitionId);

                    Message followUp = new Message();
                    Bundle followUpData = new Bundle();
                    followUpData.putString(MSG_COMMAND_TIME_KEY, SECOND_COMMAND_TIMER);
                    followUp.setData(followUpData);
                    followUp.what = partitionId;

                    // Move data to active states to handle later
                    activeStates.put(partitionId, pendingStates.get(partitionId));
                    pendingStates.delete(partitionId);

                    PanelStatusManager manager = (PanelStatusManager) callback;
                    manager.requestZoneStatus();
                    for (PartitionCallback listener : manager.listeners) {
                        listener.onProgress(partitionId);
                    }

                    // The follow-up reuses the partition id as what, so removeState can still
                    // cancel it during the 10 s wait.
                    sendMessageDelayed(followUp, TEN_SECONDS);
                } else {
                    // Without zone status support, the first timer that fires applies every
                    // partition's state, including partitions whose own timers are still running.
                    SparseIntArray pendingAndActiveStates = collectPendingStates();
                    ((PanelStatusManager) callback).applyArmStates(pendingAndActiveStates);
                    pendingStates.delete(partitionId);
                }
                break;
        }
    }
}
