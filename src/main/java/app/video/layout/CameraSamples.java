/*
 * Static builders that assemble default-valued camera objects of five kinds, plus the Device they
 * share. Text fields get empty strings, ids get -1 or 0, and connection state is Offline. Each
 * camera method follows the same path: a Device, a Camera with an empty thumbnail, a Wi-Fi
 * configuration with zero signal strength and a default audio and video stream set, a CameraType
 * partner tag, and then a type-specific wrapper. createDefaultDevice supplies the device for every
 * camera builder except createEdiMaxCamera, which repeats its steps inline. The methods share no
 * state, so they can be called in any order.
 */
package app.video.layout;

import com.caldeto.tc2.video.model.camera.AVStreamConfiguration;
import com.caldeto.tc2.video.model.camera.Camera;
import com.caldeto.tc2.video.model.camera.CameraConfiguration;
import com.caldeto.tc2.video.model.camera.DoorBell;
import com.caldeto.tc2.video.model.camera.EdiMaxCamera;
import com.caldeto.tc2.video.model.camera.SkybellGen5Doorbell;
import com.caldeto.tc2.video.model.camera.StreamAudio;
import com.caldeto.tc2.video.model.camera.StreamVideo;
import com.caldeto.tc2.video.model.camera.TCCamera;
import com.caldeto.tc2.video.model.camera.Thumbnail;
import com.caldeto.tc2.video.model.camera.UnicornCamera;
import com.caldeto.tc2.video.model.device.Device;
import com.caldeto.tc2.video.model.device.DeviceConfiguration;
import com.caldeto.tc2.video.model.device.Firmware;
import com.caldeto.tc2.video.model.device.NetworkInfo;
import com.caldeto.tc2.video.model.device.Partner;
import com.caldeto.tc2.video.model.device.WiFi;
import com.caldeto.tc2.ellefen.data.model.Avatar;

public final class CameraSamples {
    /**
     * Every string the device gets is empty, its id is -1 and its configuration is Offline with
     * empty firmware fields. Each call returns a new instance.
     */
    public static Device createDefaultDevice() {
        Device.DeviceBuilder deviceBuilder = new Device.DeviceBuilder();
        deviceBuilder.name = "";
        deviceBuilder.serialNumber = "";
        // The id is -1 here, while createEdiMaxCamera gives its own device 0.
        deviceBuilder.id = -1;
        deviceBuilder.ipAddress = "";
        Partner.PartnerBuilder partnerBuilder = new Partner.PartnerBuilder();
        partnerBuilder.partnerId = "";
        deviceBuilder.partner = partnerBuilder.build();
        deviceBuilder.model = "";
        DeviceConfiguration.DeviceConfigurationBuilder deviceConfigurationBuilder = new DeviceConfiguration.DeviceConfigurationBuilder();
        Firmware.FirmwareBuilder firmwareBuilder = new Firmware.FirmwareBuilder();
        firmwareBuilder.version = "";
        firmwareBuilder.filename = "";
        deviceConfigurationBuilder.firmware = firmwareBuilder.build();
        // Devices start Offline; none of these builders marks a device Online.
        deviceConfigurationBuilder.connectionState = ConnectionState.Offline;
        deviceBuilder.configuration = deviceConfigurationBuilder.build();
        return deviceBuilder.build();
    }

    /**
     * Only the TC camera gets a NetworkInfo on its Wi-Fi builder; the other builders leave the
     * network unset.
     */
    public static TCCamera createTcCamera() {
        Camera.Builder cameraBuilder = new Camera.Builder();
        cameraBuilder.device = createDefaultDevice();
        cameraBuilder.cameraThumbnail = new Thumbnail.ThumbnailBuilder().build();
        CameraConfiguration.Builder cameraConfigurationBuilder = new CameraConfiguration.Builder();
        WiFi.WiFiBuilder wiFiBuilder = new WiFi.WiFiBuilder();
        wiFiBuilder.signalStrength = 0;
        // Five empty strings, false and three nulls, so the last three fields stay null.
        wiFiBuilder.network = new NetworkInfo("", "", "", "", "", false, null, null, null);
        cameraConfigurationBuilder.wifi = wiFiBuilder.build();
        cameraBuilder.configuration = cameraConfigurationBuilder.build();
        AVStreamConfiguration.Builder aVStreamConfigurationBuilder = new AVStreamConfiguration.Builder();
        aVStreamConfigurationBuilder.incomingAudio = new StreamAudio.Builder().build();
        aVStreamConfigurationBuilder.outgoingAudio = new StreamAudio.Builder().build();
        // The video stream comes from StreamVideo.Factory.createDefault(), while both audio
        // streams are built empty from fresh builders.
        aVStreamConfigurationBuilder.video = StreamVideo.Factory.createDefault();
        cameraBuilder.avStreamConfiguration = aVStreamConfigurationBuilder.build();
        // Each builder sets a different CameraType here, which tells the otherwise identical
        // Camera objects apart.
        cameraBuilder.partner = CameraType.tc;
        // TCCamera wraps the built Camera through its constructor rather than a builder.
        return new TCCamera(cameraBuilder.build());
    }

