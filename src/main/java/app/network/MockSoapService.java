/*
 * Answers SOAP API calls locally instead of over the network, by overriding methods of
 * svcTC2APISoap without calling the superclass. Most overrides return null. Others return a
 * success WebMethodResults from MockDataProvider, build fixed dealer messages, or read bundled
 * JSON assets through the shared dataHelper and its jsonParser. Two methods reach outside the
 * return value: DisarmSecuritySystem stores a parsed payload on dataHelper and schedules message
 * 111 on its handler, and SendKey builds a timed request from the first panel partition and posts
 * it to the main thread. The Context given to the constructor is used for asset loading and
 * doorbell settings.
 */
package app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.o0_2;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.MockDataProvider;
import com.caldeto.tc2.network.partition.Partitions;
import com.obrinia.wcf.AllCameraListResult;
import com.obrinia.wcf.AnythingChangedResults;
import com.obrinia.wcf.AppStaticKeyListInfo;
import com.obrinia.wcf.ArmSecuritySystemResults;
import com.obrinia.wcf.ArrayOfCloudSceneTrigger;
import com.obrinia.wcf.ArrayOfDealerMessageInfo;
import com.obrinia.wcf.ArrayOfDeviceAuthorizingCode;
import com.obrinia.wcf.ArrayOfDeviceTypeAndID;
import com.obrinia.wcf.ArrayOfEventNotification;
import com.obrinia.wcf.ArrayOfInt;
import com.obrinia.wcf.ArrayOfLong;
import com.obrinia.wcf.ArrayOfLyricDevice;
import com.obrinia.wcf.ArrayOfLyricThermostatDeviceInfo;
import com.obrinia.wcf.ArrayOfModule;
import com.obrinia.wcf.ArrayOfNotificationListBaseInfo;
import com.obrinia.wcf.ArrayOfNotificationSchedule;
import com.obrinia.wcf.ArrayOfSceneTrigger;
import com.obrinia.wcf.ArrayOfSentToPanelEvents;
import com.obrinia.wcf.ArrayOfTimeTriggeredAction;
import com.obrinia.wcf.ArrayOfVideoTrigger;
import com.obrinia.wcf.ArrayOfZoneMaskInfo;
import com.obrinia.wcf.AuthenticateLoginResults;
import com.obrinia.wcf.AutomationDataResults_Transitional;
import com.obrinia.wcf.AutomationLockDataResult;
import com.obrinia.wcf.CameraBatteryStatusResult;
import com.obrinia.wcf.CameraConfigurationResults;
import com.obrinia.wcf.CameraConfigurationResults2;
import com.obrinia.wcf.CameraFirmwareListResult;
import com.obrinia.wcf.CameraInformationResults;
import com.obrinia.wcf.CameraListResult;
import com.obrinia.wcf.CameraPositionResult;
import com.obrinia.wcf.CameraSignalStrengthResults;
import com.obrinia.wcf.CameraStateResult;
import com.obrinia.wcf.CameraStatusResults;
import com.obrinia.wcf.ConfiguredEventNotificationResult;
import com.obrinia.wcf.ConfiguredEventResult;
import com.obrinia.wcf.CountryListResult;
import com.obrinia.wcf.CountryStateListResult;
import com.obrinia.wcf.CountryStateListResultEx;
import com.obrinia.wcf.DealerInfoResult;
import com.obrinia.wcf.DealerMessageInfo;
import com.obrinia.wcf.DealerMessageResult;
import com.obrinia.wcf.DisarmSecuritySystemResults;
import com.obrinia.wcf.DoorbellEventsResult;
import com.obrinia.wcf.EULAResults;
import com.obrinia.wcf.EULATextResults;
import com.obrinia.wcf.EventMetaDataExResult;
import com.obrinia.wcf.EventTypeFilterResult;
import com.obrinia.wcf.EventsResult;
import com.obrinia.wcf.ExtendedSoapSerializationEnvelope;
import com.obrinia.wcf.GeofenceSettings;
import com.obrinia.wcf.GetAllNotificationListsResults;
import com.obrinia.wcf.GetDeviceStatusResult;
import com.obrinia.wcf.GetDoorBellSettingsResult;
import com.obrinia.wcf.GetSmartActionConfigurationResults;
import com.obrinia.wcf.GetSmartActionListResults;
import com.obrinia.wcf.GetSmartSceneConfigurationResults;
import com.obrinia.wcf.GetVideoPIRDeviceEventsResults;
import com.obrinia.wcf.GetVideoPIREventRecordResults;
import com.obrinia.wcf.GetElleFenDiagnosticsResult;
import com.obrinia.wcf.GetZonesListInStateExResult;
import com.obrinia.wcf.InsertMobileDeviceTokenResult;
import com.obrinia.wcf.InterfaceSchemaAndLogoResults;
import com.obrinia.wcf.InterfaceSchemaResults;
import com.obrinia.wcf.InterfaceSchemaResultsEx;
import com.obrinia.wcf.IsUserNameValidResults;
import com.obrinia.wcf.ListHelpDocsResults;
import com.obrinia.wcf.LiveStreamResult;
import com.obrinia.wcf.LocationIDList;
import com.obrinia.wcf.LocationInfo;
import com.obrinia.wcf.LocationInfoSimple;
import com.obrinia.wcf.LocationResult;
import com.obrinia.wcf.LocationSimpleResult;
import com.obrinia.wcf.LockControlDataResults;
import com.obrinia.wcf.LyricThermostatLocationsResults;
import com.obrinia.wcf.MediaServerConfigurationResults;
import com.obrinia.wcf.NotesResult;
import com.obrinia.wcf.NotificationConditionalStateResult;
import com.obrinia.wcf.NotificationMethodResults;
import com.obrinia.wcf.NotificationPauseResult;
import com.obrinia.wcf.NotificationScheduleResult;
import com.obrinia.wcf.NotificationStatusResult;
import com.obrinia.wcf.PanelMetadataAndStatusResultsEx_V1;
import com.obrinia.wcf.PartnerCameraSetting;
import com.obrinia.wcf.PartnerListMultiLocationResult;
import com.obrinia.wcf.PartnerListResult;
import com.obrinia.wcf.RemoteAuthenticateLoginResults;
import com.obrinia.wcf.SMSEmailCarrierResults;
import com.obrinia.wcf.SaveCreateUserInfoResults;
import com.obrinia.wcf.SaveUserResults;
import com.obrinia.wcf.SessionDetailResults;
import com.obrinia.wcf.SessionDetailResultsEx;
import com.obrinia.wcf.SmartAction;
import com.obrinia.wcf.SubscriberInfoResult;
import com.obrinia.wcf.SummaryConfiguredEventString;
import com.obrinia.wcf.SummaryConfiguredEventXML;
import com.obrinia.wcf.SwitchControlDataResults;
import com.obrinia.wcf.SynchronizeUserResults;
import com.obrinia.wcf.ThermostatControlDataResults;
import com.obrinia.wcf.ThermostatResponse;
import com.obrinia.wcf.TimeZonesResult;
import com.obrinia.wcf.TransactNotificationListResults;
import com.obrinia.wcf.UserDetailResults;
import com.obrinia.wcf.UserDetails;
import com.obrinia.wcf.UserDetailsEx;
import com.obrinia.wcf.UserDetailsExResults;
import com.obrinia.wcf.UserInfo;
import com.obrinia.wcf.UserListResults;
import com.obrinia.wcf.UserNameInfo;
import com.obrinia.wcf.VideoFileURLExResult;
import com.obrinia.wcf.VideoPIRCaptureTypesResults;
import com.obrinia.wcf.VideoPIRConfigurationResults;
import com.obrinia.wcf.VideoPIRListResults;
import com.obrinia.wcf.WAPClientsListResults;
import com.obrinia.wcf.WebMethodResults;
import com.obrinia.wcf.ElleFenInfoResult;
import com.obrinia.wcf.WiFiLocationsResults;
import com.obrinia.wcf.WiFiWeatherResponse;
import com.obrinia.wcf.svcTC2APISoap;

