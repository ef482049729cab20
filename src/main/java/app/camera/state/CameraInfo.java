/*
 * Read and write contract for one camera's state. It covers identity and access data (token,
 * serial, model, URLs, name), status flags, audio and recording, stream settings, geometry and
 * crop, configuration objects, volumes, load state, a flag map and image tuning. It declares no
 * behaviour itself; implementers decide how reset and refresh change these values.
 */
package app.camera.state;

import com.caldeto.tc2.video.model.camera.CameraConfiguration;
import com.caldeto.tc2.video.model.camera.CropDetails;
import com.caldeto.tc2.video.model.camera.GeometryDetails;
import com.caldeto.tc2.video.model.camera.Volumes;
import com.caldeto.tc2.video.model.device.DeviceConfiguration;

import app.camera.model.NotificationSettings;
import app.video.layout.WidgetSize;

import java.util.HashMap;

public interface CameraInfo {

    void reset();

    void refresh();

    String getToken();

    void setToken(final String token);

    String getModel();

    String getSerial();

    void setSerial(final String serial);

    String getUrl();

    String getDescription();

    String getName();

    void setName(final String name);

    long getLastUpdate();

    void setTimestamp(long timestamp);

    NotificationSettings getNotificationSettings();

    boolean isSnoozed();

    void setSnoozed(final boolean snoozed);

    boolean isEnabled();

    boolean isSupported();

    boolean isFavorite();

    void setFavorite(final boolean isFav);

    boolean isHidden();

    boolean isOnline();

    boolean isActive();

    void setLabel(String label);

    void setLocation(String location);

    int getPriority();


    boolean isMotionEnabled();

    boolean isPlaying();

    boolean isAudioOn();

    void setMuted(final boolean isMuted);

    void setAudioEnabled(final boolean enabled);

    boolean isRecording();
    boolean isRecordingCapable();


    String getStreamUrl();
    void setStreamUrl(final String userType);

    boolean isPtz();
    boolean isCropped();
    boolean isLive();
    boolean isDoorbell();
    boolean isHd();

    GeometryDetails getGeometry();
    void setGeometry(GeometryDetails geometry);

    CropDetails getCrop();


    void setLocked(boolean isLocked);

    CameraConfiguration getConfiguration();

    DeviceConfiguration getDeviceConfiguration();


    WidgetSize getStreamType();
    void setStreamType(final WidgetSize widgetSize);


    Volumes getVolumes();
    void setVolumes(final Volumes volumes);


    LoadState getLoadState();
    void setLoadState(final LoadState state);


    int getBitrate();

    String getChannelName();


    /**
     * getFlags and setStatusMap both work on a String-to-Boolean HashMap; whether the setter
     * replaces the map that getFlags returns is left to the implementer.
     */
    HashMap<String, Boolean> getFlags();
    void setStatusMap(final HashMap<String, Boolean> flagMap);


    int getRetryCount();

    /**
     * adjustBrightness and adjustContrast take a delta and return an int; the interface fixes
     * neither the allowed range nor whether the result is the new level.
     */
    int adjustBrightness(final int delta);

    int adjustContrast(final int delta);

    void setBrightnessLevel(final int level);
}