    /**
     * Builds its device inline instead of calling createDefaultDevice. The id is 0 and no
     * ipAddress is assigned; the other device fields match the default device.
     */
    public static EdiMaxCamera createEdiMaxCamera() {
        Device.DeviceBuilder deviceBuilder = new Device.DeviceBuilder();
        deviceBuilder.name = "";
        deviceBuilder.serialNumber = "";
        deviceBuilder.id = 0;
        Partner.PartnerBuilder partnerBuilder = new Partner.PartnerBuilder();
        partnerBuilder.partnerId = "";
        deviceBuilder.partner = partnerBuilder.build();
        deviceBuilder.model = "";
        DeviceConfiguration.DeviceConfigurationBuilder deviceConfigurationBuilder = new DeviceConfiguration.DeviceConfigurationBuilder();
        Firmware.FirmwareBuilder firmwareBuilder = new Firmware.FirmwareBuilder();
        firmwareBuilder.version = "";
        firmwareBuilder.filename = "";
        deviceConfigurationBuilder.firmware = firmwareBuilder.build();
        deviceConfigurationBuilder.connectionState = ConnectionState.Offline;
        deviceBuilder.configuration = deviceConfigurationBuilder.build();
        Device build = deviceBuilder.build();
        Camera.Builder cameraBuilder = new Camera.Builder();
        cameraBuilder.device = build;
        cameraBuilder.cameraThumbnail = new Thumbnail.ThumbnailBuilder().build();
        CameraConfiguration.Builder cameraConfigurationBuilder = new CameraConfiguration.Builder();
        WiFi.WiFiBuilder wiFiBuilder = new WiFi.WiFiBuilder();
        wiFiBuilder.signalStrength = 0;
        cameraConfigurationBuilder.wifi = wiFiBuilder.build();
        cameraBuilder.configuration = cameraConfigurationBuilder.build();
        AVStreamConfiguration.Builder aVStreamConfigurationBuilder = new AVStreamConfiguration.Builder();
        aVStreamConfigurationBuilder.incomingAudio = new StreamAudio.Builder().build();
        aVStreamConfigurationBuilder.outgoingAudio = new StreamAudio.Builder().build();
        aVStreamConfigurationBuilder.video = StreamVideo.Factory.createDefault();
        cameraBuilder.avStreamConfiguration = aVStreamConfigurationBuilder.build();
        cameraBuilder.partner = CameraType.ediMax;
        // The EdiMax wrapper has its own builder, which holds the Camera tagged ediMax.
        EdiMaxCamera.EdiMaxCameraBuilder ediMaxBuilder = new EdiMaxCamera.EdiMaxCameraBuilder();
        ediMaxBuilder.camera = cameraBuilder.build();
        return ediMaxBuilder.build();
    }

    /**
     * Wraps a Camera tagged xavi in a UnicornCamera, passing null for the two middle arguments.
     */
    public static UnicornCamera createUnicornCamera() {
        Camera.Builder cameraBuilder = new Camera.Builder();
        cameraBuilder.device = createDefaultDevice();
        cameraBuilder.cameraThumbnail = new Thumbnail.ThumbnailBuilder().build();
        CameraConfiguration.Builder cameraConfigurationBuilder = new CameraConfiguration.Builder();
        WiFi.WiFiBuilder wiFiBuilder = new WiFi.WiFiBuilder();
        wiFiBuilder.signalStrength = 0;
        cameraConfigurationBuilder.wifi = wiFiBuilder.build();
        cameraBuilder.configuration = cameraConfigurationBuilder.build();
        AVStreamConfiguration.Builder aVStreamConfigurationBuilder = new AVStreamConfiguration.Builder();
        aVStreamConfigurationBuilder.incomingAudio = new StreamAudio.Builder().build();
        aVStreamConfigurationBuilder.outgoingAudio = new StreamAudio.Builder().build();
        aVStreamConfigurationBuilder.video = StreamVideo.Factory.createDefault();
        cameraBuilder.avStreamConfiguration = aVStreamConfigurationBuilder.build();
        cameraBuilder.partner = CameraType.xavi;
        Camera build = cameraBuilder.build();
        UnicornCamera.CameraSlot unicornBuilder = new UnicornCamera.CameraSlot();
        unicornBuilder.camera = build;
        // The last argument is the slot's index field, which this method never sets.
        return new UnicornCamera(build, null, null, unicornBuilder.index);
    }