import app.asset.AssetFile;
import app.helper.AppHelper;
import app.panel2.PanelStatusManager;
import app.request3.TimedDeviceRequest;
import app.request3.TimedSettingsRequest;
import app.soap.SoapServiceException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

/**
 * None of the overrides read their session argument, so any session string, including null or
 * empty, gets the same answer as a valid one.
 */
public final class MockSoapService extends svcTC2APISoap {

    /**
     * The jsonParser of this provider decodes every asset-backed response. Its handler and
     * signalRPayload fields carry the delayed payload that DisarmSecuritySystem queues.
     */
    public final MockDataProvider dataHelper;
    /**
     * Passed to MockDataProvider.loadAssetFile for the JSON assets and to getDoorBellSettings. No
     * other method reads it.
     */
    public final Context context;

    /**
     * Construction does nothing else, so no asset is read until a method that needs one is called.
     */
    public MockSoapService(final Context context) {
        dataHelper = new MockDataProvider();
        this.context = context;
    }

    /**
     * Hands back the SoapServiceException it was given and ignores the envelope, so the caller
     * gets the same exception object and not one built from SOAP fault contents.
     */
    @Override
    public Exception convertToException(final SoapServiceException soapServiceException, final ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        return soapServiceException;
    }

    /**
     * Returns null for any input and reads neither the logo bytes nor the flags. Nothing is
     * stored, so GetLocationSimple afterwards also returns null.
     */
    @Override
    public LocationSimpleResult SaveLocationSimple(final String sessionId, final LocationInfoSimple location,
                                                   final byte[] logoData, final Boolean encrypt,
                                                   final Boolean sendActivationLinkEmail,
                                                   final String deviceType) {
        return null;
    }

    /**
     * Like SaveLocationSimple: the location and logo are dropped and the result is null, so
     * callers that read ResultCode from it need a null check.
     */
    @Override
    public LocationResult SaveLocation(final String sessionId, final LocationInfo location,
                                       final byte[] logoData, final Boolean encrypt,
                                       final Boolean sendActivationLinkEmail, final String deviceType) {
        return null;
    }

    /**
     * Returns null for any locationID, including one just passed to SaveLocation.
     */
    @Override
    public LocationResult GetLocation(final String sessionId, final Long locationID) {
        return null;
    }

    @Override
    public LocationSimpleResult GetLocationSimple(final String sessionId, final Long locationID) {
        return null;
    }

    /**
     * Sends nothing and returns null. None of the offset, fan, mode, scale or device arguments are
     * read or range-checked.
     */
    @Override
    public ThermostatControlDataResults ControlAThermostat(final String sessionId,
                                                           final Long securityDeviceID,
                                                           final Long locationID,
                                                           final Integer offset, final Integer fanLevel,
                                                           final Integer mode, final Integer controlType,
                                                           final Integer scale,
                                                           final Integer deviceNumber,
                                                           final Integer device) {
        return null;
    }

    /**
     * Builds a new list of three fixed messages on every call, with IDs 1000 to 1002 and every
     * ReadState set to 0. dealerId is ignored, so each dealer gets the same list.
     */
    @Override
    public DealerMessageResult GetDealerMessages(final String sessionId, final Long dealerId) {
        // A new SecureRandom per call supplies one argument per message for getReceivedTime.
        // nextInt(1000000) yields values from 0 to 999999 inclusive.
        Random random = new SecureRandom();
        DealerMessageResult result = new DealerMessageResult();
        ArrayOfDealerMessageInfo messageList = new ArrayOfDealerMessageInfo();
        // One boxed zero is shared by the result code and several message fields. Integer is
        // immutable, so sharing the reference cannot make one field change another.
        Integer zero = 0;
        // ResultCode 0 paired with ResultData "Success" is the same pairing that
        // DisarmSecuritySystem and TriggerVideoCapture use.
        result.ResultCode = zero;
        result.ResultData = "Success";
        DealerMessageInfo serviceCallMessage = new DealerMessageInfo();
        serviceCallMessage.Title = "Please confirm service call";
        serviceCallMessage.MessageData = "555-555-5555";
        // The IDs are fixed, so a caller can pass 1000, 1001 or 1002 to
        // UpdateDealerMessageReadState. The next call here still shows all three unread.
        serviceCallMessage.MessageID = 1000;
        serviceCallMessage.Priority = zero;
        serviceCallMessage.ReadState = zero;
        // Each message draws its own random argument, so the received times, and the order of the
        // three messages by time, can differ from one call to the next. getReceivedTime decides
        // how the number maps to a time.
        serviceCallMessage.ReceivedTime = MockDataProvider.getReceivedTime(random.nextInt(1000000));
        messageList.add(serviceCallMessage);
        DealerMessageInfo offerMessage = new DealerMessageInfo();
        offerMessage.Title = "Special Offer this month";
        offerMessage.MessageData = "Please call, 555-555-5555";
        offerMessage.MessageID = 1001;
        // Only this message has priority 1. The other two keep 0.
        offerMessage.Priority = 1;
        offerMessage.ReadState = zero;
        offerMessage.ReceivedTime = MockDataProvider.getReceivedTime(random.nextInt(1000000));
        messageList.add(offerMessage);
        DealerMessageInfo saleMessage = new DealerMessageInfo();
        saleMessage.Title = "Sale on new products";
        saleMessage.MessageData = "Please call 555-555-5555";
        saleMessage.MessageID = 1002;
        saleMessage.Priority = zero;
        saleMessage.ReadState = zero;
        saleMessage.ReceivedTime = MockDataProvider.getReceivedTime(random.nextInt(1000000));
        messageList.add(saleMessage);
        // The list is attached after all three adds. Each call returns new objects, so a caller
        // changing this result does not affect later calls.
        result.DealerMessageList = messageList;
        return result;
    }

