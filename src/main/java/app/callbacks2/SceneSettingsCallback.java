/*
 * Builds a DeviceListResponse from an event class reply. Location limitations become the
 * sunrise/sunset and randomize flags. Event types from the first class with id 20000 are copied
 * in, followed by those from the first class with id 10000. For the 10000 class, it also derives
 * six action flags from capability bits and marks each panel zone by whether it appears among the
 * modifiers of event types 10100 and 10101. Failures use the request's API key.
 */
package app.callbacks2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.StringTokenizer;

import app.callback2.RequestCallback;
import app.events3.DeviceListResponse;
import app.events3.EventClass;
import app.events3.EventClassResponse;
import app.events3.EventModifier;
import app.events3.EventType;
import app.network.RetryCallback;
import app.panel2.PanelStatusManager;
import app.request.RequestCode114Model;
import app.streaming.callback.ResponseCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.scenes.data.model.SceneConstants;
import com.caldeto.tc2.scenes.data.model.SceneEventMetadata;
import com.caldeto.tc2.scenes.data.model.SceneZoneItem;

public final class SceneSettingsCallback extends RetryCallback {
    public final RequestCallback callback;
    public final RequestCode114Model request;

    public SceneSettingsCallback(int maxRetries, int[] retryCodes, ResponseCallback callback, RequestCode114Model request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Object response) {
        EventClassResponse eventClassResponse = (EventClassResponse) response;
        eventClassResponse.getResultData();
        DeviceListResponse deviceListResponse = new DeviceListResponse();
        String locationLimitations = eventClassResponse.getLocationLimitations();
        HashMap map = new HashMap();
        // Location limitations arrive as key=value pairs joined by '&'; a value of 1 means enabled.
        if (locationLimitations != null) {
            StringTokenizer stringTokenizer = new StringTokenizer(locationLimitations, "&");
            while (stringTokenizer.hasMoreTokens()) {
                String nextToken = stringTokenizer.nextToken();
                if (nextToken.contains("=")) {
                    String[] split = nextToken.split("=");
                    if (split.length == 2) {
                        // For "SunriseSunset=1&Randomize=0", the map gets SunriseSunset=true and
                        // Randomize=false. "a=b=c" splits into three parts and is skipped. A
                        // non-numeric value such as "x=on" makes Integer.valueOf throw
                        // NumberFormatException.
                        map.put(split[0], Integer.valueOf(split[1]).intValue() == 1);
                    }
                }
            }
        }
        // A key missing from the limitations, or a null limitations string, leaves the flag null
        // rather than false.
        deviceListResponse.sunriseSunset = (Boolean) map.get("SunriseSunset");
        deviceListResponse.randomize = (Boolean) map.get("Randomize");
        // Only the first class with id 20000 is used, since the break after its types ends the
        // search; if no class matches, nothing is added.
        int i = 0;
        while (i < eventClassResponse.getEventClassCollection().size()) {
            EventClass eventClass = eventClassResponse.getEventClassCollection().get(i);
            if (eventClass.getEventClassId().intValue() != 20000) {
                i++;
                continue;
            }
            for (int typeIndex = 0; typeIndex < eventClass.getEventTypeCollection().size(); typeIndex++) {
                EventType source = eventClass.getEventTypeCollection().get(typeIndex);
                // Each type is copied into a new EventType tagged with class id 20000, keeping
                // just the description and type id.
                EventType validEventType = new EventType();
                validEventType.eventClassId = 20000;
                source.getEventTypeDescription();
                validEventType.eventTypeDescription = source.getEventTypeDescription();
                validEventType.setEventTypeId(source.getEventTypeId());
                deviceListResponse.eventTypes.add(validEventType);
            }
            break;
        }
        int securityClassIndex = 0;
        // The search restarts from index 0 for class 10000, so its types are appended after the
        // 20000 types in eventTypes.
        while (securityClassIndex < eventClassResponse.getEventClassCollection().size()) {
            if (eventClassResponse.getEventClassCollection().get(securityClassIndex).getEventClassId().intValue() != 10000) {
                securityClassIndex++;
                continue;
            }
            EventClass eventClass = eventClassResponse.getEventClassCollection().get(securityClassIndex);
            // Each flag stays false unless its event type is present and carries the scene-trigger
            // capability bit.
            boolean sensorAlarm = false, armStay = false, armNightStay = false, armCustom = false, disarm = false, armAway = false;
            ArrayList<SceneZoneItem> zoneEntries = null;
            ArrayList<EventModifier> modifiers10100 = null;
            ArrayList<EventModifier> modifiers10101 = null;
            for (int typeIndex = 0; typeIndex < eventClass.getEventTypeCollection().size(); typeIndex++) {
                EventType source = eventClass.getEventTypeCollection().get(typeIndex);
                EventType validEventType = new EventType();
                validEventType.eventClassId = 10000;
                source.getEventTypeDescription();
                // Type ids that match no SecurityEventCode are still copied to eventTypes but set
                // no flag or modifier list.
                for (SceneConstants.SecurityEventCode code : SceneConstants.SecurityEventCode.values()) {
                    if (code.getValue() == source.getEventTypeId()) {
                        long capabilities = source.getEventTypeCapabilities();
                        // canTrigger is a bit test: it is true when that capability bit is set in
                        // the type's capabilities, whatever other bits are also set.
                        boolean canTrigger = (capabilities & SceneConstants.EventCapability.EventCapabilityCanTriggerSceneExecution.getValue()) != 0L;
                        switch (code.getValue()) {
                            case 10100:
                                // Types 10100 and 10101 supply zone modifier lists instead of
                                // flags; if either type occurs more than once, the last one wins.
                                modifiers10100 = source.getEventModifierCollection();
                                break;
                            case 10101:
                                modifiers10101 = source.getEventModifierCollection();
                                break;
                            case 10104:
                                sensorAlarm = canTrigger;
                                break;
                            case 10203:
                                armStay = canTrigger;
                                break;
                            case 10218:
                                armNightStay = canTrigger;
                                break;
                            case 10222:
                                armCustom = canTrigger;
                                break;
                            case 10200:
                                disarm = canTrigger;
                                break;
                            case 10201:
                                armAway = canTrigger;
                                break;
                            default:
                                break;
                        }
                    }
                }
                validEventType.eventTypeDescription = source.getEventTypeDescription();
                validEventType.setEventTypeId(source.getEventTypeId());
                deviceListResponse.eventTypes.add(validEventType);
            }
            // The constructor takes the flags in the order disarm, arm away, arm stay, sensor
            // alarm, arm night stay, arm custom, which differs from the order of the cases above.
            deviceListResponse.actionFlags = new SceneEventMetadata(disarm, armAway, armStay, sensorAlarm, armNightStay, armCustom);
            ArrayList<ZoneInfo> zones = new ArrayList<>();
            // Without a PanelStatusManager instance, the zone list stays empty, which gives an
            // empty zoneEntries list; a null list from getZones leaves zoneEntries null.
            if (PanelStatusManager.getInstance() != null) {
                zones = PanelStatusManager.getInstance().getZones();
            }
            ArrayList<SceneZoneItem> entries = new ArrayList<>();
            if (zones != null) {
                for (ZoneInfo info : zones) {
                    boolean inModifiers10100 = false;
                    if (modifiers10100 != null) {
                        for (int modifierIndex = 0; modifierIndex < modifiers10100.size(); modifierIndex++) {
                            if (modifiers10100.get(modifierIndex) instanceof EventModifier
                                    && modifiers10100.get(modifierIndex).getEventModifierId().intValue() == info.getZoneId()) {
                                inModifiers10100 = true;
                                break;
                            }
                        }
                    }
                    boolean inModifiers10101 = false;
                    if (modifiers10101 != null) {
                        for (int modifierIndex = 0; modifierIndex < modifiers10101.size(); modifierIndex++) {
                            if (modifiers10101.get(modifierIndex) instanceof EventModifier
                                    && modifiers10101.get(modifierIndex).getEventModifierId().intValue() == info.getZoneId()) {
                                inModifiers10101 = true;
                                break;
                            }
                        }
                    }
                    entries.add(new SceneZoneItem(info, inModifiers10100, inModifiers10101));
                }
                zoneEntries = entries;
            }
            deviceListResponse.zoneEntries = zoneEntries;
            break;
        }
        // Success is delivered once even when neither class 20000 nor 10000 is present. In that
        // case, actionFlags and zoneEntries keep the values a new DeviceListResponse starts with.
        this.callback.onSuccess(deviceListResponse);
    }

    @Override
    public void onMessage(String message) {
        this.callback.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.callback.onError(this.request.getApiKey(), apiFailedException);
    }
}
