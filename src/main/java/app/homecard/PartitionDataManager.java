/*
 * Routes partition and security-card requests. handle switches on the API key, and most panel
 * actions go through panelManager(), which swaps between a demo dispatcher and a server handler to
 * match AppConfig.mode. Keys 111 and 1026 call the partitions REST service directly, and key 63
 * asks the user API for authority. Outcomes reach the shared PartitionDataCallback, except for
 * keys 63 and 1023, which use their own callbacks. A key that matches no case is ignored.
 */
package app.homecard;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.AppContextHolder;
import com.caldeto.tc2.core.data.model.request.user.UserAuthorityRequest;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import com.caldeto.tc2.network.partition.IPartitionsManager;

import app.request3.ArmZonesRequest;
import app.request3.NestedRequest;
import app.request3.ZoneData;
import app.request3.ZoneInfo2;
import app.request3.ZoneUpdateRequest;

import app.helper.AppHelper;
import app.adapter.AppConfig;
import app.helper.PanelRequestDispatcher;
import app.helper.PanelRequestHandler;
import app.helper.PartitionsRequestHandler;
import app.helper.SecurityInfoCallback;
import app.helper.SecurityStatusCallback;
import app.network.RetrofitClients;
import request.dispatch.RequestHandler;
import app.auth.ApiHolder;
import app.auth.UserApi;
import exception.CacheClearedException;

import java.util.ArrayList;
import java.util.List;

public final class PartitionDataManager extends RequestHandler {
    public static PartitionDataManager instance;
    /**
     * One stateless callback, shared by every request here that is not given its own.
     */
    public final PartitionDataCallback callback;


    public PartitionDataManager() {
        this.callback = new PartitionDataCallback();
    }

    /**
     * The panel calls of the security card: to the server, or in the demo mode (2002) to the demo panel's data, as
     * ServiceProvider picks the home card's; made again when the mode has changed.
     */
    private static PanelRequestHandler panelHandler;

    /**
     * Checks the mode on every call but builds a handler only when the current one is of the wrong
     * class, so calls in one mode reuse one handler. For example, after a switch into demo mode
     * the old PartitionsRequestHandler fails the instanceof test and is replaced once. The class
     * lock stops two callers from building handlers at the same time.
     */
    public static synchronized PanelRequestHandler panelManager() {
        if (AppConfig.mode == AppConfig.MODE_DEMO) {
            if (!(panelHandler instanceof PanelRequestDispatcher)) {
                panelHandler = new PanelRequestDispatcher(AppContextHolder.INSTANCE.getContext());
            }
        } else if (!(panelHandler instanceof PartitionsRequestHandler)) {
            panelHandler = new PartitionsRequestHandler();
        }
        return panelHandler;
    }

    public static PartitionDataManager getInstance() {
        if (instance == null) {
            instance = new PartitionDataManager();
        }
        return instance;
    }