    /**
     * Returns null, as GetTimeZones does further down.
     */
    @Override
    public TimeZonesResult GetTimeZonesForCamera(final String sessionId) {
        return null;
    }

    /**
     * Returns null for any location, so no doorbell device details come from this class.
     * GetElleFenSettings below still answers.
     */
    @Override
    public ElleFenInfoResult GetElleFenDeviceDetails(final String sessionId, final Long locationId) {
        return null;
    }

    /**
     * Like GetElleFenDeviceDetails, but with a device ID: deviceId is not read and the result is
     * null.
     */
    @Override
    public ElleFenInfoResult GetElleFenDeviceDetailsEx(final String sessionId, final Long locationId,
                                                                 final Long deviceId) {
        return null;
    }

    /**
     * The one doorbell call that returns data. It passes only the stored context and modelId to
     * dataHelper, so the result depends on modelId and not on sessionId or locationId.
     */
    @Override
    public GetDoorBellSettingsResult GetElleFenSettings(final String sessionId,
                                                             final Long locationId,
                                                             final String modelId) {
        return dataHelper.getDoorBellSettings(context, modelId);
    }
    /**
     * Returns null for any dealerCd. No camera state is modelled here.
     */
    @Override
    public CameraStateResult GetCameraState(final String sessionId, final String dealerCd) {
        return null;
    }

    @Override
    public WebMethodResults RemoveDoorbellDeviceEx(final String sessionId, final Long locationId,
                                                  final Long deviceId) {
        // Reports success without changing anything. GetElleFenDeviceDetailsEx still returns
        // null afterwards.
        return MockDataProvider.getPositiveWebResponse();
    }

    /**
     * Reports success for any status value. No subscription state is recorded, so no later call
     * reflects it.
     */
    @Override
    public WebMethodResults UpdatePushSubscription(final String sessionId, final Long accountId, final Integer status) {
        return MockDataProvider.getPositiveWebResponse();
    }

    /**
     * Returns null for any filter, count or sinceID. GetAllLiveEvents and GetDoorbellLiveEvents
     * behave the same way.
     */
    @Override
    public EventsResult GetLiveEvents(final String sessionId, final Long locationID,
                                      final Long securityDeviceID, final Integer filter, final Integer eventCount,
                                      final Integer sinceID) {
        return null;
    }

    /**
     * Returns null for any userID or key string. GetConfiguredEventsEx below does the same.
     */
    @Override
    public ConfiguredEventResult GetConfiguredEvents(final String sessionId,
                                                     final Long userID, final String keys) {
        return null;
    }

    @Override
    public ConfiguredEventNotificationResult GetConfiguredEventsEx(final String sessionId,
                                                                   final Long userID, final String keys) {
        return null;
    }

    /**
     * Neither the string form nor the XML form of the event summary is produced; both return null.
     */
    @Override
    public SummaryConfiguredEventString GetEventSummary(final String sessionId,
                                                        final Long securityDeviceID, final String locationIDs) {
        return null;
    }

    @Override
    public SummaryConfiguredEventXML GetEventSummaryXML(final String sessionId,
                                                        final Long securityDeviceID, final String locationIDs) {
        return null;
    }

    /**
     * Returns null rather than a WebMethodResults, unlike the success-reporting methods such as
     * UpdatePushSubscription, so callers that read ResultCode need a null check here.
     */
    @Override
    public WebMethodResults SendTestNotification(final String sessionId, final Long userID,
                                                 final Long notificationMethodID) {
        return null;
    }
    /**
     * Returns null for any filter, so no automation device status is produced.
     */
    @Override
    public AutomationDataResults_Transitional GetAllAutomationDeviceStatusExV1(final String sessionId, final Long locationID,
                                                                 final String filter) {
        return null;
    }



    /**
     * The V1 and plain GetEventMetaDataEx variants both return null for any filter string.
     */
    @Override
    public EventMetaDataExResult GetEventMetaDataExV1(final String sessionId, final Long locationID, final String filter) {
        return null;
    }

    /**
     * Returns null. RunSmartScene and DeleteSmartScene further down also return null.
     */
    @Override
    public GetSmartSceneConfigurationResults GetSmartSceneConfiguration(final String sessionId, final Long locationID) {
        return null;
    }

    @Override
    public EventMetaDataExResult GetEventMetaDataEx(final String sessionId, final Long locationID, final String filter) {
        return null;
    }

    /**
     * Neither EULA text call returns text. Both return null whether or not a session is given.
     */
    @Override
    public EULATextResults GetPreLoginEulaText(final Long locationID, final Long userID) {
        return null;
    }

    @Override
    public EULATextResults GetEulaText(final Long locationID, final Long userID, final String sessionId) {
        return null;
    }

    /**
     * Returns null, as GetCameraConfiguration does.
     */
    @Override
    public CameraConfigurationResults2 GetCameraConfiguration2(final String sessionId, final String dealerCd) {
        return null;
    }

    /**
     * Turns a key request into a timed panel request that is handled on the main thread later, and
     * returns the ResultCode 0 response without waiting for it. It returns null when there is no
     * PanelStatusManager instance, when deviceType is not 1, 2 or 3, or when the partition list is
     * empty. The securityDeviceID and eventCount arguments are not read.
     */
    @Override
    public WebMethodResults SendKey(final String sessionId, final Long securityDeviceID, final Long eventCount, final String deviceType) {
        // Built first but returned only on the path that posts a request. ResultData stays empty
        // rather than "Success".
        WebMethodResults response = new WebMethodResults();
        response.ResultCode = 0;
        response.ResultData = "";
        // The location and security device IDs for the request come from the app's current
        // location, not from the securityDeviceID argument.
        Location location = AppHelper.getCurrentLocation();
        BaseRequestModel requestModel = null;
        if (PanelStatusManager.getInstance() != null){
            ArrayList<Partitions> partitionInfoArrayList = PanelStatusManager.getInstance().getPartitions();
            // deviceType must hold a decimal integer. Integer.parseInt throws
            // NumberFormatException for text such as "one" or for null, and that exception leaves
            // the method before any check below.
            int mode = Integer.parseInt(deviceType);
            // && binds tighter than ||, so the test reads as (mode not 1, 2 or 3) or (no
            // partitions). Example: mode 2 with an empty list returns null, and mode 4 returns
            // null even when partitions exist.
            if (mode != 1 && mode != 2 && mode != 3 || partitionInfoArrayList.isEmpty()) {
                return null;
            }
            // Only the first partition is used. With partitions 1 and 2 present, the request
            // targets partition 1 alone.
            int partitionId = partitionInfoArrayList.get(0).getPartitionId();
            // The check above limits mode to 1, 2 or 3, so one case always runs and requestModel
            // is set before it is posted.
            switch (mode) {
                case 1:
                    // Mode 1 builds a TimedDeviceRequest whose first argument is -1, followed by
                    // the location ID, security device ID and partition.
                    requestModel = new TimedDeviceRequest(-1,
                            location.getLocationID(), location.getSecurityDeviceID() ,partitionId);
                    break;
                case 2:
                    // Modes 2 and 3 build the same TimedSettingsRequest except for the second
                    // argument, 0 for mode 2 and 1 for mode 3. Here the security device ID comes
                    // last, unlike in TimedDeviceRequest.
                    requestModel = new TimedSettingsRequest(location.getLocationID(), 0, -1, partitionId,
                            location.getSecurityDeviceID());
                    break;
                case 3:
                    requestModel = new TimedSettingsRequest(location.getLocationID(), 1, -1, partitionId,
                            location.getSecurityDeviceID());
                    break;
            }
            // The instance is checked again before posting. If it is null at this point, nothing
            // is posted, but the response below is still returned.
            if(PanelStatusManager.getInstance() != null) {
                // handler.post takes a Runnable, so the o0_2 built from 6 and the request runs on
                // the main thread at a later point, possibly after SendKey has returned, whatever
                // thread called it.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new o0_2(6, requestModel));
            }
            return response;
        }
        return null;
    }

