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
     * chimeStateStatus must be non-null. A missing object value yields an empty chimeList and a
     * null eventsList.
     */
    public static ChimeStatusSignalRResponse toChimeStatusResponse(ChimeStateStatus chimeStateStatus) {
        List<EventRecord2> events = null;
        ChimeStatusSignalRResponse chimeStatusSignalRResponse = new ChimeStatusSignalRResponse();
        ChimeObjectValue chimeObjectValue = chimeStateStatus.getObjectValue();
        List<ChimeState> list = null;
        if (chimeObjectValue != null) {
            list = chimeObjectValue.getChimeState();
        }
        // A null chime state list is iterated as EmptyGroups.EMPTY, so chimeList itself is never
        // null.
        List list2 = (list != null) ? list : java.util.Collections.emptyList();
        ArrayList<Chime> arrayList = new ArrayList<>();
        Iterator iterator = list2.iterator();
        while (true) {
            boolean bool = iterator.hasNext();
            Chime chime = null;
            if (bool) {
                ChimeState chimeState = (ChimeState) iterator.next();
                Boolean isEnabled = chimeState.isEnabled();
                // Entries lacking either isEnabled or partitionId are dropped rather than
                // defaulted. A null entry throws.
                if (isEnabled != null) {
                    Integer partitionId = chimeState.getPartitionId();
                    if (partitionId != null) {
                        chime = new Chime(isEnabled.booleanValue(), partitionId.intValue());
                    }
                }
                if (chime != null)
                    arrayList.add(chime);
                continue;
            }
            chimeStatusSignalRResponse.chimeList = arrayList;
            ChimeObjectValue chimeObjectValue1 = chimeStateStatus.getObjectValue();
            if (chimeObjectValue1 != null) {
                events = chimeObjectValue1.getEvents();
            }
            // Stays null, not empty, when the object value or its events are missing.
            chimeStatusSignalRResponse.eventsList = events;
            return chimeStatusSignalRResponse;
        }
    }
}