    @Override
    public final void handle(final BaseRequestModel requestModel) {
        final int apiKey = requestModel.getApiKey();
        switch (apiKey) {
            case 63:
                final UserAuthorityRequest userAuthorityRequest = (UserAuthorityRequest) requestModel;
                // makes sure the shared instance exists before its API is used
                ApiHolder.Initializer.select();
                final UserAuthorityCallback userAuthorityCallback = new UserAuthorityCallback();
                // If instance is still null after select(), the request is dropped and no callback
                // runs.
                final UserApi userAuthorityApi = ApiHolder.instance;
                if (userAuthorityApi != null) {
                    userAuthorityApi.getAuthority(userAuthorityRequest, userAuthorityCallback);
                }
                break;
            case 111:
                final ZoneUpdateRequest zoneUpdateRequest = (ZoneUpdateRequest) requestModel;
                try {
                    final IPartitionsManager partitionsManager = RetrofitClients.createService(IPartitionsManager.class);
                    final long selectedLocationId = AppHelper.getSelectedLocationId();
                    final long securityDeviceId = AppHelper.getSecurityDeviceId();
                    // zones carries the index range and the zone list; firstValue and secondValue
                    // come from the request itself.
                    final ZoneData zones = zoneUpdateRequest.zones;
                    final int startIndex = zones.startIndex;
                    final int endIndex = zones.endIndex;
                    final int firstValue = zoneUpdateRequest.firstValue;
                    final int secondValue = zoneUpdateRequest.secondValue;
                    final List<ZoneInfo> zoneList = zones.zones;
                    final ArrayList<ZoneInfo2> list = new ArrayList<ZoneInfo2>();
                    // Each zone becomes a ZoneInfo2 with the same ID and status and with bypass
                    // enabled; two zones in give two bypass-enabled entries out, in the same
                    // order.
                    for (final ZoneInfo zoneInfo : zoneList) {
                        final ZoneInfo2 zoneInfo2 = new ZoneInfo2();
                        zoneInfo2.setZoneId(zoneInfo.getZoneId());
                        zoneInfo2.enableBypass();
                        zoneInfo2.setZoneStatus(zoneInfo.getZoneStatus());
                        list.add(zoneInfo2);
                    }
                    final ArmZonesRequest armZonesRequest = new ArmZonesRequest(startIndex, endIndex, firstValue, secondValue, list);
                    // The arm call uses the selected location and security device from AppHelper;
                    // SecurityInfoCallback gets the retry count and reports to the shared
                    // callback.
                    partitionsManager.customArm(selectedLocationId, securityDeviceId, armZonesRequest).enqueue(new SecurityInfoCallback(zoneUpdateRequest.getmNumberOfRetries(), new int[0], callback, zoneUpdateRequest));
                    break;
                } catch (CacheClearedException ex) {
                    break;
                }
            case 1024:
                // Each panel call below asks panelManager() afresh, so it uses the handler for the
                // mode in force at that moment.
                PartitionDataManager.panelManager().dispatchPanelStatus(this.callback, requestModel);
                break;
            case 1026:
                final NestedRequest nestedRequest = (NestedRequest) requestModel;
                try {
                    final IPartitionsManager partitionsManager = RetrofitClients.createService(IPartitionsManager.class);
                    final Location currentLocation = AppHelper.getCurrentLocation();
                    // The location ID is sent as "0" when there is no current location; the
                    // request's data is passed on as it is.
                    partitionsManager.verifyAlarm(String.valueOf((currentLocation != null) ? currentLocation.getLocationID() : 0L), String.valueOf(AppHelper.getSecurityDeviceId()), nestedRequest.data).enqueue(new SecurityStatusCallback(nestedRequest.getmNumberOfRetries(), new int[0], callback, nestedRequest));
                    break;
                } catch (CacheClearedException ex) {
                    break;
                }
            case 1023:
                // Unlike HomeDataManager's key 1023, the status result goes to an
                // OnboardAuthorityCallback, which may onboard the authority before publishing.
                PartitionDataManager.panelManager().dispatchDemoStatus(new OnboardAuthorityCallback(), requestModel);
                break;
            case 32:
                PartitionDataManager.panelManager().dispatchEntryDelay(this.callback, requestModel);
                break;
            case 13:
                PartitionDataManager.panelManager().dispatchArm(this.callback, requestModel);
                break;
            case 14:
                PartitionDataManager.panelManager().dispatchDisarm(this.callback, requestModel);
                break;
            case 137:
                PartitionDataManager.panelManager().dispatchZoneUpdate(this.callback, requestModel);
                break;
            case 138:
                PartitionDataManager.panelManager().dispatchBellUpdate(this.callback, requestModel);
                break;
            case 141:
                PartitionDataManager.panelManager().dispatchPartitionStatus(this.callback, requestModel);
                break;
            case 128:
                PartitionDataManager.panelManager().dispatchSync(this.callback, requestModel);
                break;
            case 140:
                PartitionDataManager.panelManager().dispatchSelfMonitoring(this.callback, requestModel);
                break;
            // Unknown keys are ignored without any callback.
            default:
                break;
        }
    }
}