    /**
     * Reports success at once and sets up a delayed follow-up: the parsed DisarmResponse.json
     * payload is stored on dataHelper, then message 111 is scheduled two seconds later on
     * dataHelper's handler. No argument is read.
     */
    @Override
    public DisarmSecuritySystemResults DisarmSecuritySystem(final String sessionId, final Long securityDeviceID, final Long locationID, final Integer eventCount) {
        DisarmSecuritySystemResults results = new DisarmSecuritySystemResults();
        results.ResultData = "Success";
        results.ResultCode = 0;
        // The asset is read and parsed again on every call, on the calling thread, before the
        // result is returned.
        AssetFile assetFile = MockDataProvider.loadAssetFile(context, "DisarmResponse.json");
        // The payload is assigned before the message is queued, so it is in place when message 111
        // is delivered. A later call overwrites it.
        dataHelper.signalRPayload = dataHelper.jsonParser.parse(assetFile);
        // Replace any pending payload message and deliver the new one after a short delay
        Handler handler = dataHelper.handler;
        // removeMessages(111) drops every pending 111, so at most one stays queued. Example: calls
        // at 0 s and 1.5 s give a single delivery at about 3.5 s, not two.
        handler.removeMessages(111);
        handler.sendEmptyMessageDelayed(111, 2000L);
        return results;
    }

    /**
     * Unlike DisarmSecuritySystem, this stores no payload and queues no handler message. The
     * result is null for any val.
     */
    @Override
    public ArmSecuritySystemResults ArmSecuritySystem(final String sessionId, final Long securityDeviceID, final Long locationID, final Integer eventCount,
                                                      final Integer val) {
        return null;
    }

    /**
     * Returns null for any serial number, output or mode. WLLED_Control below does the same.
     */
    @Override
    public WebMethodResults Output_Control(final String sessionId,  final String serialNumber,final Integer outputID, final Integer mode) {
        return null;
    }

    @Override
    public WebMethodResults WLLED_Control(final String sessionId, final String serialNumber, final Integer action) {
        return null;
    }

    /**
     * Returns null rather than image bytes. GetLogoImage does the same, so code that reads the
     * array length needs a null check.
     */
    @Override
    public byte[] GetImage(final String sessionId, final Long sourceID) {
        return null;
    }

    @Override
    public byte[] GetLogoImage(final Long locationID) {
        return null;
    }

    /**
     * Returns null for any filter. ControlALock below also returns null, so no lock state changes
     * or is reported.
     */
    @Override
    public AutomationLockDataResult GetAutomationLocks(final String sessionId, final Long securityDeviceID, final Long locationID, final String filter) {
        return null;
    }

    @Override
    public LockControlDataResults ControlALock(final String sessionId, final Long securityDeviceID, final Long locationID, final Integer mode,
                                               final String devType) {
        return null;
    }

    /**
     * Loads PanelMetadataAndStatus.json and decodes it into a new result object on each call.
     * locationID, version, rawData and the streaming flag are ignored, so each call returns the
     * same content.
     */
    @Override
    public PanelMetadataAndStatusResultsEx_V1 GetPanelMetaDataAndFullStatusEx_V1(final String sessionId, final Long locationID, final Integer version, final Long rawData, final Integer isContinuousStreaming) {
        AssetFile assetFile = MockDataProvider.loadAssetFile(context, "PanelMetadataAndStatus.json");
        return dataHelper.jsonParser.fromJson(assetFile, PanelMetadataAndStatusResultsEx_V1.class);
    }

    /**
     * Same asset pattern with ZonelistInState.json. stateID and selectionType do not filter the
     * zones, so every state request gets the same list.
     */
    @Override
    public GetZonesListInStateExResult GetZonesListInStateEx(final String sessionId, final Long locationID, final Integer stateID, final Integer selectionType) {
        AssetFile assetFile = MockDataProvider.loadAssetFile(context, "ZonelistInState.json");
        return dataHelper.jsonParser.fromJson(assetFile, GetZonesListInStateExResult.class);
    }

    /**
     * Decodes EventTypeFilter.json for any module or device filter. GetAllEventTypeFilter further
     * down returns null instead of reusing this asset.
     */
    @Override
    public EventTypeFilterResult GetEventTypeFilter(final String sessionId, final Integer moduleFilter, final Long deviceFilter) {
        AssetFile assetFile = MockDataProvider.loadAssetFile(context, "EventTypeFilter.json");
        return dataHelper.jsonParser.fromJson(assetFile, EventTypeFilterResult.class);
    }
    /**
     * Returns null for any user or device. ControlASwitch below does the same.
     */
    @Override
    public ThermostatResponse GetThermostat(final String sessionId, final Long userID, final Long deviceID) {
        return null;
    }

    @Override
    public SwitchControlDataResults ControlASwitch(final String sessionId, final Long securityDeviceID,
                                                   final Long locationID, final Integer mode) {
        return null;
    }

    /**
     * Returns null for any module list, so a caller polling for changes gets no change report from
     * this class.
     */
    @Override
    public AnythingChangedResults AnythingChanged(final String sessionId, final Long locationId,
                                                  final ArrayOfModule modules) {
        return null;
    }

    /**
     * Returns null. Signing a EULA is not recorded, and GetEulaInfo still returns null afterwards.
     */
    @Override
    public WebMethodResults signEULA(final String sessionId, final Long userId, final Long deviceId, final Long eventCount) {
        return null;
    }

    /**
     * The four Authenticate methods here return null for any push ID, profile or filter.
     */
    @Override
    public AuthenticateLoginResults AuthenticateUserLogin(final String sessionID, final String pushPlayerId, final Integer profile,
                                                          final String filter) {

        return null;
    }

