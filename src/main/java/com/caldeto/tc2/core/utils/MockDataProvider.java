/*
 * Serves canned demo data from app assets in place of live responses: doorbell settings and zone
 * lists parsed with Gson, an arming request rebuilt from a template object, and open and close
 * payloads pushed into EventQueue through a main-looper Handler after a delay. Doorbell settings
 * are cached per doorbell id, and the caches are replaced whenever the current location id
 * changes. Asset reads go through readAssetJson, which returns null on any failure, so callers can
 * get null results. Small helpers supply a success result, past timestamps, a sliding animation
 * and a demo-mode feature filter.
 */
package com.caldeto.tc2.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.ArraySet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.FilterZoneStatus;
import com.obrinia.wcf.GetDoorBellSettingsResult;
import com.obrinia.wcf.WebMethodResults;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.AppConfig;
import app.events8.EventQueue;
import app.helper.AppHelper;
import app.helper.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class MockDataProvider {

    public final Gson jsonParser = new Gson();
    /**
     * JSON text set by handleSignalRRequest and enqueued when message 112 fires.
     */
    public String closeSignalRPayload;
    /**
     * Enqueued by message 111 when its bundle carries no signalR string.
     */
    public String openSignalRPayload;

    /**
     * Doorbell settings keyed by doorbell id; swapped for a new map by
     * refreshCacheIfLocationChanged.
     */
    public HashMap<String, GetDoorBellSettingsResult> doorbellSettingsCache = new HashMap<>();
    public HashMap<String, FilterZoneStatus> zoneCache = new HashMap<>();
    /**
     * Location id the caches belong to; 0 means none recorded yet.
     */
    public Long cachedLocationId = 0L;

    /**
     * Rebuilds a request from a template with ObjectType, Version and an ObjectValue holding
     * Events, LocationID, DeviceID, LocaleId and UserId, adding one Partition entry per id; a
     * missing field or an Events value that is not an array throws before any JSON is built.
     */
    public static JSONObject buildArmingRequest(JsonObject jsonObject, ArrayList<Integer> allPartitions, int armingState) {
        JsonElement objectType = jsonObject.get("ObjectType");
        JsonElement Version = jsonObject.get("Version");

        // toString of a Gson string primitive includes its quotes, and the substring drops the
        // first and last characters, so a quoted "X" becomes X.
        String strObjectType = objectType.toString();
        strObjectType = strObjectType.substring(1, strObjectType.length() - 1);

        JsonObject objectValues = (JsonObject) jsonObject.get("ObjectValue");

        JsonArray Events = (JsonArray) objectValues.get("Events");
        JsonElement LocationID = objectValues.get("LocationID");
        JsonElement DeviceID = objectValues.get("DeviceID");
        JsonElement LocaleId = objectValues.get("LocaleId");
        JsonElement UserId = objectValues.get("UserId");
        JsonArray partitionArray = new JsonArray();
        // Each partition gets the same arming state: ids [1, 2] with state 3 give
        // [{"PartitionID":1,"ArmingState":3},{"PartitionID":2,"ArmingState":3}], and a null id
        // becomes JSON null.
        for (Integer partition : allPartitions) {
            JsonObject partitionObject = new JsonObject();
            JsonElement partitionNode = (partition == null) ? JsonNull.INSTANCE
                    : new JsonPrimitive(partition);
            if (partitionNode == null) {
                partitionNode = JsonNull.INSTANCE;
            }
            JsonObject members = partitionObject;
            members.add("PartitionID", partitionNode);
            Integer armingStateValue = armingState;
            JsonElement armingStateNode = (armingStateValue == null) ? JsonNull.INSTANCE
                    : new JsonPrimitive(armingStateValue);
            if (armingStateNode == null) {
                armingStateNode = JsonNull.INSTANCE;
            }
            members.add("ArmingState", armingStateNode);
            partitionArray.add(partitionObject);
        }
        JSONObject objectValue = new JSONObject();
        JSONObject jsonObjectMain = new JSONObject();
        try {
            // Partition is stored as the array's JSON text, so it ends up as a string value rather
            // than a nested array.
            objectValue.put("Partition", partitionArray.toString());
            objectValue.put("Events", Events);
            objectValue.put("LocationID", LocationID);
            objectValue.put("DeviceID", DeviceID);
            objectValue.put("LocaleId", LocaleId);
            objectValue.put("UserId", UserId);
            jsonObjectMain.put("ObjectType", strObjectType);
            jsonObjectMain.put("Version", Version);
            jsonObjectMain.put("ObjectValue", objectValue);
        } catch (JSONException e) {
            e.toString();
        }

        return jsonObjectMain;
    }


    /**
     * Picks an asset from the request text, stores its JSON as closeSignalRPayload and schedules
     * message 112 for two seconds later; the returned BaseResponse is empty.
     */
    public final BaseResponse handleSignalRRequest(Request request, Context context) {
        String openSignalrFileName = "";
        String closeSignalrFileName = "";
        openSignalrFileName = request.toString().contains("status=open") ? "GenieSignalROpen.json" : openSignalrFileName;
        // With status=close the close asset is used; otherwise the name falls back to whatever the
        // open check produced.
        closeSignalrFileName = request.toString().contains("status=close") ? "GenieSignalRClose.json" : openSignalrFileName;
        closeSignalRPayload = jsonParser.toJson(readAssetJson(context, closeSignalrFileName));

        // Removing pending 112 messages first means calls made within two seconds of each other
        // end in a single enqueue of the latest payload.
        signalRHandler.removeMessages(112);
        signalRHandler.sendEmptyMessageDelayed(112, 2000);
        return new BaseResponse();
    }

    /**
     * Opens the asset, closing the stream through try-with-resources, and parses it as a JSON
     * object; a missing asset, bad JSON or a non-object root all yield null.
     */
    public static JsonObject readAssetJson(Context context, String filepath) {
        try (InputStream is = context.getAssets().open(filepath)) {
            return AppHelper.parseJson(new InputStreamReader(is)).getAsJsonObject();
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }
    public static WebMethodResults createSuccessResult() {
        WebMethodResults result = new WebMethodResults();
        result.ResultCode = 0;
        result.ResultData = "Success";
        return result;
    }
    /**
     * Formats now minus minutesAgo minutes as month/day/year with 12-hour time and an AM/PM marker
     * in English; multiplying by 60000L keeps the product in long, so 45 subtracts 2,700,000 ms,
     * and a negative count gives a future time.
     */
    public static String getTimestampString(int minutesAgo) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
        return format.format(new Date(calendar.getTimeInMillis() - minutesAgo * 60000L));
    }
    /**
     * Slides horizontally from one own width right of its place to one width left over 5000 ms,
     * restarting from the right forever, with no vertical movement.
     */
    public static TranslateAnimation createBlinkAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(5000);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * Outside demo mode every key is supported; in demo mode only five feature strings from
     * resources pass, and the set is rebuilt on each call.
     */
    public static boolean isSupportedFeature(Context context, String key) {
        final boolean useMockLogic = AppConfig.environment == AppConfig.MODE_DEMO;
        if (useMockLogic) {
            ArraySet<String> supportedFeatures = new ArraySet<>();
            supportedFeatures.add(context.getString(R.string.geofence));
            supportedFeatures.add(context.getString(R.string.notifications));
            supportedFeatures.add(context.getString(R.string.dealer));
            supportedFeatures.add(context.getString(R.string.skybell));
            supportedFeatures.add(context.getString(R.string.about));
            return supportedFeatures.contains(key);
        } else return true;
    }

    /**
     * Runs on the main looper: message 111 enqueues its bundle's signalR string or, lacking one,
     * openSignalRPayload; message 112 enqueues closeSignalRPayload; other codes do nothing.
     */
    public final Handler signalRHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    if (msg.getData() != null && msg.getData().getString("signalR") != null) {
                        String channelName = msg.getData().getString("signalR");
                        EventQueue.getInstance().enqueueData(channelName);
                    } else EventQueue.getInstance().enqueueData(openSignalRPayload);
                    break;
                case 112:
                    EventQueue.getInstance().enqueueData(closeSignalRPayload);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * Maps category strings "1" to "6" to six business-plaza zone assets, so "3" reads
     * ZonelistBusinessPlazaDentist.json; any other value takes the in-state default asset, and a
     * null category throws in the string switch.
     */
    public final FilterZoneStatus getZoneListForCategory(Context context, String zoneCategory) {
        FilterZoneStatus filterZoneStatus = null;
        final int ZONELIST_BUSINESS_PLAZA_INSURANCE_AGENT = 0;
        final int ZONELIST_BUSINESS_PLAZA_CHIROPRACTOR = 1;
        final int ZONELIST_BUSINESS_PLAZA_DENTIST = 2;
        final int ZONELIST_BUSINESS_PLAZA_FINANCIAL_ADVISER = 3;
        final int ZONELIST_BUSINESS_PLAZA_PIZZA_PARLOR = 4;
        final int ZONELIST_BUSINESS_PLAZA_NAIL_SALON = 5;

        int zoneCategoryType = -1;
        switch (zoneCategory) {
            case "1":
                zoneCategoryType = ZONELIST_BUSINESS_PLAZA_INSURANCE_AGENT;
                break;
            case "2":
                zoneCategoryType = ZONELIST_BUSINESS_PLAZA_CHIROPRACTOR;
                break;
            case "3":
                zoneCategoryType = ZONELIST_BUSINESS_PLAZA_DENTIST;
                break;
            case "4":
                zoneCategoryType = ZONELIST_BUSINESS_PLAZA_FINANCIAL_ADVISER;
                break;
            case "5":
                zoneCategoryType = ZONELIST_BUSINESS_PLAZA_PIZZA_PARLOR;
                break;
            case "6":
                zoneCategoryType = ZONELIST_BUSINESS_PLAZA_NAIL_SALON;
                break;

            default:
                break;
        }

        switch (zoneCategoryType) {
            case ZONELIST_BUSINESS_PLAZA_INSURANCE_AGENT:
                filterZoneStatus = jsonParser.fromJson(readAssetJson(context, "ZonelistBusinessPlazaInsuranceAgent.json"), FilterZoneStatus.class);
                break;
            case ZONELIST_BUSINESS_PLAZA_CHIROPRACTOR:
                filterZoneStatus = jsonParser.fromJson(readAssetJson(context, "ZonelistBusinessPlazaChiropractor.json"), FilterZoneStatus.class);
                break;
            case ZONELIST_BUSINESS_PLAZA_DENTIST:
                filterZoneStatus = jsonParser.fromJson(readAssetJson(context, "ZonelistBusinessPlazaDentist.json"), FilterZoneStatus.class);
                break;
            case ZONELIST_BUSINESS_PLAZA_FINANCIAL_ADVISER:
                filterZoneStatus = jsonParser.fromJson(readAssetJson(context, "ZonelistBusinessPlazaFinancialAdviser.json"), FilterZoneStatus.class);
                break;
            case ZONELIST_BUSINESS_PLAZA_PIZZA_PARLOR:
                filterZoneStatus = jsonParser.fromJson(readAssetJson(context, "ZonelistBusinessPlazaPizzaParlor.json"), FilterZoneStatus.class);
                break;
            case ZONELIST_BUSINESS_PLAZA_NAIL_SALON:
                filterZoneStatus = jsonParser.fromJson(readAssetJson(context, "ZonelistBusinessPlazaNailSalon.json"), FilterZoneStatus.class);
                break;
            default:
                filterZoneStatus = jsonParser.fromJson(readAssetJson(context, "ZonelistInStateForBusinessPlaza.json"), FilterZoneStatus.class);
                break;
        }

        return filterZoneStatus;

    }

    /**
     * Blocks the calling thread for 2000 ms, then returns the cached settings for the id or parses
     * one of two assets; an interrupt during the sleep restores the flag and the method continues.
     */
    public final GetDoorBellSettingsResult getDoorBellSettings(Context context, String doorbellId) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.getMessage();
            Thread.currentThread().interrupt();
        }
        GetDoorBellSettingsResult getDoorBellSettingsResult = null;
        // Runs before the lookup so entries cached for another location are not returned.
        refreshCacheIfLocationChanged();

        if (doorbellSettingsCache.containsKey(doorbellId)) {
            getDoorBellSettingsResult = doorbellSettingsCache.get(doorbellId);
        } else {
            // One fixed id selects the first settings asset; every other id gets the second.
            if (doorbellId.equals("5b35d4f0beee3200071de64f")) {
                getDoorBellSettingsResult = jsonParser.fromJson(readAssetJson(context, "ElleFenSettingsOne.json"), GetDoorBellSettingsResult.class);
            } else {
                getDoorBellSettingsResult = jsonParser.fromJson(readAssetJson(context, "ElleFenSettingsTwo.json"), GetDoorBellSettingsResult.class);
            }
            // A null parse result is cached too, so later calls for that id return null without
            // rereading the asset.
            doorbellSettingsCache.put(doorbellId, getDoorBellSettingsResult);
        }

        return getDoorBellSettingsResult;
    }

    /**
     * Replaces both caches when no location is recorded yet or the current location id differs,
     * then records the current id; if that id is itself 0, the caches reset on every call.
     */
    public final void refreshCacheIfLocationChanged() {
        if (cachedLocationId == 0L || (cachedLocationId != (AppHelper.getCurrentLocation().getLocationID()))) {
            doorbellSettingsCache = new HashMap<>();
            zoneCache = new HashMap<>();
            cachedLocationId = AppHelper.getCurrentLocation().getLocationID();
        }
    }

}
