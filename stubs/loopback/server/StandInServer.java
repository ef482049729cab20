// Stand-in for the app's servers (the auth server, the resource API, the API gateway and the SignalR hub),
// which command the alarm panels and devices of a home and so are not rebuilt. One small program on a
// loopback port: the REST/JSON endpoints the app's Retrofit interfaces declare for its jobs, in the JSON
// shapes its response classes read, with state made from the requests it gets and a small seed of its own
// (one user, one location, a panel with two partitions and four zones, a camera, an automation
// controller); and the SignalR JSON hub protocol over WebSocket (negotiation skipped) on any path.
// Start: java -cp <build classes and gson> loopback.server.StandInServer <port>  (see the README).
package loopback.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    // The seed: one user, one location with a security panel, a camera and automation devices.
    public static final String USERNAME = "homeowner";
    public static final String PASSWORD = "Passw0rd!";
    public static final int USER_CODE = 1234;
    static final String EMAIL = "homeowner@home.test";
    static final String[] EMAILS = {EMAIL, "alex@work.test"};
    // the features the seed location has, as "Name=value" pairs
    static final String MODULE_FLAGS = "Security=1,partitions=1,Video=1,VideoServiceEnabled=1,Automation=1,"
            + "GeofenceStatus=1,GPS=1,can_refresh_security_status=1,panel_connected=1,weatherUpdate=1,ZWaveThermostat=1,"
            + "has_native_scenes=1,DoorBellSupported=1,UnicornSupported=1,GenieSupported=1,BLEDisarmCapable=1,alexa_new=1,google_home=1,data_consent=1,panic_alarm=1,test_drive=1,"
            // the most cameras of each type the location may hold (own-brand, partner doorbell, partner Wi-Fi camera)
            + "home.dt.unicorn=4,home.dt.skybell=2,home.dt.edimax=4";
    static final Map<String, String> CONSENTS = Map.of("Localytics", "LocalyticsEnabledStatus",
            "AppStoreLogging", "AppStoreCrashLogsEnabledStatus", "MarketingOptions", "MarketingOptionEnabledStatus");
    /** Every clip's media: one second of a grey 64x48 picture, H.264 in MP4 (made with ffmpeg). */
    private static final String CLIP_MP4 = "AAAAIGZ0eXBpc29tAAACAGlzb21pc28yYXZjMW1wNDEAAAN0bW9vdgAAAGxtdmhkAAAAAAAAAAAAAAAAAAAD6AAAA+gAAQAAAQAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAgAAAp50cmFrAAAAXHRraGQAAAADAAAAAAAAAAAAAAABAAAAAAAAA+gAAAAAAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAEAAAAAwAAAAAAAkZWR0cwAAABxlbHN0AAAAAAAAAAEAAAPoAAAQAAABAAAAAAIWbWRpYQAAACBtZGhkAAAAAAAAAAAAAAAAAAAoAAAAKABVxAAAAAAALWhkbHIAAAAAAAAAAHZpZGUAAAAAAAAAAAAAAABWaWRlb0hhbmRsZXIAAAABwW1pbmYAAAAUdm1oZAAAAAEAAAAAAAAAAAAAACRkaW5mAAAAHGRyZWYAAAAAAAAAAQAAAAx1cmwgAAAAAQAAAYFzdGJsAAAAvXN0c2QAAAAAAAAAAQAAAK1hdmMxAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAAAAEAAMABIAAAASAAAAAAAAAABFUxhdmM1OS4zNy4xMDAgbGlieDI2NAAAAAAAAAAAAAAAGP//AAAAM2F2Y0MBZAAK/+EAGGdkAAqs2UR7ARAAAAMAEAAAAwCg8SJZYAEABGjvj8v9+PgAAAAAEHBhc3AAAAABAAAAAQAAABRidHJ0AAAAAAAAGCgAABgoAAAAGHN0dHMAAAAAAAAAAQAAAAUAAAgAAAAAFHN0c3MAAAAAAAAAAQAAAAEAAAA4Y3R0cwAAAAAAAAAFAAAAAQAAEAAAAAABAAAoAAAAAAEAABAAAAAAAQAAAAAAAAABAAAIAAAAABxzdHNjAAAAAAAAAAEAAAABAAAABQAAAAEAAAAoc3RzegAAAAAAAAAAAAAABQAAAtMAAAAOAAAADAAAAAwAAAAMAAAAFHN0Y28AAAAAAAAAAQAAA6QAAABidWR0YQAAAFptZXRhAAAAAAAAACFoZGxyAAAAAAAAAABtZGlyYXBwbAAAAAAAAAAAAAAAAC1pbHN0AAAAJal0b28AAAAdZGF0YQAAAAEAAAAATGF2ZjU5LjI3LjEwMAAAAAhmcmVlAAADDW1kYXQAAAKsBgX//6jcRem95tlIt5Ys2CDZI+7veDI2NCAtIGNvcmUgMTY0IHIzMDk1IGJhZWU0MDAgLSBILjI2NC9NUEVHLTQgQVZDIGNvZGVjIC0gQ29weWxlZnQgMjAwMy0yMDIyIC0gaHR0cDovL3d3dy52aWRlb2xhbi5vcmcveDI2NC5odG1sIC0gb3B0aW9uczogY2FiYWM9MSByZWY9MSBkZWJsb2NrPTE6MDowIGFuYWx5c2U9MHgzOjB4MTEzIG1lPWhleCBzdWJtZT0yIHBzeT0xIHBzeV9yZD0xLjAwOjAuMDAgbWl4ZWRfcmVmPTAgbWVfcmFuZ2U9MTYgY2hyb21hX21lPTEgdHJlbGxpcz0wIDh4OGRjdD0xIGNxbT0wIGRlYWR6b25lPTIxLDExIGZhc3RfcHNraXA9MSBjaHJvbWFfcXBfb2Zmc2V0PTAgdGhyZWFkcz0xIGxvb2thaGVhZF90aHJlYWRzPTEgc2xpY2VkX3RocmVhZHM9MCBucj0wIGRlY2ltYXRlPTEgaW50ZXJsYWNlZD0wIGJsdXJheV9jb21wYXQ9MCBjb25zdHJhaW5lZF9pbnRyYT0wIGJmcmFtZXM9MyBiX3B5cmFtaWQ9MiBiX2FkYXB0PTEgYl9iaWFzPTAgZGlyZWN0PTEgd2VpZ2h0Yj0xIG9wZW5fZ29wPTAgd2VpZ2h0cD0xIGtleWludD0yNTAga2V5aW50X21pbj01IHNjZW5lY3V0PTQwIGludHJhX3JlZnJlc2g9MCByY19sb29rYWhlYWQ9MTAgcmM9Y3JmIG1idHJlZT0xIGNyZj0yMy4wIHFjb21wPTAuNjAgcXBtaW49MCBxcG1heD02OSBxcHN0ZXA9NCBpcF9yYXRpbz0xLjQwIGFxPTE6MS4wMACAAAAAH2WIhAAS//p/4/yn/hK73vR5plUJ12Qa00/EQ8mLE7EAAAAKQZokGIf//qnToAAAAAhBnkJCCH8F9QAAAAgBnmFEP/8JWAAAAAgBnmNEP/8JWQ==";
    /** Every snapshot's picture: a grey 64x48 JPEG (made with ImageIO). */
    private static final String SNAPSHOT_JPG = "/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCAAwAEADASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigD/2Q==";
    static final long USER_ID = 1001, LOCATION_ID = 2001, PANEL_ID = 3001, CAMERA_ID = 3002, AUTOMATION_ID = 3003, OWN_CAMERA_ID = 3004,
            DOORBELL_ID = 3005, CLASSIC_DOORBELL_ID = 3006;
    // a second location of the user, listed after "Home": a lake house with weather only
    static final long LAKE_HOUSE_ID = 2002;
    static final int DISARMED = 10200, ARMED_AWAY = 10201, ARMED_STAY = 10203, ARMED_NIGHT = 10218;
    static final int ZONE_BYPASSED = 1, ZONE_FAULTED = 2, ZONE_ALARM = 256, ALARM = 10207;
    static final int SENSOR_OPENED = 10100, SENSOR_CLOSED = 10101, SENSOR_ALARM = 10104;
    // the seed location's scene options: schedules at sunrise or sunset, and a random start
    static final String LOCATION_LIMITATIONS = "SunriseSunset=1&Randomize=1";
    static final int CAN_TRIGGER_SCENE = 2; // an event type's capability bit: it can start a scene
    private String panelFlags = "";
    private String locationFlags = "";
    static final int SCENE_RUN = 10700;
    /** The own-brand camera's (and partner doorbell's) settings that its configuration holds as the operation setting them sends them. */
    private static final Map<String, String> CONFIGURATION_OF = Map.of("home.do.lights", "lights", "home.do.volumes", "volumes",
            "home.do.audioalert", "audioAlert", "home.do.audiorecording", "audioRecording", "home.do.chime", "chime");
    private static final char RS = '\u001e';
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private String password = PASSWORD;
    private final Map<String, Integer> userFlags = new ConcurrentHashMap<>();
    private int pushNotificationStatus = 2;
    private int emailSmsNotificationStatus = 0; // 0 on, 1 off
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Long> refreshTokens = new ConcurrentHashMap<>();
    private final int[][] partitions = {{1, DISARMED}, {2, DISARMED}};
    private final String[] partitionNames = {"House", "Garage"};
    // when each partition went into alarm (the panel's local time, as the app reads it), "" while none
    private final String[] alarmTriggerTimes = {"", ""};
    private boolean alarmResponded; // the user verified or cancelled the alarm in progress (rapid verify)
    // zone id, partition id, status bits
    private final int[][] zones = {{1, 1, 0}, {2, 1, 0}, {3, 1, 0}, {4, 2, 0}};
    // when each zone went into alarm, as for the partitions, "" while none
    private final String[] zoneTriggerTimes = {"", "", "", ""};
    private final String[] zoneNames = {"Front Door", "Back Door", "Living Room Motion", "Garage Door"};
    private final List<JsonObject> events = new ArrayList<>();
    private long nextEventId = 1, sequence = 1, acknowledgedUpTo;
    private final Map<String, JsonArray> homeCards = new ConcurrentHashMap<>();
    // when the server set up the locations' own (default) home cards; the app's first save of its order replaces them
    private final String homeCardsSetUp = LocalDateTime.now(ZoneOffset.UTC).format(ISO);
    // when the newer devices' latest snapshots were taken (UTC, as the camera list reads a snapshot's time)
    private final String snapshotsTaken = LocalDateTime.now(ZoneOffset.UTC).format(ISO) + "Z";
    private String lastCommand = "None";
    private final StringBuilder keypadEntry = new StringBuilder(); // digits typed on the virtual keypad
    private boolean walkTest;
    private JsonObject systemSettings;
    private JsonObject geofence = o("GeofenceStatus", 0, "Latitude", 40.0, "Longitude", -75.0, "Radius", 150, "GeofenceID", 0);
    private String otp, otpEmail, mfaEmail = EMAIL;
    private boolean forceResetPassword;
    private int otpAttempts = 3;
    private boolean eulaSigned = true;
    private boolean accessWithNoContent; // the own camera's access check answers 204, with no restrictions
    private boolean refuseCameraSettingsSave; // the partner camera's next settings save is refused
    private boolean clipsAsPictures; // a video event's media is a series of pictures (video type 2)
    private final List<JsonObject> feedback = new ArrayList<>(), logs = new ArrayList<>();
    private final JsonArray dealerMessages = a(o("MessageId", 1, "Subject", "Spring system check",
            "Body", "Book your free yearly system check.", "Category", "Service", "Status", "0",
            "StartTime", "03/01/2026 09:00:00 AM", "EndTime", "12/31/2026 11:59:59 PM"));
    private final List<JsonObject> scenes = new ArrayList<>();
    private final List<String> provisioningTokens = new ArrayList<>();
    private final JsonObject cameraSettings = o("CameraName", "Porch Camera", "CameraSerialNumber", "SI0000C01",
            "CameraType", "IPCamera", "FirmwareVersion", "2.0.1", "MaxMotionAreas", 4, "MotionAarea", a(o("id", 1,
            "start_x", 0, "start_y", 0, "width", 50, "height", 50, "sensitivity", 50, "shape", "rectangle")),
            "MotionDetection", 1, "PartitionId", 1, "NightMode", 0, "PrivacyMode", 0, "VideoQuality", 1, "LedStatus", 1,
            "MicStatus", 1, "SpeakerStatus", 1, "VAVEnabled", 0, "Timezone", "UTC", "Version", "1");
    private final JsonArray switches = a(
            o("SwitchID", 11, "SwitchName", "Porch Light", "SwitchIndex", 1, "SwitchType", 1, "SwitchState", 0,
                    "SwitchLevel", 0, "SwitchIconID", 1, "EndUserControl", 1),
            o("SwitchID", 12, "SwitchName", "Living Room Dimmer", "SwitchIndex", 2, "SwitchType", 2, "SwitchState", 0,
                    "SwitchLevel", 0, "SwitchIconID", 0, "EndUserControl", 1),
            o("SwitchID", 13, "SwitchName", "Garage Door", "SwitchIndex", 3, "SwitchType", 3, "SwitchState", 0,
                    "SwitchLevel", 0, "SwitchIconID", 0, "EndUserControl", 1));
    private final JsonArray locks = a(o("LockID", 21, "LockName", "Front Door Lock", "LockIndex", 4, "LockState", 1,
            "BatteryState", 0, "DeviceTypeID", 0));
    private final JsonArray thermostats = a(o("ThermostatID", 31, "ThermostatIndex", 5, "name", "Hallway Thermostat",
            "CurrentOpMode", 1, "ThermostatMode", 1, "ThermostatFanMode", 0, "HeatSetPoint", 68, "CoolSetPoint", 76,
            "EnergySaveHeatSetPoint", 62, "EnergySaveCoolSetPoint", 82, "TemperatureScale", "F", "CurrentTemperture", 70,
            "BatteryState", 0, "DeviceType", 0, "ScheduleStatus", 0,
            "FanModeList", a(o("ModeID", 0), o("ModeID", 1)),
            "ThermostatModeList", a(o("ModeID", 0), o("ModeID", 1), o("ModeID", 2), o("ModeID", 3))));
    private long nextSceneId = 1;
    private final List<JsonObject> clips = new ArrayList<>();
    private String onTestSince;
    private final JsonObject ownCamera = o("deviceId", OWN_CAMERA_ID, "deviceSerialNumber", "UC0000C04",
            "deviceType", "home.dt.unicorn", "deviceVariant", "home.dv.indoor", "identifier", "UC0000C04",
            "locationId", LOCATION_ID, "name", "Hall Camera", "status", "Online");
    private final JsonObject doorbell = o("deviceId", DOORBELL_ID, "deviceSerialNumber", "SB0000D05",
            "deviceType", "home.dt.skybellgen5", "identifier", "SB0000D05", "locationId", LOCATION_ID,
            "name", "Front Doorbell", "status", "Online", "customInfo", o("vopStatus", "Linked", "partitionId", 1));
    private final JsonObject doorbellConfiguration = o("deviceId", DOORBELL_ID, "identifier", "SB0000D05",
            "name", "Front Doorbell", "modelNumber", "home.dv.doorbell", "online", true, "firmwareStatus", "UpToDate",
            "partitionId", 1, "partnerSerialNumber", "SB0000D05", "volumes", o("speaker", "medium"),
            "diagnosticInfo", o("ssid", "Home", "rssi", -55), "capabilities", a(o("name", "protocol", "value", "webrtc")));
    private final JsonObject ownCameraConfiguration = o("deviceId", OWN_CAMERA_ID, "identifier", "UC0000C04",
            "name", "Hall Camera", "modelNumber", "home.dv.indoor", "online", true, "firmwareStatus", "UpToDate",
            "partitionId", 1, "volumes", o("speaker", "medium", "microphone", "high"), "privacy", o("isEnabled", false),
            "video", o("resolution", "low", "fov", "default", "rotate", false),
            // Its detection areas, in grid units the scales turn into the picture's pixels.
            "zones", a(o("name", "Area 1", "isEnabled", true, "x", 0, "y", 0, "width", 16, "height", 9, "wscale", 80,
                    "hscale", 80, "objectClassification", o("person", true, "animal", false, "vehicle", false, "motion", true),
                    "threshold", o("motion", "medium"))),
            "capabilities", a(o("name", "protocol", "value", "webrtc")));
    // A classic doorbell at the front door, linked to its lock: no device list carries one, its ring's live view asks
    // for it by id (the app reads it as its DoorBell model).
    private final JsonObject classicDoorbell = o("camera", o("device", o("id", CLASSIC_DOORBELL_ID, "name", "Front Door",
            "serialNumber", "SB0000D06", "partner", o("id", "d06a7e51"), "type", "home.dv.doorbell",
            "configuration", o("connectionState", "Online", "firmware", o("version", "1.0.6"))), "partner", "skyBell",
            "configuration", o("wifi", o("signalStrength", 4)), "avStreamConfiguration", o("video", o("protocol", "SRTP"))),
            "partitionId", "1", "ownerId", 21, "mode", 1);
    private final List<JsonObject> ownCameraOperations = new ArrayList<>();
    private final List<JsonObject> doorbellOperations = new ArrayList<>();
    private final List<JsonObject> snoozes = new ArrayList<>(List.of(o("entityId", OWN_CAMERA_ID, "entityModuleId", 3,
            "type", "On", "duration", -1)));
    private final Map<String, String> acceptances = new ConcurrentHashMap<>();
    private final Map<Socket, String> hubSubscribers = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Wire wire;
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in-hub-ping");
        t.setDaemon(true);
        return t;
    });

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port() + "/ (hub: any path); user "
                + USERNAME + " / " + PASSWORD + ", user code " + USER_CODE);
        Thread.currentThread().join(); // the server's threads are daemons: stay until stopped
    }

    public StandInServer(int port) throws IOException {
        systemSettings = o("remoteConfiguration", o("isEnabled", true), "instantArming", o("isEnabled", false),
                "sirenVolume", a(o("value", 2, "partitionId", 1), o("value", 2, "partitionId", 2)),
                "chime", a(o("isEnabled", true, "partitionId", 1), o("isEnabled", false, "partitionId", 2)));
        for (String flag : List.of("LocalyticsEnabledStatus", "AppStoreCrashLogsEnabledStatus", "IsMonitoringDefaultValue",
                "IsMarketingDefaultValue", "MarketingOptionEnabledStatus")) {
            userFlags.put(flag, 0);
        }
        userFlags.put("IsMarketingDefaultValue", 1); // the user takes the dealer's messages
        addEvent(1, 10200, "Disarmed", USERNAME, 1);
        // camera events with media, in the class the Activity tab lists (1) and of the video type (2): a motion clip
        // of the partner camera, a snapshot of the own camera
        JsonObject clip = addEvent(0, 20505, "Motion clip", "Porch Camera", 1), snapshot = addEvent(0, 20600, "Snapshot", "Hall Camera", 1);
        for (JsonObject e : List.of(clip, snapshot)) e.addProperty("EventFilterTypeID", 2);
        clip.addProperty("DeviceId", CAMERA_ID);
        clip.addProperty("MediaId", "video-" + clip.get("EventRecordId").getAsLong());
        snapshot.addProperty("DeviceId", OWN_CAMERA_ID);
        snapshot.addProperty("MediaId", "snapshot-" + snapshot.get("EventRecordId").getAsLong());
        addClip("Motion", "Motion detected");
        addClip("Person", "Person detected");
        scenes.add(o("SceneID", nextSceneId++, "SceneName", "Good Night", "Priority", 1, "Position", 0,
                "Locks", a(o("LockID", 21, "LockName", "Front Door Lock", "LockIndex", 4, "LockState", 1))));
        routes();
        wire = new Wire(port, this::handle, new Wire.Hub() {
            public boolean accepts(Wire.Request upgrade) {
                // the hub URL carries the access token as "at="
                return accessTokens.containsKey(def(upgrade.param("at"), ""));
            }

            public void onText(Socket s, String text) throws IOException {
                hubMessage(s, text);
            }

            public void onClose(Socket s) {
                hubSubscribers.remove(s);
            }
        });
        pinger.scheduleAtFixedRate(() -> {
            for (Socket s : hubSubscribers.keySet()) hubSend(s, "{\"type\":6}");
        }, 15, 15, TimeUnit.SECONDS);
    }

    public int port() {
        return wire.port();
    }

    public void stop() throws IOException {
        pinger.shutdownNow();
        wire.close();
    }

    /** Publishes a new EULA: the user must sign it at the next sign-in. */
    public synchronized void publishEula() {
        eulaSigned = false;
    }

    /** The password is marked for reset: the app must have the user change it. */
    public synchronized void expirePassword() {
        forceResetPassword = true;
    }

    /** The access check of the own-brand cameras answers 204 (no content): no restrictions to apply. */
    public synchronized void answerAccessWithNoContent() {
        accessWithNoContent = true;
    }

    /** The partner camera's cloud refuses the next save of its settings. */
    public synchronized void refuseNextCameraSettingsSave() {
        refuseCameraSettingsSave = true;
    }

    /** A video event's media answers as three pictures (video type 2), which the app plays as frames. */
    public synchronized void answerClipsAsPictures() {
        clipsAsPictures = true;
    }

    /** The user has not yet made the analytics and crash-log choices (status -1), as a new account. */
    public synchronized void forgetConsent() {
        userFlags.put("LocalyticsEnabledStatus", -1);
        userFlags.put("AppStoreCrashLogsEnabledStatus", -1);
    }

    /** Whether any access token is still valid (a sign-out drops its own). */
    public synchronized boolean hasSession() {
        return !accessTokens.isEmpty();
    }

    public synchronized boolean eulaSigned() {
        return eulaSigned;
    }

    /** The user's push notification status (2 on, 3 off) as the app last set it. */
    public synchronized int pushNotificationStatus() {
        return pushNotificationStatus;
    }

    /** A flag of the user's account (the data consents, the marketing default...), 1 on or 0 off. */
    public synchronized int userFlag(String name) {
        return userFlags.get(name);
    }

    /** The feedback forms and log uploads received, oldest first. */
    /** The read state ("0" unread, "1" read) of a dealer message. */
    public synchronized String dealerMessageStatus(long id) {
        for (JsonElement m : dealerMessages) {
            if (m.getAsJsonObject().get("MessageId").getAsLong() == id) return m.getAsJsonObject().get("Status").getAsString();
        }
        return null;
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<JsonObject> logs() {
        return new ArrayList<>(logs);
    }

    /** The address one-time codes go to once checked, with whether OTP is on: "address on|off". */
    public synchronized String mfa() {
        return mfaEmail + (userFlags.getOrDefault("IsOTPEnabled", 0) == 1 ? " on" : " off");
    }

    /** The partner-doorbell provisioning tokens issued to the location. */
    public synchronized List<String> provisioningTokens() {
        return new ArrayList<>(provisioningTokens);
    }

    /** The user's home cards as the app last saved them (ItemTypeID/ItemOrderID/ItemInfo). */
    public synchronized JsonArray homeCards() {
        return homeCards.getOrDefault(String.valueOf(LOCATION_ID), new JsonArray()).deepCopy();
    }

    /** The locations the hub's subscribers now follow. */
    public synchronized List<String> hubLocations() {
        return new ArrayList<>(hubSubscribers.values());
    }

    /**
     * A sensor trips, as the panel would report it: while its partition is armed, the partition goes into alarm (an
     * event and hub pushes of the zone and the partition); disarmed, the sensor is only open.
     */
    public synchronized void trip(int zoneId) {
        int[] z = zones[zoneId - 1];
        int[] p = partitions[z[1] - 1];
        boolean alarm = p[1] != DISARMED;
        z[2] |= ZONE_FAULTED | (alarm ? ZONE_ALARM : 0);
        zonePush(a(o("ZoneID", z[0], "ZoneStatus", z[2], "PartitionID", z[1])));
        if (!alarm) return;
        p[1] = ALARM;
        alarmTriggerTimes[p[0] - 1] = zoneTriggerTimes[zoneId - 1] = LocalDateTime.now(ZoneOffset.UTC).format(LOCAL);
        sequence++;
        JsonObject e = addEvent(p[0], ALARM, "Alarm " + zoneNames[zoneId - 1], zoneNames[zoneId - 1], 1);
        hubPush("PartitionStatus", o("Partition", a(o("PartitionID", p[0], "ArmingState", ALARM,
                "AlarmTriggerTime", alarmTriggerTimes[p[0] - 1])), "Events",
                a(o("EventText", e.get("Event"), "EventType", ALARM, "Originator", zoneNames[zoneId - 1],
                        "RecDateLocal", e.get("RecDateLocal"), "RecDateSuffix", "", "RecDateTimeGMT", e.get("RecDateTimeGMT"))),
                "LocationID", LOCATION_ID, "DeviceID", PANEL_ID, "LocaleId", 1));
    }

    /** Flags the panel reports from the next sign-in on, as ",Name=value" pairs (the installer's panel settings). */
    public synchronized void panelFlags(String flags) {
        panelFlags = flags;
    }

    /** Module flags the location reports from the next sign-in on, as ",Name=value" pairs (such as its region). */
    public synchronized void locationFlags(String flags) {
        locationFlags = flags;
    }

    /** The panel's system settings as the app last saved them. */
    public synchronized JsonObject systemSettings() {
        return systemSettings.deepCopy();
    }

    /** The installer puts the panel in walk test (its sensors are being tested): the panel reports it on the hub. */
    /** The dealer puts the account on test (the monitoring centre ignores its alarms) until the app ends it. */
    public synchronized void putOnTest() {
        onTestSince = LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    public synchronized boolean onTest() {
        return onTestSince != null;
    }

    public synchronized void startWalkTest() {
        walkTest = true;
        addEvent(0, 10400, "Walk test started", "Installer", 1);
        hubPush2("WALKTEST.RESPONSE", o("status", "On"));
    }

    public synchronized boolean inWalkTest() {
        return walkTest;
    }

    /** The ids of the zones that are bypassed. */
    public synchronized List<Integer> zonesBypassed() {
        List<Integer> ids = new ArrayList<>();
        for (int[] z : zones) if ((z[2] & ZONE_BYPASSED) != 0) ids.add(z[0]);
        return ids;
    }

    /** The arming state of a partition. */
    public synchronized int armingState(int partitionId) {
        return partitions[partitionId - 1][1];
    }

    /** The one-time code last sent by "generateotp" (the stand-in's mailbox). */
    public synchronized String lastOtp() {
        return otp;
    }

    /** The texts of the location's events, oldest first. */
    public synchronized List<String> events() {
        List<String> texts = new ArrayList<>();
        for (JsonObject e : events) texts.add(e.get("Event").getAsString());
        return texts;
    }

    /** The texts of the events the user marked as favourites. */
    public synchronized List<String> favouriteEvents() {
        List<String> texts = new ArrayList<>();
        for (JsonObject e : events) if (e.get("IsLocked").getAsBoolean()) texts.add(e.get("Event").getAsString());
        return texts;
    }

    /** A copy of an automation device as the controller now holds it ("switches", "locks" or "thermostats"). */
    public synchronized JsonObject automationDeviceNow(String type, long id) {
        return automationDevice(type, id).deepCopy();
    }

    // ---- routing ----

    private interface Handler extends Function<Call, Wire.Response> {
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean signedIn;
        final Handler handler;

        Route(String method, String path, boolean signedIn, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)"), Pattern.CASE_INSENSITIVE);
            this.signedIn = signedIn;
            this.handler = handler;
        }
    }

    private static final class Call {
        Wire.Request req;
        Matcher m;
        String base;

        long id(int group) {
            return Long.parseLong(m.group(group));
        }
    }

    private void on(String method, String path, Handler h) {
        routes.add(new Route(method, path, true, h));
    }

    private synchronized Wire.Response handle(Wire.Request req) {
        Wire.Response res = handle0(req);
        System.out.println("STANDIN " + req.method + " " + req.path + " -> " + res.status);
        return res;
    }

    private Wire.Response handle0(Wire.Request req) {
        // Every base URL (auth, resource, gateway, utility) may carry its own path prefix: match from "api/".
        String path = req.path;
        int api = path.indexOf("/api/");
        path = api >= 0 ? path.substring(api) : path.substring(path.lastIndexOf('/'));
        for (Route r : routes) {
            Matcher m = r.path.matcher(path);
            if (!r.method.equals(req.method) || !m.matches()) continue;
            if (r.signedIn && signedIn(req) == null) {
                return new Wire.Response(401, o("errorCode", "401", "message",
                        "Authorization has been denied for this request.", "status", 401).toString());
            }
            Call c = new Call();
            c.req = req;
            c.m = m;
            c.base = "http://" + req.headers.getOrDefault("Host", "127.0.0.1:" + port()) + "/";
            try {
                return r.handler.apply(c);
            } catch (RuntimeException e) {
                return new Wire.Response(400, o("errorCode", "400", "message", String.valueOf(e), "status", 400).toString());
            }
        }
        return new Wire.Response(404, o("errorCode", "404", "message", "No such resource: " + req.method + " " + req.path,
                "status", 404).toString());
    }

    private Long signedIn(Wire.Request req) {
        String auth = req.headers.getOrDefault("authorization", "").trim();
        if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) auth = auth.substring(7).trim();
        return accessTokens.get(auth);
    }

    private static Wire.Response ok(JsonObject body) {
        body.addProperty("ResultCode", 0);
        if (!body.has("ResultData")) body.addProperty("ResultData", "Success");
        return new Wire.Response(200, body.toString());
    }

    private static Wire.Response ok() {
        return ok(new JsonObject());
    }

    /** A call that reached the server and was refused: HTTP 200 with a non-zero ResultCode. */
    private static Wire.Response failed(int code, String data) {
        return new Wire.Response(200, o("ResultCode", code, "ResultData", data).toString());
    }

    private void routes() {
        // Sign-in and tokens (auth server, gateway): OAuth-style errors.
        routes.add(new Route("POST", "/token", false, c -> token(c.req, c.req.param("grant_type"))));
        routes.add(new Route("POST", "/api/v1/refresh", false, c -> token(c.req, "refresh_token")));
        on("POST", "/api/v1/authentication/logout", c -> {
            String auth = c.req.headers.get("authorization").replaceFirst("(?i)^Bearer ", "").trim();
            accessTokens.remove(auth);
            return ok();
        });
        on("GET", "/api/v1/authentication/sessiondetails", c -> {
            JsonObject details = o("ResultCode", 0, "SessionID", Long.toHexString(random.nextLong()), "ModuleFlags",
                    MODULE_FLAGS, "UserInfo", userInfo(), "Locations", a(location(), lakeHouse()),
                    "PrivacyStatementUrl", c.base + "privacy");
            return ok(o("SessionDetailsResult", details));
        });
        on("GET", "/api/v2/interfaceSchema/clientId/{id}/clientAppVersion", c -> ok(o("InterfaceSchemaConfigInfo",
                o("GatewayUrl", c.base + "TC2ApiGateway/", "GatewayUrlV2", c.base + "TC2ApiGateway/", "UtilityUrl",
                        c.base + "TC2ApiGateway/", "SignalrHubUrl", c.base + "TC2HubService/SignalRHub",
                        "LatestSupportedAppVersion", c.req.param("appVersion"), "SupportedVersion", 1))));
        on("GET", "/api/v1/account/users/{user}/partitions/userauthority", c -> {
            JsonArray list = new JsonArray();
            for (int[] p : partitions) list.add(o("PartitionNumber", p[0], "AuthorityLevel", 1));
            return ok(o("DeviceDetailsList", a(o("DeviceID", PANEL_ID, "PartitionAuthorityList", list))));
        });
        on("POST", "/api/v1/locations/partner/associated", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : JsonParser.parseString(c.req.body).getAsJsonObject().getAsJsonArray("LocationID")) {
                // the seed location may link a Genie garage-door account (partner 17): the partner's sign-in
                // redirects to this callback
                list.add(o("LocationID", id, "PartnerList", id.getAsLong() != LOCATION_ID ? new JsonArray()
                        : a(o("PartnerID", 17, "CallBackUrl", c.base + "TC2ApiGateway/api/v1/partner/genie/callback"))));
            }
            return ok(o("PartnerListMultilocation", list));
        });
        on("GET", "/api/v1/locations/{loc}/doorbell/associatedPartners", c -> ok(o("PartnerList", new JsonArray())));
        // A partner doorbell's provisioning token: the new doorbell joins the location with it.
        on("POST", "/api/v1/locations/{loc}/token", c -> {
            locationOf(c.m.group(1));
            String token = Long.toHexString(random.nextLong());
            provisioningTokens.add(token);
            return ok(o("token", token));
        });
        // At sign-in (false) the EULA still to sign, if any; after it (true, About › EULA) the user's EULA to read again.
        on("GET", "/api/v1/eula/PostloginEula/{post}", c -> ok(o("EULAS", eulaSigned && !Boolean.parseBoolean(c.m.group(1)) ? new JsonArray()
                : a(o("EulaId", 1, "CountryId", 1, "CountryName", "United States", "LanguageList",
                a(o("LanguageId", 1, "LanguageDesc", "English", "LanguagePriority", "1")))))));
        on("GET", "/api/v1/eula/{eula}/language/{lang}/eulaText", c -> ok(o("elText", o("EulaID", c.id(1),
                "LanguageID", c.id(2), "LanguageText", "End user licence agreement of the stand-in server.",
                "PrivacyStatementText", "Privacy statement of the stand-in server."))));
        on("PUT", "/api/v1/eula/{eula}/language/{lang}/conuntry/{country}/signEula", c -> {
            eulaSigned = true;
            return ok();
        });
        on("PUT", "/api/v1/eula/acceptRootedDeviceUsage", c -> ok());
        on("GET", "/api/v1/services/version", c -> ok(o("ResultData", "1.0")));
        // The dealer of the user's locations (its contact details) and the dealer's messages, each with its read state.
        on("GET", "/api/v1/locations/{loc}/interfaceSchema/resolution/{res}/basic", c -> ok(o("DealerName",
                "Safe Home Security", "Address", "1 Main Street", "City", "Springfield", "State", "PA", "ZipCode", "19064",
                "Country", "US", "Phone", "555-0100", "Email", "support@safehome.test", "Website", "https://safehome.test",
                "LogoUrl", "", "Description", "Your security dealer")));
        on("GET", "/api/v1/content/locations/{loc}/dealerMessages", c -> ok(o("DealerMessages", dealerMessages.deepCopy())));
        on("GET", "/api/v1/content/locations/{loc}/updateDealerMessageReadState/msg/{msg}", c -> {
            for (JsonElement m : dealerMessages) {
                if (m.getAsJsonObject().get("MessageId").getAsLong() == c.id(2)) {
                    m.getAsJsonObject().addProperty("Status", "1");
                    return ok();
                }
            }
            return failed(-1, "No such message");
        });
        on("GET", "/api/v1/account/users/{user}/locations/{loc}/devices/{dev}/onBoard/authority", c -> {
            locationOf(c.m.group(2));
            return ok();
        });
        on("POST", "/api/v1/videoConfig/{mac}/device/{dev}/trigger", c -> {
            addEvent(0, 60003, "Clip recorded on request", USERNAME, 0);
            return ok();
        });
        on("GET", "/api/v1/authentication/apps/{app}/info", c -> ok(o("AppStaticKeyList", new JsonArray())));

        // Panel status, arming.
        on("GET", "/api/v1/locations/{loc}/partitions/fullStatus", c -> panel(c.m.group(1), c.req.all("PartitionIds")));
        on("GET", "/api/v1/locations/{loc}/partitions/status", c -> panel(c.m.group(1), List.of()));
        on("GET", "/api/v1/locations/{loc}/devices/security/metadata", c -> {
            locationOf(c.m.group(1));
            return ok(o("PanelMetadataAndStatus", panelStatus(List.of())));
        });
        on("GET", "/api/v1/locations/{loc}/devices/security/connectionState", c -> {
            locationOf(c.m.group(1));
            return ok(o("PanelStatusInfo", a(o("LocationID", LOCATION_ID, "LocationName", "Home", "PhotoURL", "",
                    "ConnectionStatus", 1, "SyncStatus", 1 /* in sync (2: syncing; 0 and -1: failed) */, "SyncStatusMessage", "", "ConnectionType", 1,
                    "SingnalStrength", 5))));
        });
        on("PUT", "/api/v1/locations/{loc}/devices/security/refresh", c -> ok());
        // The locations' service levels (the home location's plan has account on test, 2005, and dispatch events, 2007),
        // and whether the dealer has put the account on test, since when.
        on("POST", "/api/v1/servicelevel/informations", c -> {
            JsonArray plans = new JsonArray();
            for (JsonElement entity : JsonParser.parseString(c.req.body).getAsJsonArray()) {
                if (entity.getAsJsonObject().get("entityId").getAsLong() != LOCATION_ID) continue;
                plans.add(o("serviceLeveId", 2005, "name", "Account on test", "days", 1, "deviceTypes", new JsonArray()));
                plans.add(o("serviceLeveId", 2007, "name", "Dispatch events", "days", 30, "deviceTypes", new JsonArray()));
            }
            return new Wire.Response(200, plans.toString());
        });
        on("GET", "/api/v1/dealers/locations/{loc}/accountontest", c -> {
            locationOf(c.m.group(1));
            return new Wire.Response(200, o("locationId", LOCATION_ID, "value", String.valueOf(onTestSince != null),
                    "timings", o("from", onTestSince, "to", onTestSince)).toString());
        });
        // Ends the panel's test mode (the app names the location or the panel): the walk test stops.
        on("POST", "/api/v1/dealers/locations/{loc}/accountontest", c -> {
            locationOf(c.m.group(1));
            onTestSince = null;
            if (walkTest) {
                walkTest = false;
                addEvent(0, 10401, "Walk test ended", USERNAME, 1);
                hubPush2("WALKTEST.RESPONSE", o("status", "Off"));
            }
            return ok();
        });
        // A remote panic from the app goes to the monitoring centre: the panel's history gets the event.
        on("POST", "/api/v1/locations/{loc}/devices/{dev}/RemotePanicAlarm", c -> {
            locationOf(c.m.group(1));
            if (!c.m.group(2).equals(String.valueOf(PANEL_ID))) return failed(-4502, "Unknown security device");
            addEvent(1, 10123, "Remote panic alarm", USERNAME, 1);
            return ok();
        });
        // The virtual keypad: digits gather on the panel's console (shown masked), any other key ends the entry.
        on("POST", "/api/v1/locations/{loc}/devices/{dev}/security/key", c -> {
            locationOf(c.m.group(1));
            if (!c.m.group(2).equals(String.valueOf(PANEL_ID))) return failed(-4502, "Unknown security device");
            String key = JsonParser.parseString(c.req.body).getAsString();
            if (key.matches("\\d")) keypadEntry.append(key); else keypadEntry.setLength(0);
            return ok();
        });
        on("GET", "/api/v1/locations/{loc}/devices/{dev}/readconsole", c -> {
            locationOf(c.m.group(1));
            if (!c.m.group(2).equals(String.valueOf(PANEL_ID))) return failed(-4502, "Unknown security device");
            boolean armed = partitions[0][1] != DISARMED;
            return ok(o("data", o("code", armed ? "Armed" : "Disarmed - Ready to Arm",
                    "message", "*".repeat(keypadEntry.length()), "status", armed ? 1 : 0)));
        });
        on("GET", "/api/v1/locations/{loc}/devices/{dev}", c -> ok(o("PanelConnectionInfo",
                o("isConnected", true, "networkOfOrigin", "Ethernet"))));
        on("GET", "/api/v1/account/user/current/SecurityStatus", c -> ok(o("lstLocationBasicInfo", a(o("LocationID",
                LOCATION_ID, "LocationName", "Home", "PanelMetadataAndStatus", panelStatus(List.of()))))));
        on("GET", "/api/v1/security/devices/{dev}/omahafeature", c -> ok(o("systemSettings", true, "walkMode", false,
                "badgeEnrollment", false, "chimeBeepVolume", true, "chime", true, "instantArm", true,
                "remoteConfig", true, "omahaSiren", true)));
        on("PUT", "/api/v2/locations/{loc}/devices/{dev}/partitions/arm", c -> arm(c, true));
        on("PUT", "/api/v2/locations/{loc}/devices/{dev}/partitions/disArm", c -> arm(c, false));
        // The custom-arm settings the sensor list asks for before custom arming (the app reads no body from it).
        on("GET", "/api/v2/locations/{loc}/device/{dev}", c -> {
            locationOf(c.m.group(1));
            if (!c.m.group(2).equals(String.valueOf(PANEL_ID))) return failed(-4502, "Unknown security device");
            return ok();
        });
        // Custom arming: the partition (armType, -1 for all) armed with the zones sent bypassed; ArmDelay 1 keeps the entry delay.
        on("POST", "/api/locations/{loc}/SecuritySystem/{dev}/CustomArm", c -> {
            locationOf(c.m.group(1));
            if (!c.m.group(2).equals(String.valueOf(PANEL_ID))) return failed(-4502, "Unknown security device");
            JsonObject body = JsonParser.parseString(c.req.body).getAsJsonObject();
            if (!userCodeOk(body.get("userCode").getAsString())) return failed(-4106, "Invalid user code");
            int partition = body.get("armType").getAsInt();
            boolean delay = body.get("ArmDelay").getAsInt() == 1;
            List<Integer> bypass = new ArrayList<>();
            for (JsonElement z : body.getAsJsonArray("ZonesList")) bypass.add(z.getAsJsonObject().get("ZoneID").getAsInt());
            JsonArray zonesChanged = new JsonArray(), changed = new JsonArray(), pushed = new JsonArray();
            for (int[] p : partitions) {
                if (partition != -1 && p[0] != partition) continue;
                boolean bypassed = false;
                for (int[] z : zones) {
                    if (z[1] != p[0] || !bypass.contains(z[0])) continue;
                    z[2] |= ZONE_BYPASSED;
                    bypassed = true;
                    zonesChanged.add(o("ZoneID", z[0], "ZoneStatus", z[2], "PartitionID", z[1]));
                }
                p[1] = delay ? (bypassed ? 10223 : 10222) : (bypassed ? 10225 : 10224);
                String text = "Armed Custom" + (bypassed ? " Bypass" : "") + (delay ? "" : " Instant");
                changed.add(o("PartitionID", p[0], "ArmingState", p[1]));
                JsonObject e = addEvent(p[0], p[1], text, USERNAME, 1);
                pushed.add(o("EventText", e.get("Event"), "EventType", p[1], "Originator", USERNAME,
                        "RecDateLocal", e.get("RecDateLocal"), "RecDateSuffix", "", "RecDateTimeGMT", e.get("RecDateTimeGMT")));
                lastCommand = text;
            }
            if (changed.size() == 0) return failed(4101, "No such partition");
            sequence++;
            panelReports(() -> {
                zonePush(zonesChanged);
                hubPush("PartitionStatus", o("Partition", changed, "Events", pushed, "LocationID", LOCATION_ID,
                        "DeviceID", PANEL_ID, "LocaleId", 1));
            });
            return ok();
        });
        // Rapid verify: the user confirms the alarm (1) or calls it off (2); the monitoring centre is told by an event.
        on("POST", "/api/v1/locations/{loc}/devices/{dev}/AlarmResponse", c -> {
            locationOf(c.m.group(1));
            JsonObject body = JsonParser.parseString(c.req.body).getAsJsonObject();
            int type = body.get("responseType").getAsInt();
            if (type != 1 && type != 2) return failed(-4502, "Unknown alarm response");
            alarmResponded = true;
            addEvent(1, type == 1 ? 10230 : 10231, type == 1 ? "Alarm verified by user" : "Alarm cancelled by user", USERNAME, 1);
            return ok();
        });
        on("GET", "/api/v2/locations/{loc}/devices/{dev}/partitions/lastCommandState/-1", c -> ok(o("ResultData", lastCommand)));

        // Zones and bypass.
        on("GET", "/api/v1/locations/{loc}/partitions/zones/{list}", c -> {
            locationOf(c.m.group(1));
            return ok(o("ZoneStatus", o("Zones", zoneList(c.req.all("PartitionIds")))));
        });
        on("PUT", "/api/v1/locations/{loc}/devices/{dev}/bypass", c -> {
            if (!userCodeOk(c.req.param("UserCode"))) return failed(-4106, "Invalid user code");
            List<String> ids = c.req.all("ZoneIds");
            JsonArray changed = new JsonArray();
            for (int[] z : zones) {
                if (ids.contains(String.valueOf(z[0]))) {
                    z[2] |= ZONE_BYPASSED;
                    changed.add(o("ZoneID", z[0], "ZoneStatus", z[2], "PartitionID", z[1]));
                    addEvent(z[1], 10300, "Sensor " + zoneNames[z[0] - 1] + " bypassed", USERNAME, 1);
                }
            }
            zonePush(changed);
            return ok(o("ZoneBypassStatus", changed));
        });
        on("PUT", "/api/v2/locations/{loc}/devices/{dev}/clearBypass", c -> {
            JsonObject body = JsonParser.parseString(c.req.body).getAsJsonObject();
            if (!userCodeOk(body.has("userCode") ? body.get("userCode").getAsString() : null)) {
                return failed(-4106, "Invalid user code");
            }
            List<String> parts = new ArrayList<>();
            if (body.has("partitions")) for (JsonElement p : body.getAsJsonArray("partitions")) parts.add(p.getAsString());
            JsonArray changed = new JsonArray();
            for (int[] z : zones) {
                if ((z[2] & ZONE_BYPASSED) != 0 && (parts.isEmpty() || parts.contains(String.valueOf(z[1])))) {
                    z[2] &= ~ZONE_BYPASSED;
                    changed.add(o("ZoneID", z[0], "ZoneStatus", z[2], "PartitionID", z[1]));
                }
            }
            if (changed.size() > 0) addEvent(1, 10301, "Bypass cleared", USERNAME, 1);
            zonePush(changed);
            return ok();
        });

        // Events.
        on("POST", "/api/v1/locations/{loc}/devices/{dev}/Events", c -> {
            int max = Integer.parseInt(def(c.req.param("MaxRecords"), "25"));
            long last = Long.parseLong(def(c.req.param("LastEventIdReceived"), "0"));
            List<String> types = c.req.all("EventTypeFilters");
            List<String> parts = c.req.all("PartitionIds");
            JsonArray page = new JsonArray();
            boolean more = false;
            for (int i = events.size() - 1; i >= 0; i--) {
                JsonObject e = events.get(i);
                if (last > 0 && e.get("EventRecordId").getAsLong() >= last) continue;
                if (!types.isEmpty() && !types.contains(e.get("EventFilterTypeID").getAsString())) continue;
                if (!parts.isEmpty() && !parts.contains(e.get("PartitionID").getAsString())) continue;
                if (page.size() == max) {
                    more = true;
                    break;
                }
                page.add(e);
            }
            return ok(o("Events", page, "HasMore", more));
        });
        on("GET", "/api/v1/locations/{loc}/events", c -> ok(o("EventTypeFilters", a(
                o("EventTypeFilterId", 1, "EventTypeFilterName", "Security"),
                o("EventTypeFilterId", 2, "EventTypeFilterName", "Video"),
                o("EventTypeFilterId", 5, "EventTypeFilterName", "Automation")))));
        on("GET", "/api/v1/locations/{loc}/devices/{dev}/events/unacknowledged", c -> {
            int count = 0;
            for (JsonObject e : events) if (e.get("EventRecordId").getAsLong() > acknowledgedUpTo) count++;
            return ok(o("AwarenessEvent", o("IsUnacknowledged", count > 0, "UnacknowledgedEventsCount", count)));
        });
        on("PUT", "/api/v1/locations/{loc}/devices/{dev}/events/acknowledge", c -> {
            acknowledgedUpTo = nextEventId - 1;
            return ok();
        });
        on("PUT", "/api/v1/locations/{loc}/devices/{dev}/events/{id}/viewed", c -> {
            event(c.id(3)).addProperty("Viewed", 1);
            return ok();
        });
        // A video event's clip: its address, and the file there (a signed address: no sign-in).
        on("GET", "/api/v1/locations/{loc}/events/{id}/url/video", c -> {
            locationOf(c.m.group(1));
            event(c.id(2));
            if (clipsAsPictures) {
                JsonObject frame = o("URL", c.base + "snapshot/api/v1/devices/" + OWN_CAMERA_ID + "/snapshots/" + OWN_CAMERA_ID, "videoType", 2);
                return ok(o("URLs", a(frame, frame, frame)));
            }
            return ok(o("URLs", a(o("URL", c.base + "media/api/v1/locations/" + c.m.group(1) + "/events/" + c.m.group(2)
                    + "/video", "videoType", 1))));
        });
        routes.add(new Route("GET", "/api/v1/locations/{loc}/events/{id}/video", false, c -> {
            event(c.id(2));
            return new Wire.Response(200, Base64.getDecoder().decode(CLIP_MP4), "video/mp4");
        }));
        on("PUT", "/api/v1/events/{id}/state", c -> {
            event(c.id(1)).addProperty("IsLocked", Boolean.parseBoolean(c.req.param("IsMarked")));
            return ok();
        });
        // Dealer dispatch history: each panel event is a signal the monitoring centre received, within the window the
        // app asks for (startDate..endDate, UTC "yyyy-MM-dd HH:mm:ss"), listed after the cursor
        // (lastReceivedEventDateUtc) that the app sends back when polling.
        on("POST", "/api/v2/dealers/locations/{loc}/events", c -> {
            JsonObject body = JsonParser.parseString(def(c.req.body, "{}")).getAsJsonObject();
            String after = body.has("lastReceivedEventDateUtc") && !body.get("lastReceivedEventDateUtc").isJsonNull()
                    ? body.get("lastReceivedEventDateUtc").getAsString() : "";
            String from = body.has("startDate") && !body.get("startDate").isJsonNull() ? body.get("startDate").getAsString() : "";
            String to = body.has("endDate") && !body.get("endDate").isJsonNull() ? body.get("endDate").getAsString() : "";
            JsonArray list = new JsonArray();
            for (JsonObject e : events) {
                String utc = e.get("RecDateTimeGMT").getAsString();
                if (!after.isEmpty() && utc.compareTo(after) <= 0) continue;
                String at = utc.replace('T', ' ');
                if (!from.isEmpty() && at.compareTo(from) < 0 || !to.isEmpty() && at.compareTo(to) > 0) continue;
                list.add(o("eventDate", e.get("RecDateLocal"), "eventDateUtc", utc, "action", e.get("Event"),
                        "comment", "", "signalCode", e.get("EventType").getAsString(), "eventCode", e.get("EventType").getAsString(),
                        "operatorAction", "Signal received", "zoneId", e.get("PartitionID").getAsString(), "zoneDescription", "",
                        "actualAction", e.get("Event"), "eventCodeDescription", e.get("Event"), "eventText", e.get("Event")));
            }
            return ok(o("events", list, "timeSuffix", "", "isApiPolling", false, "pollingIntervalSeconds", 20));
        });

        // The location's locks, as the home page and the doorbell settings list them.
        on("GET", "/api/v1/locations/{loc}/locks", c -> ok(o("lockInfo",
                c.m.group(1).equals(String.valueOf(LOCATION_ID)) ? locks.deepCopy() : new JsonArray())));

        // Cameras.
        on("GET", "/api/v1/locations/{loc}/GetLocationAllCameraListEx", c -> ok(o("AccountAllCameraList", o(
                "CameraList", o("EdiMaxCameras", a(o("DeviceID", CAMERA_ID, "CameraName", "Porch Camera",
                        "MAC", "02:00:00:00:0C:01", "CameraSerialNumber", "SI0000C01", "CameraType", "IPCamera",
                        "DefaultCamera", 1, "FeatureFlags", ""))),
                "DoorBellList", new JsonArray(), "PartnerCameraList", new JsonArray()))));
        on("GET", "/api/v1/locations/{loc}/cameraStatus", c -> ok(o("CameraStatus", o("Statuses",
                a(o("DeviceID", CAMERA_ID, "CameraSerialNumber", "SI0000C01", "OnlineStatus", 1, "SignalStrength", 4,
                        "PrivacyMode", cameraSettings.get("PrivacyMode"), "FirmwareUpgradeStatus", 0, "RebootRequired", 0, "VoDEnabled", true)),
                "PreviousStatuses", new JsonArray()))));

        // The partner camera's own settings (its cloud keeps them; the app reads them by serial number or device id),
        // its live stream address, and its recordings (each adds an event).
        on("GET", "/api/v1/locations/{loc}/partner/{partner}/{camera}/CameraSettings", c -> {
            locationOf(c.m.group(1));
            return ok(o("PartnerCameraSettings", partnerCamera(c.m.group(3)).deepCopy()));
        });
        on("PUT", "/api/v1/locations/{loc}/partner/{partner}/{camera}/CameraSettings", c -> {
            locationOf(c.m.group(1));
            partnerCamera(c.m.group(3));
            if (refuseCameraSettingsSave) {
                refuseCameraSettingsSave = false;
                return failed(-1, "The camera did not answer");
            }
            JsonObject sent = JsonParser.parseString(c.req.body).getAsJsonObject();
            for (String key : sent.keySet()) if (!sent.get(key).isJsonNull()) cameraSettings.add(key, sent.get(key));
            return ok();
        });
        on("GET", "/api/v1/locations/{loc}/partner/{partner}/device/{dev}/CameraLiveStream", c -> {
            locationOf(c.m.group(1));
            partnerCamera(c.m.group(3));
            return ok(o("LiveStreamResponse", o("url", "rtsp://127.0.0.1:" + port() + "/live/" + CAMERA_ID,
                    "token", Long.toHexString(random.nextLong()))));
        });
        on("POST", "/api/v1/locations/{loc}/partner/{partner}/{camera}/RecordCamera", c -> {
            locationOf(c.m.group(1));
            partnerCamera(c.m.group(3));
            addEvent(0, 60003, "Clip recorded on request", USERNAME, 0);
            addClip("Recording", "Clip recorded on request");
            return ok();
        });
        // Recorded clips of the location's cameras (the own-brand camera's): listed newest first, paged by
        // the last id received and narrowed by type, camera and text; counted per day; deleted by their media ids.
        on("POST", "/api/v1/events", c -> {
            JsonObject q = JsonParser.parseString(c.req.body).getAsJsonObject();
            locationOf(q.get("locationId").getAsString());
            List<String> types = strings(q.get("eventTypeIds")), cameras = strings(q.get("Identifiers"));
            String text = q.has("searchText") && !q.get("searchText").isJsonNull() ? q.get("searchText").getAsString() : "";
            String after = q.has("lastEventIdReceived") && !q.get("lastEventIdReceived").isJsonNull()
                    ? q.get("lastEventIdReceived").getAsString() : null;
            int size = q.has("pageSize") ? q.get("pageSize").getAsInt() : 20;
            JsonArray page = new JsonArray();
            boolean more = false;
            for (int i = clips.size() - 1; i >= 0; i--) {
                JsonObject clip = clips.get(i), event = clip.getAsJsonObject("event");
                if (after != null) {
                    if (clip.get("id").getAsString().equals(after)) after = null;
                    continue;
                }
                if (!types.isEmpty() && !types.contains(event.get("typeId").getAsString())) continue;
                if (!cameras.isEmpty() && !cameras.contains(clip.getAsJsonObject("device").get("identifier").getAsString())) continue;
                if (!event.get("description").getAsString().toLowerCase(Locale.US).contains(text.toLowerCase(Locale.US))) continue;
                if (page.size() == size) {
                    more = true;
                    break;
                }
                page.add(clip.deepCopy());
            }
            return new Wire.Response(200, o("data", page, "hasMorePage", more).toString());
        });
        on("POST", "/api/v1/events/eventtypes/count", c -> {
            Map<String, Integer> days = new java.util.TreeMap<>();
            for (JsonObject clip : clips) {
                days.merge(clip.getAsJsonObject("event").get("timeStampGmt").getAsString().substring(0, 10), 1, Integer::sum);
            }
            JsonArray counts = new JsonArray();
            days.forEach((day, n) -> counts.add(o("date", day, "count", n)));
            return new Wire.Response(200, counts.toString());
        });
        on("DELETE", "/api/v1/clips", c -> {
            JsonArray results = new JsonArray();
            for (JsonElement item : JsonParser.parseString(c.req.body).getAsJsonArray()) {
                List<String> ids = strings(item.getAsJsonObject().getAsJsonObject("customInfo").get("mediaId"));
                clips.removeIf(clip -> ids.contains(clip.getAsJsonObject("payload").get("mediaId").getAsString()));
                results.add(o("data", o("onDemandCapturedErrors", new JsonArray())));
            }
            return new Wire.Response(200, results.toString());
        });
        // A clip's media: its address (the media service's), and the file there (a signed address: no sign-in).
        on("GET", "/api/v1/devices/{dev}/clips", c -> {
            for (JsonObject e : events) {
                if (e.get("MediaId").getAsString().equals(c.req.param("id"))) { // a snapshot event's picture
                    return new Wire.Response(200, o("url", c.base + "snapshot/api/v1/devices/" + c.m.group(1) + "/snapshots/"
                            + c.req.param("id"), "eventTimeUtc", e.get("RecDateTimeGMT")).toString());
                }
            }
            JsonObject clip = clip(c.req.param("id"));
            return new Wire.Response(200, o("url", c.base + "clip/api/v1/devices/" + clip.getAsJsonObject("device")
                    .get("identifier").getAsString() + "/clips/" + c.req.param("id"), "eventTimeUtc",
                    clip.getAsJsonObject("event").get("timeStampGmt")).toString());
        });
        routes.add(new Route("GET", "/api/v1/devices/{dev}/clips/{media}", false, c -> {
            clip(c.m.group(2));
            return new Wire.Response(200, Base64.getDecoder().decode(CLIP_MP4), "video/mp4");
        }));
        // A newer device's latest snapshot (the camera list names it by the device's id): the address of its picture and when it was taken.
        on("GET", "/api/v1/devices/{dev}/snapshots", c -> {
            if (!c.m.group(1).equals(String.valueOf(DOORBELL_ID))) ownCamera(c.m.group(1));
            return new Wire.Response(200, o("url", c.base + "snapshot/api/v1/devices/" + c.m.group(1) + "/snapshots/"
                    + c.m.group(1), "eventTimeUtc", snapshotsTaken).toString());
        });
        routes.add(new Route("GET", "/api/v1/devices/{dev}/snapshots/{media}", false, c -> {
            if (c.m.group(2).equals(c.m.group(1)) && (c.m.group(1).equals(String.valueOf(DOORBELL_ID))
                    || c.m.group(1).equals(String.valueOf(OWN_CAMERA_ID)))) {
                return new Wire.Response(200, Base64.getDecoder().decode(SNAPSHOT_JPG), "image/jpeg");
            }
            for (JsonObject e : events) {
                if (e.get("MediaId").getAsString().equals(c.m.group(2))) {
                    return new Wire.Response(200, Base64.getDecoder().decode(SNAPSHOT_JPG), "image/jpeg");
                }
            }
            throw new IllegalArgumentException("Unknown snapshot " + c.m.group(2));
        }));
        on("GET", "/api/v1/users/accept", c -> {
            JsonArray list = new JsonArray();
            acceptances.forEach((name, value) -> list.add(o("name", name, "value", value)));
            return new Wire.Response(200, list.toString());
        });
        on("PUT", "/api/v1/users/accept", c -> {
            for (JsonElement item : JsonParser.parseString(c.req.body).getAsJsonArray()) {
                acceptances.put(item.getAsJsonObject().get("name").getAsString(), item.getAsJsonObject().get("value").getAsString());
            }
            return ok();
        });
        // The location's devices of the newer generations (own-brand cameras, partner doorbells): one own-brand camera
        // and one partner doorbell.
        on("POST", "/api/v1/locations/{loc}/devices", c -> {
            locationOf(c.m.group(1));
            return new Wire.Response(200, a(ownCamera, doorbell).toString());
        });
        // The own-brand camera: what the user may do with it, its configuration, and the operations sent to it (a
        // stream start answers with the stream's signalling address; the camera itself is not rebuilt).
        on("POST", "/api/v1/authorization/users/devices", c -> accessWithNoContent ? new Wire.Response(204, "")
                : new Wire.Response(200, a(o("deviceId", OWN_CAMERA_ID, "allowedFeatures",
                        a(o("operationId", "home.do.startstreaming"), o("operationId", "home.do.clipcapture")))).toString()));
        on("GET", "/api/v1/devices/{dev}/status", c -> {
            ownCamera(c.m.group(1));
            JsonObject status = ownCamera.deepCopy();
            status.addProperty("status", "Registered");
            return new Wire.Response(200, status.toString());
        });
        // A classic doorbell's details, which its live view asks for (and again every ten seconds while it shows).
        on("GET", "/api/v1/locations/{loc}/doorbells/{dev}", c -> {
            locationOf(c.m.group(1));
            if (!c.m.group(2).equals(String.valueOf(CLASSIC_DOORBELL_ID))) throw new IllegalArgumentException("Unknown doorbell");
            return new Wire.Response(200, classicDoorbell.toString());
        });
        on("GET", "/api/v1/devices/{dev}/configurations", c -> {
            if (c.m.group(1).equals(String.valueOf(DOORBELL_ID))) {
                return new Wire.Response(200, doorbellConfiguration.deepCopy().toString());
            }
            ownCamera(c.m.group(1));
            return new Wire.Response(200, ownCameraConfiguration.deepCopy().toString());
        });
        // Snoozed notifications of the location's cameras (the own-brand camera's is snoozed in the seed, with no end).
        on("GET", "/api/v1/snooze/notifications/entityModule/{module}/entity/{loc}", c -> {
            locationOf(c.m.group(2));
            JsonArray list = new JsonArray();
            for (JsonObject snooze : snoozes) list.add(snooze.deepCopy());
            return new Wire.Response(200, list.toString());
        });
        on("POST", "/api/v1/snooze/notifications", c -> {
            JsonArray sent = JsonParser.parseString(c.req.body).getAsJsonArray();
            for (JsonElement item : sent) {
                JsonObject snooze = item.getAsJsonObject();
                snoozes.removeIf(s -> s.get("entityId").equals(snooze.get("entityId")));
                snoozes.add(snooze);
            }
            return new Wire.Response(200, sent.toString());
        });
        on("DELETE", "/api/v1/snooze/notifications", c -> {
            for (JsonElement item : JsonParser.parseString(c.req.body).getAsJsonArray()) {
                snoozes.removeIf(s -> s.get("entityId").equals(item.getAsJsonObject().get("entityId")));
            }
            return new Wire.Response(200, "");
        });
        on("PUT", "/api/v1/devices/{dev}", c -> {
            JsonObject sent = JsonParser.parseString(c.req.body).getAsJsonObject();
            if (c.m.group(1).equals(String.valueOf(DOORBELL_ID))) {
                if (sent.has("name")) {
                    doorbell.add("name", sent.get("name"));
                    doorbellConfiguration.add("name", sent.get("name"));
                }
                return new Wire.Response(200, o("deviceId", DOORBELL_ID, "transactionId",
                        Long.toHexString(random.nextLong()), "data", "").toString());
            }
            ownCamera(c.m.group(1));
            if (sent.has("name")) {
                ownCamera.add("name", sent.get("name"));
                ownCameraConfiguration.add("name", sent.get("name"));
            }
            // Its partition or linked lock, which the device keeps in its custom info (the partition in its configuration too).
            if (sent.has("customInfo") && sent.get("customInfo").isJsonObject()) {
                if (!ownCamera.has("customInfo")) ownCamera.add("customInfo", new JsonObject());
                for (Map.Entry<String, JsonElement> field : sent.getAsJsonObject("customInfo").entrySet()) {
                    ownCamera.getAsJsonObject("customInfo").add(field.getKey(), field.getValue());
                }
                if (sent.getAsJsonObject("customInfo").has("partitionId")) {
                    ownCameraConfiguration.add("partitionId", sent.getAsJsonObject("customInfo").get("partitionId"));
                }
            }
            return new Wire.Response(200, o("deviceId", OWN_CAMERA_ID, "transactionId", Long.toHexString(random.nextLong()),
                    "data", "").toString());
        });
        on("PUT", "/api/v1/devices/{dev}/control", c -> {
            JsonObject sent = JsonParser.parseString(c.req.body).getAsJsonObject();
            // The partner doorbell: the operations sent to it (a stream start answers with its signalling address), its
            // configuration holding the settings they set as the own camera's does.
            if (c.m.group(1).equals(String.valueOf(DOORBELL_ID))) {
                doorbellOperations.add(sent);
                if (CONFIGURATION_OF.containsKey(sent.get("operationId").getAsString())) {
                    doorbellConfiguration.add(CONFIGURATION_OF.get(sent.get("operationId").getAsString()), sent.get("parameters"));
                }
                return new Wire.Response(200, o("transactionId", Long.toHexString(random.nextLong()), "data",
                        o("signedUrl", "wss://127.0.0.1:" + port() + "/signal/" + DOORBELL_ID)).toString());
            }
            ownCamera(c.m.group(1));
            ownCameraOperations.add(sent);
            String operation = sent.get("operationId").getAsString();
            JsonObject parameters = sent.has("parameters") && sent.get("parameters").isJsonObject()
                    ? sent.getAsJsonObject("parameters").deepCopy() : new JsonObject();
            if (operation.equals("home.do.privacy")) {
                ownCameraConfiguration.add("privacy", parameters);
                hubPush2("HOME.DO.PRIVACY", OWN_CAMERA_ID, parameters.deepCopy());
            } else if (CONFIGURATION_OF.containsKey(operation)) {
                // A setting the camera's configuration holds as it was sent (its lights, volumes, sound alert...).
                ownCameraConfiguration.add(CONFIGURATION_OF.get(operation), parameters);
            } else if (operation.equals("home.do.zones")) {
                ownCameraConfiguration.add("zones", parameters.get("zones"));
            } else if (operation.equals("home.do.nightvision")) {
                ownCameraConfiguration.add("nightVision", o("value", parameters.get("nightVision")));
            } else if (operation.equals("home.do.video") || operation.equals("home.do.videoquality")) {
                // Its picture: field of view and orientation, or resolution.
                for (Map.Entry<String, JsonElement> field : parameters.entrySet()) {
                    ownCameraConfiguration.getAsJsonObject("video").add(field.getKey(), field.getValue());
                }
            }
            return new Wire.Response(200, o("transactionId", Long.toHexString(random.nextLong()), "data",
                    o("signedUrl", "wss://127.0.0.1:" + port() + "/signal/" + OWN_CAMERA_ID)).toString());
        });

        // The location's event metadata: its limitations; the panel's events (class 10000), each able to start a scene,
        // with the zones that report opening (10100) and closing (10101: not the motion sensor); the cameras' (20000).
        on("GET", "/api/v1/eventMetaDataV2/locations/{loc}", c -> {
            locationOf(c.m.group(1));
            JsonArray opened = new JsonArray(), closed = new JsonArray();
            for (int[] z : zones) {
                JsonObject zone = o("EventModifierID", z[0], "EventModifierDescription", zoneNames[z[0] - 1], "DeviceID", PANEL_ID);
                opened.add(zone);
                if (z[0] != 3) closed.add(zone.deepCopy());
            }
            JsonArray security = new JsonArray();
            Object[][] types = {{DISARMED, "Disarmed", null}, {ARMED_AWAY, "Armed Away", null}, {ARMED_STAY, "Armed Stay", null},
                    {ARMED_NIGHT, "Armed Night Stay", null}, {SENSOR_ALARM, "Sensor alarm", null},
                    {SENSOR_OPENED, "Sensor opened", opened}, {SENSOR_CLOSED, "Sensor closed", closed}};
            for (Object[] t : types) {
                security.add(o("EventTypeID", t[0], "EventTypeDescription", t[1], "EventTypeCapabilities", CAN_TRIGGER_SCENE,
                        "EventModifierCollection", t[2] != null ? t[2] : new JsonArray()));
            }
            JsonArray camera = a(o("EventTypeID", 20505, "EventTypeDescription", "Motion clip"),
                    o("EventTypeID", 20600, "EventTypeDescription", "Snapshot"));
            return ok(o("LocationLimitations", LOCATION_LIMITATIONS, "EventClassCollection", a(
                    o("EventClassID", 10000, "EventClassDescription", "Security", "EventTypeCollection", security),
                    o("EventClassID", 20000, "EventClassDescription", "Video", "EventTypeCollection", camera))));
        });

        // Scenes: add/edit (SceneID 0 adds), delete, run (adds an event).
        on("GET", "/api/v1/locations/{loc}/scenes", c -> {
            locationOf(c.m.group(1));
            JsonArray list = new JsonArray();
            for (JsonObject s : scenes) list.add(s.deepCopy());
            return ok(o("SceneList", list));
        });
        on("POST", "/api/v1/locations/{loc}/scenes", c -> {
            locationOf(c.m.group(1));
            JsonObject scene = JsonParser.parseString(c.req.body).getAsJsonObject();
            String name = scene.has("SceneName") && !scene.get("SceneName").isJsonNull()
                    ? scene.get("SceneName").getAsString().trim() : "";
            if (name.isEmpty()) return failed(-1, "A scene needs a name.");
            long id = scene.has("SceneID") ? scene.get("SceneID").getAsLong() : 0;
            if (id <= 0) {
                scene.addProperty("SceneID", nextSceneId++);
                scenes.add(scene);
            } else {
                scenes.set(scenes.indexOf(scene(id)), scene);
            }
            return ok();
        });
        on("DELETE", "/api/v1/locations/{loc}/scenes/{scene}", c -> {
            locationOf(c.m.group(1));
            scenes.remove(scene(c.id(2)));
            return ok();
        });
        on("PUT", "/api/v1/locations/{loc}/scenes/{scene}/run", c -> {
            locationOf(c.m.group(1));
            JsonObject scene = scene(c.id(2));
            addEvent(1, SCENE_RUN, "Scene " + scene.get("SceneName").getAsString() + " run", USERNAME, 0);
            return ok();
        });

        // Automation devices of the controller: details, control (state, an event, a hub push), icon, schedule.
        on("GET", "/api/v1/locations/{loc}/devices/{dev}/automation", c -> {
            locationOf(c.m.group(1));
            return ok(o("AutomationData", o("AccountID", 4001, "DeviceID", AUTOMATION_ID, "DeviceSerialNumber", AUTOMATION_ID,
                    "DeviceSerialText", "SI" + AUTOMATION_ID, "SceneCapacity", 20, "DeviceCapacityPerScene", 10,
                    "CommunicationState", true, "AutomationThermostat", thermostats.deepCopy(),
                    "AutomationSwitch", switches.deepCopy(), "AutomationLock", locks.deepCopy())));
        });
        on("GET", "/api/v1/locations/{loc}/relays", c -> new Wire.Response(200, "[]"));
        on("GET", "/api/v1/locations/{loc}/devices/{dev}/(switches|locks|thermostats)/{id}", c -> {
            locationOf(c.m.group(1));
            return ok(automationDevice(c.m.group(3), c.id(4)).deepCopy());
        });
        // A lock's status (online), which a classic doorbell's live view asks for the lock linked to the doorbell.
        on("POST", "/api/v1/locations/{loc}/devices/status", c -> {
            locationOf(c.m.group(1));
            JsonObject lock = automationDevice("locks", JsonParser.parseString(c.req.body).getAsJsonArray().get(0)
                    .getAsJsonObject().get("DeviceID").getAsLong()).deepCopy();
            lock.addProperty("DeviceStatus", 0);
            return ok(o("deviceInfo", o("automationLockInfo", lock)));
        });
        on("PUT", "/api/v1/locations/{loc}/devices/{dev}/(switches|locks|thermostats)", c -> {
            locationOf(c.m.group(1));
            String type = c.m.group(3);
            JsonObject body = JsonParser.parseString(c.req.body).getAsJsonObject();
            JsonArray results = new JsonArray();
            for (JsonElement id : body.getAsJsonArray("DeviceIds")) {
                JsonObject d = automationDevice(type, id.getAsLong());
                String name;
                if (type.equals("switches")) {
                    // the app sends the new state (0 off, 1 on) or a dimmer's level (0-99) as Level
                    int level = body.get("Level").getAsInt();
                    d.addProperty("SwitchState", level > 0 ? 1 : 0);
                    if (d.get("SwitchType").getAsInt() == 2) d.addProperty("SwitchLevel", level);
                    name = d.get("SwitchName").getAsString();
                    hubPush("SwitchStatus", o("Switches", o("DeviceStatus", 0, "SwitchLevel", d.get("SwitchLevel"),
                            "SwitchState", d.get("SwitchState"), "SwitchType", d.get("SwitchType"), "SwitchIndex",
                            d.get("SwitchIndex")), "Events", new JsonArray(), "LocationID", LOCATION_ID, "DeviceID", AUTOMATION_ID));
                    addEvent(0, 10500, name + (level == 0 ? " turned off" : " turned on"), USERNAME, 5);
                } else if (type.equals("locks")) {
                    d.add("LockState", body.get("LockState"));
                    name = d.get("LockName").getAsString();
                    hubPush("LockStatus", o("Locks", o("LockIndex", d.get("LockIndex"), "LockState", d.get("LockState"),
                            "BatteryState", d.get("BatteryState"), "DeviceStatus", 0), "Events", new JsonArray(), "LocationID", LOCATION_ID, "DeviceID", AUTOMATION_ID));
                    addEvent(0, 10600, name + (body.get("LockState").getAsInt() == 1 ? " locked" : " unlocked"), USERNAME, 5);
                } else {
                    for (String k : List.of("HeatSetPoint", "CoolSetPoint", "EnergySaveHeatSetPoint", "EnergySaveCoolSetPoint",
                            "CurrentOpMode", "ThermostatMode", "ThermostatFanMode")) {
                        if (body.has(k)) d.add(k, body.get(k));
                    }
                    // the push names the thermostat by its index, as the app matches it
                    hubPush("ThermostatStatus", o("Thermostats", o("ThermostatID", d.get("ThermostatIndex"), "CurrentOpMode",
                            d.get("CurrentOpMode"), "ThermostatMode", d.get("ThermostatMode"), "ThermostatFanMode",
                            d.get("ThermostatFanMode"), "HeatSetPoint", d.get("HeatSetPoint"), "CoolSetPoint", d.get("CoolSetPoint"),
                            "CurrentTemperture", d.get("CurrentTemperture"), "BatteryState", d.get("BatteryState"), "DeviceStatusID", 0),
                            "Events", new JsonArray(), "LocationID", LOCATION_ID, "DeviceID", AUTOMATION_ID));
                    addEvent(0, 10800, d.get("name").getAsString() + " changed", USERNAME, 5);
                    return ok();
                }
                results.add(o("Id", id, "ResultCode", 0, "ResultData", "Success"));
            }
            return ok(o("AutomationDevices", results));
        });
        on("PUT", "/api/v1/locations/{loc}/devices/{dev}/switches/{id}/icon/{icon}", c -> {
            automationDevice("switches", c.id(3)).addProperty("SwitchIconID", c.id(4));
            return ok();
        });
        on("PUT", "/api/v1/locations/{loc}/devices/{dev}/thermostats/{id}/schedule", c -> {
            automationDevice("thermostats", c.id(3)).addProperty("ScheduleStatus", Integer.parseInt(def(c.req.param("status"), "0")));
            return ok();
        });

        // User, password, settings, notifications.
        on("GET", "/api/v1/account/users/{user}/Type/{type}", c -> {
            JsonArray granted = new JsonArray(); // the panel's partitions, each the user may use
            for (int[] p : partitions) granted.add(o("PartitionId", p[0], "PartitionName", partitionNames[p[0] - 1],
                    "AuthorityLevel", 1, "IsAccessGranted", true));
            return ok(o("UserDetailsEx", o("userID", USER_ID,
                "userName", USERNAME, "LocationList", a(o("locationID", LOCATION_ID, "locationName", "Home",
                        "photoURL", "", "deviceList", a(o("deviceID", PANEL_ID, "deviceName", "Security Panel",
                                "deviceClassID", 1, "panelUserCode", String.valueOf(USER_CODE), "isAccessGranted", true,
                                "partitionAuthorization", granted)))))));
        });
        on("PUT", "/api/v1/account/updatePassword/{old}/{new}/{app}/{ver}", c -> {
            if (!password.equals(c.m.group(1))) return failed(-1, "The current password is incorrect.");
            password = c.m.group(2);
            forceResetPassword = false;
            return ok();
        });
        on("POST", "/api/v1/account/users/{user}", c -> {
            for (Map.Entry<String, List<String>> p : c.req.params.entrySet()) {
                // "MonitoringDefaultValue=1" sets the user's IsMonitoringDefaultValue; the data consents
                // ("Localytics", "AppStoreLogging", "MarketingOptions") set their *EnabledStatus flags
                String k = CONSENTS.getOrDefault(p.getKey(), p.getKey()), v = p.getValue().get(0);
                userFlags.put(k.endsWith("DefaultValue") && !k.startsWith("Is") ? "Is" + k : k,
                        "1".equals(v) || "true".equalsIgnoreCase(v) ? 1 : 0);
            }
            return ok();
        });
        on("GET", "/api/v1/security/devices/{dev}/systemsettings", c -> ok(systemSettings.deepCopy()));
        on("PUT", "/api/v1/security/devices/{dev}/systemsettings", c -> {
            JsonObject body = JsonParser.parseString(c.req.body).getAsJsonObject();
            for (String k : List.of("remoteConfiguration", "instantArming", "sirenVolume", "chime")) {
                if (body.has(k) && !body.get(k).isJsonNull()) systemSettings.add(k, body.get(k));
            }
            return ok();
        });
        // mode 0 is the app's status load (request 30): the key data's value is the push status, its type the e-mail/SMS status
        on("PUT", "/api/v1/pauseAllnotification/pause/{pause}/mode/{mode}", c ->
                ok(o("KeyData", o("Value", pushNotificationStatus, "Type", emailSmsNotificationStatus))));
        on("PUT", "/api/v1/NotificationPause/mode/{mode}/delay/{delay}", c -> {
            // the e-mail/SMS switch sends mode 1 whether it turns them off or on: the status flips, "Key" is the new one
            if (c.m.group(1).equals("1")) emailSmsNotificationStatus = 1 - emailSmsNotificationStatus;
            return ok(o("Key", emailSmsNotificationStatus));
        });
        on("POST", "/api/v1/user/{user}/pushNotificationStatus/{status}/update", c -> {
            pushNotificationStatus = Integer.parseInt(c.m.group(2));
            return ok();
        });
        on("POST", "/api/v1/user/InsertUserMobileDeviceToken", c -> ok(o("AccessToken", newToken())));
        on("POST", "/api/v1/account/submitFeedbackWithRating/userFeedback", c -> {
            feedback.add(JsonParser.parseString(c.req.body).getAsJsonObject());
            return ok();
        });
        // a clip's detection feedback (the types its camera saw in it), kept with the feedback forms
        on("POST", "/api/v1/devices/{dev}/feedback", c -> {
            feedback.add(JsonParser.parseString(c.req.body).getAsJsonObject());
            return ok();
        });
        // log uploads: the activity log (one entry) and the streaming log (a list of entries)
        on("POST", "/api/v1/kibana/logs/activity", c -> {
            logs.add(JsonParser.parseString(c.req.body).getAsJsonObject());
            return ok();
        });
        on("POST", "/api/v1/logs", c -> {
            JsonParser.parseString(c.req.body).getAsJsonArray().forEach(e -> logs.add(e.getAsJsonObject()));
            return ok();
        });

        // Location, geofence, weather.
        on("GET", "/api/v1/locations/{loc}/locationInfo", c -> {
            if (c.m.group(1).equals(String.valueOf(LAKE_HOUSE_ID))) return ok(o("LocationInfo", lakeHouse()));
            JsonObject info = location();
            geofence.entrySet().forEach(e -> info.add(e.getKey(), e.getValue()));
            return ok(o("LocationInfo", info));
        });
        on("GET", "/api/v1/account/users/{user}/locations/{loc}/homeCardEx", c -> ok(o("ItemOrderInfo",
                homeCards.getOrDefault(c.m.group(2), new JsonArray()))));
        on("POST", "/api/v1/account/users/{user}/locations/{loc}/homeCardEx", c -> {
            JsonElement order = JsonParser.parseString(c.req.body).getAsJsonObject().get("ItemOrderInfo");
            if (order != null && order.isJsonArray()) homeCards.put(c.m.group(2), order.getAsJsonArray());
            return ok();
        });
        on("PUT", "/api/v1/locations/{loc}/devices/geofence", c -> {
            locationOf(c.m.group(1));
            geofence = JsonParser.parseString(c.req.body).getAsJsonObject();
            return ok();
        });
        on("GET", "/api/v1/content/locations/{loc}/currentWeatherWithURL", c -> ok(o("WeatherData", weather())));
        on("GET", "/api/v1/content/locations/{loc}/forecastWeatherWithURL", c -> ok(o("WeatherData", weather())));

        // One-time codes (MFA).
        // The account's addresses (id = index + 1); a code checked good makes its address the MFA one and turns OTP on.
        on("GET", "/api/v2/emaillist", c -> ok(o("EmailList", a(o("EmailId", 1, "EmailAddress", EMAILS[0]),
                o("EmailId", 2, "EmailAddress", EMAILS[1])))));
        on("GET", "/api/v2/mfasettings", c -> ok(o("MfaSettings", o("EmailAddress", mfaEmail,
                "IsOTPEnabled", userFlags.getOrDefault("IsOTPEnabled", 0)))));
        on("POST", "/api/v2/generateotp", c -> {
            int id = Integer.parseInt(def(c.req.param("UserEmailId"), "0"));
            if (id < 1 || id > EMAILS.length) return failed(-1, "Unknown e-mail address");
            otpEmail = EMAILS[id - 1];
            otp = String.format("%06d", random.nextInt(1_000_000));
            otpAttempts = 3;
            System.out.println("One-time code for " + otpEmail + ": " + otp);
            return ok();
        });
        on("POST", "/api/v2/validateotp", c -> {
            if (otp != null && otp.equals(c.req.param("OTP"))) {
                otp = null;
                mfaEmail = otpEmail;
                userFlags.put("IsOTPEnabled", 1);
                return ok(o("RemainingAttempts", otpAttempts));
            }
            // A refused code: -7643 asks for another try; the third refusal (-7647) ends the code. The app reads the
            // count of refused tries from "RemainingAttempts" (3 with -7647 is "this was your last attempt").
            otpAttempts = Math.max(0, otpAttempts - 1);
            if (otpAttempts == 0) otp = null;
            return new Wire.Response(200, o("ResultCode", otpAttempts == 0 ? -7647 : -7643, "ResultData",
                    "The code is not valid.", "RemainingAttempts", 3 - otpAttempts).toString());
        });
    }

    // ---- sign-in ----

    private Wire.Response token(Wire.Request req, String grant) {
        Long user = null;
        if ("password".equals(grant)) {
            if (USERNAME.equalsIgnoreCase(req.param("username")) && password.equals(req.param("password"))) user = USER_ID;
        } else if ("refresh_token".equals(grant)) {
            user = refreshTokens.remove(def(req.param("refresh_token"), ""));
        }
        if (user == null) {
            return new Wire.Response(400, o("error", "invalid_grant", "error_description",
                    "password".equals(grant) ? "The user name or password is incorrect." : "The refresh token is not valid.").toString());
        }
        String access = newToken(), refresh = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        return new Wire.Response(200, o("access_token", access, "refresh_token", refresh, "token_type", "bearer",
                "expires_in", "3599", "IsOTPSupported", "true", "IsOTPEnabled", String.valueOf(userFlags.getOrDefault("IsOTPEnabled", 0) == 1)).toString());
    }

    /** A JWT-shaped token whose middle part is base64url JSON with the user's claims. */
    private String newToken() {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String claims = o("UserID", USER_ID, "UserName", USERNAME, "LocationID", LOCATION_ID,
                "exp", System.currentTimeMillis() / 1000 + 3599, "jti", Long.toHexString(random.nextLong())).toString();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes()) + "."
                + b64.encodeToString(claims.getBytes()) + "." + Long.toHexString(random.nextLong());
    }

    private JsonObject userInfo() {
        JsonObject u = o("UserID", USER_ID, "UserName", USERNAME, "FirstName", "Alex", "LastName", "Home",
                "TimeFormatID", 1, "DateFormatID", 1, "PushNotificationStatus", pushNotificationStatus,
                "UserPreferences", o("TimeFormatID", 1, "DateFormatID", 1));
        userFlags.forEach(u::addProperty);
        u.addProperty("ForceResetPassword", forceResetPassword);
        return u;
    }

    private JsonObject location() {
        return o("LocationID", LOCATION_ID, "LocationName", "Home", "SecurityDeviceID", PANEL_ID,
                "SecuritySystemPanelDeviceID", PANEL_ID, "AccountId", 4001, "TimeZoneId", 1, "PhotoURL", "",
                "SecuritySystemAlias", "Security System", "TemperatureUnits", "F", "LocationModuleFlags",
                MODULE_FLAGS + locationFlags + homeCardUpdated(LOCATION_ID), "StreetNumber", "1", "StreetName", "Main Street",
                "City", "Springfield", "PostalCode", "00001", "CountryID", 1, "StateID", 1, "DeviceList", a(
                        panel(device(PANEL_ID, "Security Panel", 1)), device(CAMERA_ID, "Porch Camera", 9),
                        device(AUTOMATION_ID, "Automation Controller", 3)));
    }

    private JsonObject lakeHouse() {
        return o("LocationID", LAKE_HOUSE_ID, "LocationName", "Lake House", "AccountId", 4001, "TimeZoneId", 1, "PhotoURL", "",
                "TemperatureUnits", "F", "LocationModuleFlags", "weatherUpdate=1" + homeCardUpdated(LAKE_HOUSE_ID), "City", "Lakeside",
                "PostalCode", "00002", "CountryID", 1, "StateID", 1, "DeviceList", new JsonArray());
    }

    /** The flag telling when the server last changed the location's home cards: until the app saves its own order. */
    private String homeCardUpdated(long locationId) {
        return homeCards.containsKey(String.valueOf(locationId)) ? "" : ",HomeCardUpdatedTimestamp=" + homeCardsSetUp;
    }

    /** The panel can be put on Wi-Fi over Bluetooth. */
    private JsonObject panel(JsonObject device) {
        device.addProperty("DeviceFlags", "EnableBLEMode=1,PartitionCount=" + partitions.length + panelFlags);
        return device;
    }

    private static JsonObject device(long id, String name, int deviceClass) {
        return o("DeviceID", id, "DeviceName", name, "DeviceClassID", deviceClass, "DeviceSerialNumber",
                "SI" + id, "DeviceFlags", "");
    }

    /** Accepts the location id, or the panel's device id that the partition status call puts there. */
    private static void locationOf(String id) {
        if (!id.equals(String.valueOf(LOCATION_ID)) && !id.equals(String.valueOf(PANEL_ID))) {
            throw new IllegalArgumentException("Unknown location " + id);
        }
    }

    // ---- panel ----

    private Wire.Response panel(String location, List<String> partitionIds) {
        locationOf(location);
        return ok(o("PanelMetadataAndStatus", panelStatus(partitionIds), "IsAlarmResponded", alarmResponded, "IsCoverTampered", false));
    }

    private JsonObject panelStatus(List<String> partitionIds) {
        JsonArray parts = new JsonArray();
        for (int i = 0; i < partitions.length; i++) {
            int[] p = partitions[i];
            if (!partitionIds.isEmpty() && !partitionIds.contains(String.valueOf(p[0]))) continue;
            parts.add(o("PartitionID", p[0], "PartitionName", partitionNames[i], "ArmingState", p[1],
                    "PartitionArmingState", p[1], "IsStayArmed", p[1] == ARMED_STAY || p[1] == ARMED_NIGHT,
                    "IsFireEnabled", false, "IsInWalkTest", walkTest, "IsLocked", false, "AlarmTriggerTime", alarmTriggerTimes[i]));
        }
        return o("Partitions", parts, "Zones", zoneList(partitionIds), "LastUpdatedTimestampTicks",
                System.currentTimeMillis() * 10_000 + 621_355_968_000_000_000L, "ConfigurationSequenceNumber", sequence,
                "IsInACLoss", false, "IsInLowBattery", false, "IsInRfJam", false, "IsInBatteryMissing", false,
                "IsEntryDelayEnabled", true, "SyncSecDeviceFlag", false, "PromptForImportSecuritySettings", false);
    }

    private JsonArray zoneList(List<String> partitionIds) {
        JsonArray list = new JsonArray();
        for (int[] z : zones) {
            if (!partitionIds.isEmpty() && !partitionIds.contains(String.valueOf(z[1]))) continue;
            list.add(o("ZoneID", z[0], "ZoneTypeID", z[0] == 3 ? 3 : 1, "ZoneDescription", zoneNames[z[0] - 1],
                    "ZoneStatus", z[2], "PartitionID", z[1], "IsBypassed", (z[2] & ZONE_BYPASSED) != 0,
                    "IsFaulted", (z[2] & ZONE_FAULTED) != 0, "IsInAlarm", (z[2] & ZONE_ALARM) != 0, "IsLowBattery", false, "IsTampered", false,
                    "AlarmTriggerTime", zoneTriggerTimes[z[0] - 1], "IsInTrouble", false, "CanBeBypassed", 1, "DeviceType", 0, "Batterylevel", 100, "Signalstrength", 5,
                    // the sensor's details: serial number, device type (0 door, 2 motion), loop, response type
                    "zoneAdditionalInfo", o("SensorSerialNumber", "SN-00" + z[0], "DeviceType", z[0] == 3 ? 2 : 0,
                            "LoopNumber", "1", "ResponseType", z[0] == 3 ? "4" : "1", "ChimeState", "1", "AlarmReportState", "1")));
        }
        return list;
    }

    private boolean userCodeOk(String code) {
        return code == null || code.equals("-1") || code.equals(String.valueOf(USER_CODE));
    }

    /** Arm or disarm the partitions sent: state, an event each, and a PartitionStatus push on the hub. */
    private Wire.Response arm(Call c, boolean arm) {
        locationOf(c.m.group(1));
        if (!c.m.group(2).equals(String.valueOf(PANEL_ID))) return failed(-4502, "Unknown security device");
        if (!userCodeOk(c.req.param("userCode"))) return failed(-4106, "Invalid user code");
        int mode = Integer.parseInt(def(c.req.param("armType"), "0"));
        int state = !arm ? DISARMED : mode == 1 || mode == 2 ? ARMED_STAY : mode == 4 || mode == 6 ? ARMED_NIGHT : ARMED_AWAY;
        String text = !arm ? "Disarmed" : state == ARMED_STAY ? "Armed Stay" : state == ARMED_NIGHT ? "Armed Night Stay" : "Armed Away";
        List<String> ids = c.req.all("partitions");
        JsonArray changed = new JsonArray(), pushed = new JsonArray(), zonesChanged = new JsonArray();
        for (int[] p : partitions) {
            if (!ids.isEmpty() && !ids.contains(String.valueOf(p[0]))) continue;
            p[1] = state;
            alarmTriggerTimes[p[0] - 1] = "";
            if (!arm) alarmResponded = false;
            // a disarm ends the partition's alarm: its sensors are restored and their bypasses cleared (and pushed)
            if (!arm) for (int[] z : zones) {
                if (z[1] != p[0] || (z[2] & (ZONE_ALARM | ZONE_FAULTED | ZONE_BYPASSED)) == 0) continue;
                z[2] &= ~(ZONE_ALARM | ZONE_FAULTED | ZONE_BYPASSED);
                zoneTriggerTimes[z[0] - 1] = "";
                zonesChanged.add(o("ZoneID", z[0], "ZoneStatus", z[2], "PartitionID", z[1]));
            }
            changed.add(o("PartitionID", p[0], "ArmingState", state));
            JsonObject e = addEvent(p[0], state, text, USERNAME, 1);
            pushed.add(o("EventText", e.get("Event"), "EventType", state, "Originator", USERNAME,
                    "RecDateLocal", e.get("RecDateLocal"), "RecDateSuffix", "", "RecDateTimeGMT", e.get("RecDateTimeGMT")));
        }
        if (changed.size() == 0) return failed(4101, "No such partition");
        sequence++;
        lastCommand = text;
        panelReports(() -> {
            hubPush("PartitionStatus", o("Partition", changed, "Events", pushed, "LocationID", LOCATION_ID,
                    "DeviceID", PANEL_ID, "LocaleId", 1));
            zonePush(zonesChanged);
        });
        return ok(o("ResultData", text));
    }

    // ---- events ----

    private JsonObject addEvent(int partition, int type, String text, String originator, int filterClass) {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        JsonObject e = o("EventRecordId", nextEventId++, "EventType", type, "Event", text, "Originator", originator,
                "Viewed", 0, "Notice", "", "Notes", "", "HasNotes", false, "IsLocked", false, "IsHidden", false,
                "RecDateTimeGMT", now.format(ISO), "RecDateLocal", now.format(LOCAL),
                "RecDateSuffix", "", "FilterClass", filterClass, "DeviceId", PANEL_ID, "EventFilterTypeID", filterClass,
                "MediaId", "", "PartitionID", partition);
        events.add(e);
        return e;
    }

    /** The seed's partner camera, named by its serial number or device id. */
    private JsonObject partnerCamera(String id) {
        if (!id.equalsIgnoreCase("SI0000C01") && !id.equals(String.valueOf(CAMERA_ID))) {
            throw new IllegalArgumentException("Unknown camera " + id);
        }
        return cameraSettings;
    }

    /** A clip the partner camera recorded now, as the clips service lists it. */
    private JsonObject addClip(String type, String description) {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        String id = "clip-" + (clips.size() + 1) + "-" + Long.toHexString(random.nextLong() & 0xffffffL);
        JsonObject clip = o("id", id,
                "locationId", LOCATION_ID, "device", o("id", OWN_CAMERA_ID, "identifier", "UC0000C04",
                        "deviceType", "home.dt.unicorn", "deviceName", ownCamera.get("name").getAsString()),
                "entity", o("entityId", String.valueOf(OWN_CAMERA_ID), "entityModuleId", "1"),
                "event", o("description", description, "isHidden", false, "isLocked", false, "originator", USERNAME,
                        "timeStampGmt", now.format(ISO), "timeStampLocal", now.format(ISO), "timeZone", "UTC",
                        "type", type, "typeId", "CLIPREADY"), "payload", o("mediaId", id));
        clips.add(clip);
        return clip;
    }

    /** The location's scenes, in list order. */
    public synchronized List<JsonObject> scenes() {
        return new ArrayList<>(scenes);
    }

    /** A recorded clip, named by its media id. */
    private JsonObject clip(String mediaId) {
        for (JsonObject clip : clips) if (clip.getAsJsonObject("payload").get("mediaId").getAsString().equals(mediaId)) return clip;
        throw new IllegalArgumentException("Unknown clip " + mediaId);
    }

    /** The clips the location's cameras recorded, oldest first. */
    public synchronized List<JsonObject> clips() {
        return new ArrayList<>(clips);
    }

    private static List<String> strings(JsonElement list) {
        List<String> out = new ArrayList<>();
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) out.add(e.getAsString());
        return out;
    }

    private void ownCamera(String id) {
        if (!id.equals(String.valueOf(OWN_CAMERA_ID))) throw new IllegalArgumentException("Unknown device " + id);
    }

    /** The own-brand camera's name as the server holds it. */
    public synchronized String ownCameraName() {
        return ownCamera.get("name").getAsString();
    }

    /** The own-brand camera's configuration as the server holds it. */
    public synchronized JsonObject ownCameraConfiguration() {
        return ownCameraConfiguration.deepCopy();
    }

    /** The snoozed notifications the server holds. */
    public synchronized List<JsonObject> snoozes() {
        return new ArrayList<>(snoozes);
    }

    /** The operations the app sent to the own-brand camera, oldest first. */
    public synchronized List<JsonObject> ownCameraOperations() {
        return new ArrayList<>(ownCameraOperations);
    }

    /** The partner doorbell's name as the server holds it. */
    public synchronized String doorbellName() {
        return doorbell.get("name").getAsString();
    }

    /** The operations sent to the partner doorbell, in order. */
    public synchronized List<JsonObject> doorbellOperations() {
        return new ArrayList<>(doorbellOperations);
    }

    /** The partner camera's settings as the app left them. */
    public synchronized JsonObject cameraSettings() {
        return cameraSettings.deepCopy();
    }

    private JsonObject scene(long id) {
        for (JsonObject s : scenes) if (s.get("SceneID").getAsLong() == id) return s;
        throw new IllegalArgumentException("Unknown scene " + id);
    }

    private JsonObject automationDevice(String type, long id) {
        JsonArray list = type.equals("switches") ? switches : type.equals("locks") ? locks : thermostats;
        String key = type.equals("switches") ? "SwitchID" : type.equals("locks") ? "LockID" : "ThermostatID";
        for (JsonElement d : list) if (d.getAsJsonObject().get(key).getAsLong() == id) return d.getAsJsonObject();
        throw new IllegalArgumentException("Unknown device " + id);
    }

    private JsonObject event(long id) {
        for (JsonObject e : events) if (e.get("EventRecordId").getAsLong() == id) return e;
        throw new IllegalArgumentException("Unknown event " + id);
    }

    private static JsonObject weather() {
        return o("Unit", 0, "Time", LocalDateTime.now(ZoneOffset.UTC).format(ISO),
                "CurrentWeather", o("Temperature", 68.0, "Humidity", "40", "ApparentTemperature", 67, "WeatherIcon", 1,
                        "WeatherText", "Sunny"),
                "ForecastWeatherList", a(o("Date", "Today", "DayCode", "Mon", "LowTemperature", 55, "HighTemperature", 70,
                        "WeatherIcon", 1, "WeatherText", "Sunny")));
    }

    // ---- hub: SignalR JSON hub protocol, records ending in 0x1E ----

    private void hubMessage(Socket s, String text) throws IOException {
        for (String record : text.split(String.valueOf(RS))) {
            if (record.isBlank()) continue;
            JsonObject m = JsonParser.parseString(record).getAsJsonObject();
            if (m.has("protocol")) {
                // handshake: JSON protocol only
                hubSend(s, "json".equals(m.get("protocol").getAsString()) ? "{}" : "{\"error\":\"Only the JSON protocol is served.\"}");
                continue;
            }
            int type = m.get("type").getAsInt();
            if (type == 7) {
                // the client is stopping: its WebSocket close frame follows
                hubSubscribers.remove(s);
                return;
            }
            if (type != 1) continue;
            String target = m.get("target").getAsString();
            JsonArray args = m.getAsJsonArray("arguments");
            if ("Subscribe".equalsIgnoreCase(target) && args.size() > 1) hubSubscribers.put(s, args.get(1).getAsString());
            if ("UnSubscribe".equalsIgnoreCase(target)) hubSubscribers.remove(s);
            if (m.has("invocationId")) hubSend(s, o("type", 3, "invocationId", m.get("invocationId")).toString());
        }
    }

    private void hubSend(Socket s, String record) {
        try {
            Wire.sendText(s, record + RS);
        } catch (IOException e) {
            hubSubscribers.remove(s);
        }
    }

    /**
     * The panel reports a command's outcome a moment after the command's reply: the hub push goes out then (4 s, as the
     * app's own demo data pushes it; the security card reads a push within 3 s of its command as not yet the outcome).
     */
    private void panelReports(Runnable push) {
        pinger.schedule(() -> {
            synchronized (this) {
                push.run();
            }
        }, 4, TimeUnit.SECONDS);
    }

    private void hubPush(String objectType, JsonObject value) {
        String message = o("Version", "1.0", "ObjectType", objectType, "ObjectValue", value).toString();
        String record = o("type", 1, "target", "BroadCastMessage", "arguments", a(message)).toString();
        hubSubscribers.forEach((s, location) -> {
            if (location.equals(String.valueOf(LOCATION_ID))) hubSend(s, record);
        });
    }

    /** A hub message of the 2.0 form (TypeId and Payload), as the panel's test-mode replies come. */
    private void hubPush2(String typeId, JsonObject payload) {
        hubPush2(typeId, PANEL_ID, payload);
    }

    private void hubPush2(String typeId, long entityId, JsonObject payload) {
        String message = o("Version", "2.0", "TypeId", typeId, "ParentTypeId", typeId, "EntityInfo", o("EntityClass",
                "Device", "EntityId", entityId, "EntityModuleId", 1), "Payload", payload, "MessageId",
                Long.toHexString(random.nextLong()), "PublishTime", LocalDateTime.now(ZoneOffset.UTC).format(ISO)).toString();
        String record = o("type", 1, "target", "BroadCastMessage", "arguments", a(message)).toString();
        hubSubscribers.forEach((s, location) -> {
            if (location.equals(String.valueOf(LOCATION_ID))) hubSend(s, record);
        });
    }

    private void zonePush(JsonArray zonesChanged) {
        if (zonesChanged.size() > 0) {
            hubPush("ZoneStatus", o("Zones", zonesChanged, "LocationID", LOCATION_ID, "DeviceID", PANEL_ID, "Events", new JsonArray()));
        }
    }

    // ---- JSON helpers ----

    private static String def(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(json(i));
        return a;
    }

    private static JsonElement json(Object v) {
        return v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }
}