    @Override
    public AuthenticateLoginResults AuthenticateUserLoginEx(final String sessionId, final String pushPlayerId, final Integer eventCount,
                                                            final String userID, final String profile) {

        return null;
    }

    @Override
    public AuthenticateLoginResults AuthenticateGUIDLogin(final String sessionId, final Integer filter, final String deviceID) {
        return null;
    }

    @Override
    public AuthenticateLoginResults AuthenticateGUIDLoginEx(final String sessionId, final Integer filter, final String location,
                                                            final String count) {
        return null;
    }

    /**
     * Each LoginAndGetSessionDetails variant returns null, so no session ID is produced here. No
     * method in the class needs one, because session arguments are never read.
     */
    @Override
    public SessionDetailResultsEx LoginAndGetSessionDetailsEncryptEx(final String userId, final String password, final Integer eventCount,
                                                                     final String deviceInfo, final String eventFilter) {
        return null;
    }

    @Override
    public SessionDetailResultsEx LoginAndGetSessionDetailsEx(final String userId, final String password, final Integer eventCount,
                                                              final String deviceInfo, final String eventFilter) {
        return null;
    }

    @Override
    public SessionDetailResults LoginAndGetSessionDetails(final String userId, final String password, final Integer eventCount,
                                                          final String deviceInfo, final String eventFilter) {
        return null;
    }

    /**
     * Returns null, matching the login methods above.
     */
    @Override
    public SessionDetailResults GetSessionDetails(final String sessionId, final Integer eventCount,
                                                  final String deviceInfo) {
        return null;
    }

    /**
     * Returns null, like GetLiveEvents.
     */
    @Override
    public EventsResult GetAllLiveEvents(final String sessionId, final Long locationID,
                                         final Long securityDeviceID, final Integer filter, final Integer eventCount,
                                         final Integer sinceID) {
        return null;
    }

    /**
     * Returns null. No session state exists here to end.
     */
    @Override
    public WebMethodResults Logout(final String sessionId) {
        return null;
    }

    @Override
    public EULAResults GetPreLoginEulaInfo() {
        return null;
    }

    /**
     * Returns null, unlike GetEventTypeFilter, which decodes an asset.
     */
    @Override
    public EventTypeFilterResult GetAllEventTypeFilter(final String sessionId, final Integer filterId, final Long endId) {
        return null;
    }

    @Override
    public EULAResults GetEulaInfo(final String sessionId, final Boolean validateAmsUserId) {
        return null;
    }

    /**
     * Returns null for any starting ID or filter, so no user list is available.
     */
    @Override
    public UserListResults GetUsersEx(final String sessionId, final Long filterStartId, final String filter) {
        return null;
    }

    /**
     * GetAllEvents, GetEvents, GetEventsEx and GetEventsEx_V1 all return null, regardless of
     * paging, filter lists, moduleToPoll or eventTypes.
     */
    @Override
    public EventsResult GetAllEvents(final String sessionId, final Integer eventFilter, final Long filterStartId,
                                     final Long filterEndId, final Integer securityDeviceID, final Long eventCount,
                                     final Boolean sensor, final String eventsToFilter, final String actionIDs,
                                     final Integer pageSize, final Integer deviceType, final Integer state, final Long userID) {
        return null;
    }

    @Override
    public EventsResult GetEvents(final String sessionId, final Integer eventFilter, final Long filterStartId,
                                  final Long filterEndId, final Integer securityDeviceID, final Long eventCount,
                                  final Boolean sensor, final String eventsToFilter, final String actionIDs,
                                  final Integer pageSize, final Integer deviceType, final Integer state, final Long userID) {
        return null;
    }

    @Override
    public EventsResult GetEventsEx(final String sessionId, final Integer eventFilter, final Long filterStartId,
                                    final Long filterEndId, final Integer securityDeviceID, final ArrayOfInt moduleToPoll,
                                    final Boolean sensor, final Boolean globalMask, final String eventsToFilter, final String actionIDs,
                                    final Integer pageSize, final Integer deviceType, final Integer state, final Long userID) {
        return null;
    }

    @Override
    public EventsResult GetEventsEx_V1(final String sessionId, final Integer eventFilter, final Long filterStartId,
                                       final Long filterEndId, final Integer securityDeviceID, final ArrayOfInt moduleToPoll,
                                       final Boolean sensor, final Boolean globalMask, final String eventsToFilter, final String actionIDs,
                                       final Integer pageSize, final Integer deviceType, final Integer state, final Long userID,
                                       final ArrayOfInt eventTypes) {
        return null;
    }

    /**
     * Accepts any token and reports ResultCode 0. No token is kept, and every other field keeps
     * whatever the result's constructor sets.
     */
    @Override
    public InsertMobileDeviceTokenResult InsertUserMobileDeviceToken(final String sessionId, final Long userID, final Long idType,
                                                                     final String deviceToken) {
        InsertMobileDeviceTokenResult deviceTokenResult = new InsertMobileDeviceTokenResult();
        deviceTokenResult.ResultCode = 0;
        return deviceTokenResult;
    }

    /**
     * Returns null for any sensor flag or recipient. NotificationPause further down also returns
     * null.
     */
    @Override
    public NotificationStatusResult PauseAllNotifications(final String sessionId, final Boolean sensor,
                                                          final Integer RecipientID) {
        return null;
    }

    /**
     * Returns null, even though GetDealerMessages answers for any dealer ID.
     */
    @Override
    public DealerInfoResult GetDealerInfo(final String sessionId) {
        return null;
    }

    /**
     * Returns null. UpdateEventNotes stores nothing, so no notes exist to return.
     */
    @Override
    public NotesResult GetEventNotes(final String sessionId, final Integer disableSecurityReq, final Long evetnId) {
        return null;
    }

    @Override
    public WebMethodResults SubscribeUnsubscrbeCHILAccount(final String sessionId, final Long userID, final Long OutputID,
                                                           final String OutputType, final Boolean subscribe) {
        return null;
    }

    @Override
    public WebMethodResults UpdateEventNotes(final String sessionId, final Integer loupeValue, final Long eventCount,
                                             final String notes) {
        return null;
    }

    /**
     * SaveUser, SaveUserEx1, SaveUserEx and AddEditUser all return null, and none reads its user
     * details argument.
     */
    @Override
    public SaveUserResults SaveUser(final String sessionId, final UserDetails userInfo, final String deviceType) {
        return null;
    }

    @Override
    public SaveUserResults SaveUserEx1(final String sessionId, final UserDetailsEx userInfo, final String deviceType) {
        return null;
    }

    @Override
    public SaveUserResults SaveUserEx(final String sessionId, final UserDetailsEx userInfo, final String deviceType) {
        return null;
    }

    @Override
    public SaveUserResults AddEditUser(final String sessionId, final UserDetailsEx userInfo, final String deviceType) {
        return null;
    }