    /**
     * Builds a DoorBell around a Camera tagged skyBell. It has an empty avatar, mode and owner id
     * of -1, an empty partition id and migration state, and lastUpdated of 0.
     */
    public static DoorBell createSkybellDoorbell() {
        Camera.Builder cameraBuilder = new Camera.Builder();
        cameraBuilder.device = createDefaultDevice();
        cameraBuilder.cameraThumbnail = new Thumbnail.ThumbnailBuilder().build();
        CameraConfiguration.Builder cameraConfigurationBuilder = new CameraConfiguration.Builder();
        WiFi.WiFiBuilder wiFiBuilder = new WiFi.WiFiBuilder();
        wiFiBuilder.signalStrength = 0;
        cameraConfigurationBuilder.wifi = wiFiBuilder.build();
        cameraBuilder.configuration = cameraConfigurationBuilder.build();
        AVStreamConfiguration.Builder aVStreamConfigurationBuilder = new AVStreamConfiguration.Builder();
        aVStreamConfigurationBuilder.incomingAudio = new StreamAudio.Builder().build();
        aVStreamConfigurationBuilder.outgoingAudio = new StreamAudio.Builder().build();
        aVStreamConfigurationBuilder.video = StreamVideo.Factory.createDefault();
        cameraBuilder.avStreamConfiguration = aVStreamConfigurationBuilder.build();
        cameraBuilder.partner = CameraType.skyBell;
        Camera build = cameraBuilder.build();
        DoorBell.DoorBellBuilder doorBellBuilder = new DoorBell.DoorBellBuilder();
        // The Avatar gets two empty strings.
        doorBellBuilder.avatar = new Avatar("", "");
        doorBellBuilder.mode = -1;
        doorBellBuilder.ownerId = -1L;
        doorBellBuilder.partitionId = "";
        doorBellBuilder.camera = build;
        // Migration state goes through a setter, unlike the other doorbell fields, which are
        // assigned directly.
        doorBellBuilder.setMigrationState("");
        doorBellBuilder.lastUpdated = 0L;
        return doorBellBuilder.build();
    }

    /**
     * Sets the same fields as createSkybellDoorbell, except migration state and lastUpdated, which
     * are left unset; the camera is tagged skybell_gen5.
     */
    public static SkybellGen5Doorbell createSkybellGen5Doorbell() {
        Camera.Builder cameraBuilder = new Camera.Builder();
        cameraBuilder.device = createDefaultDevice();
        cameraBuilder.cameraThumbnail = new Thumbnail.ThumbnailBuilder().build();
        CameraConfiguration.Builder cameraConfigurationBuilder = new CameraConfiguration.Builder();
        WiFi.WiFiBuilder wiFiBuilder = new WiFi.WiFiBuilder();
        wiFiBuilder.signalStrength = 0;
        cameraConfigurationBuilder.wifi = wiFiBuilder.build();
        cameraBuilder.configuration = cameraConfigurationBuilder.build();
        AVStreamConfiguration.Builder aVStreamConfigurationBuilder = new AVStreamConfiguration.Builder();
        aVStreamConfigurationBuilder.incomingAudio = new StreamAudio.Builder().build();
        aVStreamConfigurationBuilder.outgoingAudio = new StreamAudio.Builder().build();
        aVStreamConfigurationBuilder.video = StreamVideo.Factory.createDefault();
        cameraBuilder.avStreamConfiguration = aVStreamConfigurationBuilder.build();
        cameraBuilder.partner = CameraType.skybell_gen5;
        Camera build = cameraBuilder.build();
        SkybellGen5Doorbell.Builder builder = new SkybellGen5Doorbell.Builder();
        builder.avatar = new Avatar("", "");
        builder.mode = -1;
        builder.ownerId = -1L;
        builder.partitionId = "";
        builder.camera = build;
        // This builder is finished with buildSkybell(), not build().
        return builder.buildSkybell();
    }
}
