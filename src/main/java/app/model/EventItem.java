package app.model;

import com.caldeto.tc2.core.data.model.PanelState;
import com.caldeto.tc2.partition.home.model.PartitionsDisplayData;

import java.util.ArrayList;

/**
 * The security status that the status screens show, built by PartitionsPresenter from a panel
 * status and posted through EventsViewModel: the partitions, their fault and alert summary, the
 * arming timer and the status colour. A loading or failed status has isLoading or isError set.
 */
public class EventItem {

    public boolean isLoading;
    public boolean isError;

    public ArrayList<PartitionsDisplayData> partitions = new ArrayList<>();
    public ArrayList<PanelState> panelStates = new ArrayList<>();
    public int statusColor;

    public boolean hasBypassed;
    public boolean hasFaultZones;
    public String faultSummary = "";
    public boolean firstPartitionCommon;
    public String firstZoneLabel;
    public String secondZoneLabel;
    public String thirdZoneLabel;
    public String fourthZoneLabel;

    public boolean hasSpecialPartition;
    public boolean partitionDisabled;
    public boolean hasTimer;
    public int timerValue;
    public String timerKey = "";
    public boolean isArming;
    public boolean showFirstRun;

    public boolean hasUnicorn;
    public boolean hasPrimaryAlert;
    public boolean hasSecondaryAlert;
    public boolean yellowAlert;
    public boolean allReady;
    public boolean keepZones;
    public boolean showBypassed;
    public boolean unbypassable;
    public boolean inactive;

    public boolean panelFlagA;
    public boolean panelFlagB;
}