    /**
     * Returns null. The UserInfo argument is not read.
     */
    @Override
    public SaveCreateUserInfoResults SaveCreateUserInfo(final String sessionId, final UserInfo userInfo) {
        return null;
    }

    @Override
    public WebMethodResults SaveUserClientPreferences(final String sessionId, final String preferences) {
        return null;
    }

    /**
     * Returns null for any user, as GetUserDetailsEx below does.
     */
    @Override
    public UserDetailResults GetUserDetails(final String sessionId, final Long userID, final Integer profile, final String filter) {
        return null;
    }

    @Override
    public UserDetailsExResults GetUserDetailsEx(final String sessionId, final Long userID, final Integer profile, final String filter) {
        return null;
    }

    /**
     * The country, state and time-zone lookups in this block all return null.
     */
    @Override
    public CountryListResult GetCountryList(final String sessionId) {
        return null;
    }

    @Override
    public CountryStateListResult GetCountryStateList(final String sessionId, final Long countryID) {
        return null;
    }

    @Override
    public CountryStateListResultEx GetAllCountryStateList(final String sessionId) {
        return null;
    }

    @Override
    public TimeZonesResult GetTimeZones(final String sessionId) {
        return null;
    }

    /**
     * Returns null for any location.
     */
    @Override
    public SubscriberInfoResult GetSubscriberInfo(final String sessionId, final Long locationId) {
        return null;
    }

    /**
     * KeepAlive and ServiceVersion both return null rather than a WebMethodResults.
     */
    @Override
    public WebMethodResults KeepAlive(final String sessionId) {
        return null;
    }

    @Override
    public WebMethodResults ServiceVersion() {
        return null;
    }

    /**
     * Both WiFi calls return null. The numeric arguments are not read.
     */
    @Override
    public WebMethodResults WiFiSmartAway(final String sessionId,  final Long ssoResults,final Long sensor, final Integer SwitchActivateAction, final Integer RGB) {
        return null;
    }

    @Override
    public WiFiWeatherResponse WiFiWeatherFromDevice(final String sessionId,  final Long ssoResults,final Long sensor) {
        return null;
    }


    /**
     * The interface schema calls in this block, with or without logo, return null.
     */
    @Override
    public InterfaceSchemaResults GetInterfaceSchemaDetails(final String sessionId) {
        return null;
    }

    @Override
    public InterfaceSchemaResultsEx GetInterfaceSchemaDetailsEx(final String sessionId) {
        return null;
    }

    /**
     * Returns null for any email or user, and no reset takes place.
     */
    @Override
    public WebMethodResults ResetUserPassword(final String sessionId, final String email, final String filter,
                                              final Integer userID, final String component) {
        return null;
    }

    @Override
    public NotificationMethodResults GetNotificationMethods(final String sessionId) {
        return null;
    }

    @Override
    public InterfaceSchemaAndLogoResults GetInterfaceSchemaAndLogoDetails(final String sessionId) {
        return null;
    }

    /**
     * Returns null. GetWiFiLocations below also returns null, so a removal cannot be observed.
     */
    @Override
    public WebMethodResults RemoveWiFiDevice(final String sessionId, final Long deviceID, final Long locationID) {
        return null;
    }

    @Override
    public WiFiLocationsResults GetWiFiLocations(final String sessionId, final String deviceID, final String filter) {
        return null;
    }

    /**
     * The preset, pan-tilt and move calls return null and do not read the device address or the
     * coordinates.
     */
    @Override
    public WebMethodResults GotoPreset(final String sessionId, final String deviceAddress, final Integer cameraRefNumInLoc) {
        return null;
    }

    @Override
    public WebMethodResults DirectPanTilt(final String sessionId, final String deviceAddress, final Integer cameraRefNumInLocation,
                                          final Integer enabled) {
        return null;
    }

    @Override
    public WebMethodResults MoveCamera(final String sessionId, final String deviceAddress, final Integer cameraRefNumInLocation,
                                       final Integer mode, final Integer pan, final Integer tilt) {
        return null;
    }

    /**
     * Returns null, as both GetLocationAllCameraList variants further down do.
     */
    @Override
    public CameraListResult GetLocationCameraList(final String sessionId, final Long locationID) {
        return null;
    }

    /**
     * Returns null for any code, so no code is accepted or rejected here.
     */
    @Override
    public WebMethodResults ValidateUserCode(final String sessionId, final Long userID, final Integer code) {
        return null;
    }

    /**
     * Returns null. None of the bit data or delay strings are parsed.
     */
    @Override
    public WebMethodResults UpdateVideoPIRConfiguration(final String sessionId, final Long securityDeviceID, final String filter,
                                                        final String devType, final String bitData1, final String bitData2,
                                                        final String delayID, final String deviceId) {
        return null;
    }

    /**
     * Returns null. The name, resolution and other settings are dropped.
     */
    @Override
    public WebMethodResults UpdateCameraConfiguration(final String sessionId, final String deviceAddress, final String name,
                                                      final String timeZone, final String resolution, final String frameRate,
                                                      final String quality, final String sensitivity, final String audio) {
        return null;
    }

    /**
     * Returns null for any device type.
     */
    @Override
    public CameraSignalStrengthResults GetWirelessStatus(final String sessionId, final String value, final Integer deviceType) {
        return null;
    }

    /**
     * Both associated-partner lookups return null for any user.
     */
    @Override
    public PartnerListResult GetAssociatedPartners(final String sessionId, final Long userID) {
        return null;
    }

    @Override
    public PartnerListResult GetAssociatedPartnersEx(final String sessionId, final Long userID) {
        return null;
    }

    @Override
    public AllCameraListResult GetLocationAllCameraList(final String sessionId, final Long locationID) {
        return null;
    }

    @Override
    public AllCameraListResult GetLocationAllCameraListEx(final String sessionId, final Long securityDeviceID) {
        return null;
    }

    /**
     * Reports success without recording anything. GetDealerMessages rebuilds its list with
     * ReadState 0 on every call, so a message marked read shows as unread on the next call.
     */
    @Override
    public WebMethodResults UpdateDealerMessageReadState(final String sessionId, final Long SiteNumber,
                                                         final Long MessageID) {
        return MockDataProvider.getPositiveWebResponse();
    }

    /**
     * Returns null, like the other authentication calls.
     */
    @Override
    public RemoteAuthenticateLoginResults RemoteAuthenticateUserLogin(final String sessionID, final String pushPlayerId,
                                                                      final Integer profile) {
        return null;
    }

    @Override
    public WebMethodResults IsCameraAvailable(final String sessionId, final String location) {
        return null;
    }

    /**
     * Returns null for any mode. RunSmartScene below does the same.
     */
    @Override
    public WebMethodResults RunSmartAction(final String sessionId, final Long locationID, final Long securityDeviceID,
                                           final Integer mode) {
        return null;
    }

    @Override
    public WebMethodResults RunSmartScene(final String sessionId, final Long locationID, final Long smartSceneID) {
        return null;
    }

