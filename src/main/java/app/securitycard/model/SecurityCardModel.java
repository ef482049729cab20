package app.securitycard.model;

import com.caldeto.tc2.core.data.model.PanelState;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the security card shows for the first partition: its arming state with the text and icons
 * for it, the zone and system summaries, the panel's trouble banners and the last error. The
 * refresh task fills it from a panel status and publishes it to the card.
 */
public class SecurityCardModel {
    /** Arming state code of the partition (10200 disarmed, 10201 armed away, ...). */
    public int state;
    public boolean stateChanged;
    public String statusText;
    public int statusIcon;
    public int sensorsIcon;
    public boolean showSensorIssue;

    public int partitionId;
    public String partitionName;
    public boolean isStayArmed;
    public boolean isFireEnabled;
    public boolean isCommonEnabled;
    public boolean remoteDisarmDisabled;

    /** The partition the card's arm and disarm commands name (the presenter sends it as their partition list). */
    public int protocolId;
    public int panelType;
    public int sensorState;
    public boolean panelUnavailable;
    public boolean inactive;
    public boolean locationSynced;
    public boolean bell1Failure;
    public boolean bell2Failure;

    public ArrayList<ZoneInfo> zones;
    public List<PanelState> panelStates = new ArrayList<>();
    public String zoneSummary;
    public String systemSummary;
    public boolean summaryChanged;
    public int faultedCount;
    /** Arm commands that failed in a row on this card; a repeated failure points to the sensors. */
    public int failureCount;
    public boolean readyToArm;

    public int errorCode;
    public String errorMessage;
}
