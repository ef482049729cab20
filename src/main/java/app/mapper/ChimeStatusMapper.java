/*
 * Converts a chime status push message into a ChimeStatusSignalRResponse. Each chime state that
 * has both an enabled flag and a partition id becomes a Chime; a state missing either is dropped.
 * The events list is read from the same object value and stays null when that value is absent.
 * INSTANCE exists alongside the static method, which needs no instance.
 */
package app.mapper;

import com.caldeto.tc2.automation.common.data.model.response.ChimeStatusSignalRResponse;
import com.caldeto.tc2.home.data.model.response.Chime;
import com.caldeto.tc2.network.signalr.models.chimestatus.ChimeObjectValue;
import com.caldeto.tc2.network.signalr.models.chimestatus.ChimeState;
import com.caldeto.tc2.network.signalr.models.chimestatus.ChimeStateStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.zone.event.EventRecord2;

public final class ChimeStatusMapper extends ZoneBaseAdapter {

    public static final ChimeStatusMapper INSTANCE = new ChimeStatusMapper();

    /**
     * chimeStateStatus must not be null, because getObjectValue is called on it directly.
     */
    public static ChimeStatusSignalRResponse toChimeStatusResponse(ChimeStateStatus chimeStateStatus) {
        List<EventRecord2> events = null;
        ChimeStatusSignalRResponse chimeStatusSignalRResponse = new ChimeStatusSignalRResponse();
        ChimeObjectValue chimeObjectValue = chimeStateStatus.getObjectValue();
        List<ChimeState> chimeStates = null;
        if (chimeObjectValue != null) {
            chimeStates = chimeObjectValue.getChimeState();
        }
        // A null chime state list is iterated as an empty list, so chimeList itself is never
        // null.
        List nonNullChimeStates = (chimeStates != null) ? chimeStates : java.util.Collections.emptyList();
        ArrayList<Chime> chimes = new ArrayList<>();
        Iterator iterator = nonNullChimeStates.iterator();
        // The loop runs until the iterator is exhausted, then fills the response and returns from
        // inside the loop. Example: states (true, 2), (null, 3) and (false, null) give exactly one
        // Chime(true, 2).
        while (true) {
            boolean hasNext = iterator.hasNext();
            Chime chime = null;
            if (hasNext) {
                ChimeState chimeState = (ChimeState) iterator.next();
                Boolean isEnabled = chimeState.isEnabled();
                if (isEnabled != null) {
                    Integer partitionId = chimeState.getPartitionId();
                    if (partitionId != null) {
                        chime = new Chime(isEnabled.booleanValue(), partitionId.intValue());
                    }
                }
                if (chime != null)
                    chimes.add(chime);
                continue;
            }
            chimeStatusSignalRResponse.chimeList = chimes;
            ChimeObjectValue eventsObjectValue = chimeStateStatus.getObjectValue();
            if (eventsObjectValue != null) {
                events = eventsObjectValue.getEvents();
            }
            chimeStatusSignalRResponse.eventsList = events;
            return chimeStatusSignalRResponse;
        }
    }
}