    /**
     * The battery, WAP client, carrier and camera information calls in this block all return null.
     */
    @Override
    public CameraBatteryStatusResult GetBatteryStatus(final String sessionId, final String location,
                                                      final Integer deviceType) {
        return null;
    }

    @Override
    public WAPClientsListResults GetWAPClientsInfo(final String sessionId, final String camera) {
        return null;
    }

    @Override
    public SMSEmailCarrierResults GetSMSEmailCarriers(final String sessionId, final String carrierfilter) {
        return null;
    }

    @Override
    public CameraInformationResults GetCameraInformation(final String sessionId, final String uri,
                                                         final Integer deviceType) {
        return null;
    }

    /**
     * Returns null for any push ID. TransactNotificationSchedules further down stores nothing.
     */
    @Override
    public NotificationScheduleResult GetAllNotificationSchedules(final String sessionId,
                                                                  final String pushId) {
        return null;
    }

    /**
     * Returns null. No password is changed or checked.
     */
    @Override
    public WebMethodResults UpdateUserPassword(final String sessionId, final String newpassword, final String handler,
                                               final Integer type, final String newpasswordKey) {
        return null;
    }

    /**
     * Returns null, and GetFirmwareList further down also returns null.
     */
    @Override
    public WebMethodResults UpgradeCameraFirmware(final String sessionId, final String cameraURI, final Integer action) {
        return null;
    }

    /**
     * Returns null whatever the start and end positions are.
     */
    @Override
    public GetVideoPIRDeviceEventsResults GetVideoPIRDeviceEvents(final String sessionId, final Long locationID,
                                                                   final Long deviceID, final Long startPosition,
                                                                   final Integer endPosition,
                                                                   final Integer deviceType,
                                                                   final String deviceId) {
        return null;
    }

    @Override
    public CameraPositionResult GetCameraPosition(final String sessionId, final String dealerCD) {
        return null;
    }

    /**
     * Returns null, matching the other ElleFen detail calls.
     */
    @Override
    public GetElleFenDiagnosticsResult GetElleFenDeviceDiagnosticDetailsEx(final String sessionId, final Long locationID,
                                                                  final Long deviceID) {
        return null;
    }

    /**
     * Returns a newly constructed AppStaticKeyListInfo rather than null, with no fields set here,
     * so callers can use the object directly.
     */
    @Override
    public AppStaticKeyListInfo GetAllAppKeys(final String sessionId,
                                              final Integer deviceType) {
        return new AppStaticKeyListInfo();
    }

    @Override
    public CameraConfigurationResults GetCameraConfiguration(final String sessionId, final String UID) {
        return null;
    }

    /**
     * Returns null for any UserNameInfo, so no name is reported valid or invalid.
     */
    @Override
    public IsUserNameValidResults IsUserNameValid(final String UID, final UserNameInfo userInfo) {
        return null;
    }

    /**
     * Returns null for any device type list.
     */
    @Override
    public GetDeviceStatusResult GetDeviceStatus(final String sessionId,
                                                 final Long deviceCount,
                                                 final ArrayOfDeviceTypeAndID deviceTypes) {
        return null;
    }

    /**
     * Returns null. The Lyric device list is not read, and GetLyricLocations below also returns
     * null.
     */
    @Override
    public WebMethodResults ActivateWiFiDevice(final String sessionId,
                                               final Integer mode, final String deviceID,
                                               final String accountID, final Integer parseCount,
                                               final ArrayOfLyricDevice filters) {
        return null;
    }
    @Override
    public LyricThermostatLocationsResults GetLyricLocations(final String sessionId, final Long userID, final String deviceID, final String password) {
        return null;
    }
    @Override
    public NotificationPauseResult NotificationPause(final String session, final Integer RecipientID,
                                                     final Integer PauseMode, final String PauseEndFilter) {
        return null;
    }

    /**
     * Returns null for any count.
     */
    @Override
    public CameraStatusResults GetCameraStatus(final String session, final Long parseCount) {
        return null;
    }

    @Override
    public VideoPIRListResults GetVideoPIRLocationDeviceList(final String session, final Long locationID,
                                                             final String filter) {
        return null;
    }

    /**
     * Reports success after a fixed 500 ms wait. The wait blocks whichever thread calls it,
     * including the main thread.
     */
    @Override
    public WebMethodResults TriggerVideoCapture(final String session, final String filter) {
        WebMethodResults response = new WebMethodResults();
        response.ResultData = "Success";
        response.ResultCode = 0;
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than swallowing it, so code further up the
            // calling thread can still see the interruption. The success response is returned
            // either way.
            Thread.currentThread().interrupt();
        }
        return response;
    }

    /**
     * Both video PIR capture-type and configuration lookups return null.
     */
    @Override
    public VideoPIRCaptureTypesResults GetVideoPIRCaptureTypes(final String session, final Integer type,
                                                               final String filter) {
        return null;
    }

    @Override
    public VideoPIRConfigurationResults GetVideoPIRConfiguration(final String session, final Long locationId,
                                                                 final String filter) {
        return null;
    }
    /**
     * Returns null, and the language filter is not stored.
     */
    @Override
    public WebMethodResults UpdateUserLanguage(final String session, final String filter, final Long locationId) {
        return null;
    }

    @Override
    public WebMethodResults SetDefaultCamera(final String session, final String filter, final Long locationId) {
        return null;
    }

    /**
     * Reports success for any mode and user. The partner lists from GetAssociatedPartners stay
     * null either way.
     */
    @Override
    public WebMethodResults RemovePartnerCamera(final String session, final Integer mode, final Long userID,
                                                final String dealerData) {
        return MockDataProvider.getPositiveWebResponse();
    }

    /**
     * Returns null, unlike RemovePartnerCamera above. The settings object is not read.
     */
    @Override
    public WebMethodResults SavePartnerCameraSettings(final String session, final Integer mode, final Long deviceID,
                                                      final String filter, final PartnerCameraSetting settings) {
        return null;
    }

    /**
     * Reports success but drops the geofence settings, so nothing this class returns later
     * reflects them.
     */
    @Override
    public WebMethodResults SaveGeofenceInfo(final String sessionId, final Long locationID,
                                             final GeofenceSettings settings) {
        return MockDataProvider.getPositiveWebResponse();
    }

    /**
     * Both multi-location partner lookups return null for any ID list.
     */
    @Override
    public PartnerListMultiLocationResult GetAssociatedPartnersMultiLocationEx(final String sessionId,
                                                                               final LocationIDList idList) {
        return null;
    }

    @Override
    public PartnerListMultiLocationResult GetAssociatedPartnersMultiLocation(final String sessionId,
                                                                             final LocationIDList idList) {
        return null;

    }

    /**
     * Neither feedback variant sends anything. Both return null.
     */
    @Override
    public WebMethodResults SubmitUserFeedback(final String sessionId, final Long userId, final String locationId,
                                               final String section, final String subject, final String errorMsg) {
        return null;
    }

    @Override
    public WebMethodResults SubmitUserFeedback_V1(final String sessionId, final Long userId, final String locationId,
                                                  final String section, final String subject, final String errorMsg,
                                                  final String version, final Integer deviceNumber,
                                                  final String GUID) {
        return null;
    }

    /**
     * The notification list and conditional-state calls in this block all return null, so a list
     * sent here is never returned by GetAllNotificationLists.
     */
    @Override
    public TransactNotificationListResults TransactNotificationLists(final String sessionId, final ArrayOfNotificationListBaseInfo listToSend) {
        return null;
    }

    @Override
    public WebMethodResults TransactNotificationSchedules(final String sessionId,
                                                          final ArrayOfNotificationSchedule mode,
                                                          final String filter) {
        return null;
    }

    @Override
    public GetAllNotificationListsResults GetAllNotificationLists(final String sessionId) {
        return null;
    }

    @Override
    public NotificationConditionalStateResult GetAllNotificationConditionalStates(final String sessionId, final Long deviceID, final String filter) {
        return null;
    }

    /**
     * Both mask-status variants return null. Neither the zone mask list nor the partitions are
     * read.
     */
    @Override
    public WebMethodResults TransactSensorsMaskStatus(final String sessionId, final Long securityDeviceID, final ArrayOfZoneMaskInfo info) {
        return null;
    }

    @Override
    public WebMethodResults TransactSensorsMaskStatusEx(final String sessionId, final Long securityDeviceID,
                                                        final ArrayOfZoneMaskInfo info, final ArrayOfInt partitions) {
        return null;
    }

    /**
     * Returns null. No authorising code is checked or stored.
     */
    @Override
    public SynchronizeUserResults SynchronizePanelUser(final String sessionId,
                                                       final ArrayOfDeviceAuthorizingCode authCode,
                                                       final Boolean updateUserAccess,
                                                       final String devFilter) {
        return null;
    }

    /**
     * Reports success without touching any panel data. GetPanelMetaDataAndFullStatusEx_V1 keeps
     * returning the same asset content after a refresh.
     */
    @Override
    public WebMethodResults RefreshSecrurityPanelStatus(final String sessionId, final Long securityDeviceID){
        return MockDataProvider.getPositiveWebResponse();
    }

    @Override
    public CameraFirmwareListResult GetFirmwareList(final String sessionId, final String location){
        return null;
    }

    /**
     * Returns null. The image format string is not read.
     */
    @Override
    public WebMethodResults TakeVideoPIRSnapshots(final String sessionId, final Long userID, final String imgFromateType){
        return null;
    }

    /**
     * Returns null, so there are no file URLs for the video PIR device.
     */
    @Override
    public VideoFileURLExResult GetVideoFileURLsEx(final String sessionId, final Long userID,
                                                   final Integer deviceNumber,
                                                   final Long deviceID) {
        return null;
    }

    /**
     * Returns null for any partner or camera ID.
     */
    @Override
    public LiveStreamResult GetPartnerCameraLiveStream(final String sessionId, final Integer userID,
                                                       final Long SecurityDeviceID, final String contentPartner,
                                                       final Long cameraID) {
        return null;
    }

    /**
     * Returns null. None of the trigger or notification arrays are read.
     */
    @Override
    public WebMethodResults TransactNotificationListEvents(final String sessionId, final Long parseType,
                                                     final ArrayOfSentToPanelEvents sentToPanelEvents, final ArrayOfEventNotification eventNotifications, final ArrayOfSceneTrigger smartActions, final ArrayOfVideoTrigger videoTrigger, final ArrayOfTimeTriggeredAction timeTriggeredActions,
                                                                          final ArrayOfCloudSceneTrigger cloudScenes, final String filter1) {
        return null;
    }

    /**
     * The smart action calls from here to AddEditSmartAction all return null. RunSmartAction above
     * also returns null.
     */
    @Override
    public GetSmartActionListResults GetSmartActionList(final String sessionId, final Long locationID,
                                                        final ArrayOfLong smartActionIDs,
                                                        final Boolean getNotifications) {
        return null;
    }

    @Override
    public GetSmartActionConfigurationResults GetSmartActionConfiguration(final String sessionId,
                                                                          final Long locationID) {
        return null;
    }

    @Override
    public WebMethodResults DeleteSmartActionList(final String sessionId, final Long locationID,
                                                  final ArrayOfLong smartActionIDs, final Integer mode) {
        return null;
    }

    @Override
    public WebMethodResults DeleteSmartAction(final String sessionId, final Long locationID,
                                              final Long smartActionID, final Integer installerMode) {
        return null;
    }

    @Override
    public WebMethodResults DeleteSmartScene(final String sessionId,
                                             final Long locationID,
                                             final Long smartSceneID) {
        return null;
    }


    /**
     * Returns null for any isEnabled value, so no state is kept.
     */
    @Override
    public WebMethodResults SetSmartActionState(final String sessionId, final Long locationID,
                                                final Long smartActionID, final Integer isEnabled,
                                                final Integer mode) {
        return null;
    }

    @Override
    public WebMethodResults AddEditSmartAction(final String sessionId, final Long accountID,
                                                 final SmartAction smartAction, final Integer installerMode) {
        return null;
    }

    /**
     * Returns null for any filter.
     */
    @Override
    public GetVideoPIREventRecordResults GetVideoPIREventRecord(final String sessionId, final Long locationID,
                                                                 final String filter) {
        return null;
    }
    /**
     * Returns null for any filter or paging value. GetDoorbellLiveEvents below does the same.
     */
    @Override
    public DoorbellEventsResult GetDoorbellEvents(final String sessionId, final Long locationID,
                                                  final Long securityDeviceID,
                                                  final Integer filter, final Long eventCount,
                                                  final Boolean sensor,
                                                  final String globalMask,
                                                  final String eventsToFilter,
                                                  final Integer actionIDs, final Integer pageSize,
                                                  final Integer deviceType, final Long userID) {

        return null;
    }

    /**
     * Returns null whether adding or removing, and the device info list is not read.
     */
    @Override
    public WebMethodResults AddRemoveLyricThermostat(final String sessionId, final Integer mode, final String macId, final String deviceID,
                                                     final Integer isDefault, final ArrayOfLyricThermostatDeviceInfo filter) {
        return null;
    }

    @Override
    public DoorbellEventsResult GetDoorbellLiveEvents(final String sessionId, final Long locationID,
                                                      final Long securityDeviceID, final Integer filter,
                                                      final Integer eventCount,
                                                      final Integer sinceID) {

        return null;
    }

    /**
     * Both help-document and media-server lookups return null.
     */
    @Override
    public ListHelpDocsResults GetHelpDocuments(final String sessionId) {
        return null;
    }

    @Override
    public MediaServerConfigurationResults GetMediaServerConfiguration(final String sessionId) {
        return null;
    }

}
