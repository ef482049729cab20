package edimaxsettings;

import com.caldeto.tc2.video.camera.data.model.response.CameraStatusInfo;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;

import java.util.ArrayList;

/**
 * The partner camera settings screen (EdimaxSettingsActivity) as its pages see it: it holds the
 * camera's working setting, the backup the save compares against and the snapshot, opens the pages
 * and finishes with the result. The pages call some of these under their own names; those are the
 * default methods below, each handing on to the host's method.
 */
public interface EdimaxSettingsCallbacks {

    void finishWithResult();

    void finishWithListPosition(int listPosition);

    void addCameraStatusList(ArrayList<CameraStatusInfo> statuses);

    void setCameraSettings(PartnerCameraSetting settings);

    PartnerCameraSetting getCameraSettings();

    void setBackupSettings(PartnerCameraSetting settings);

    PartnerCameraSetting getBackupSettings();

    void setByteArray(byte[] snapshot);

    byte[] getByteArray();

    /** Opens the page with this index (9999 name, 10000 information, 10003-10012 the features). */
    void onPageSelected(int index);

    /** Shows the loaded setting in the page beside the list (two-pane layout). */
    void showDetailFragment();

    /** Rebuilds the list beside the page from the current setting (two-pane layout). */
    void refreshSettingsView();

    void notifySettingsUpdated();

    void applySettingsChange();

    /** Two-pane: refreshes the list; single pane: goes back to it. */
    void onBackRequested();

    void navigateBack();

    default void setPartnerCameraSetting(PartnerCameraSetting settings) {
        setCameraSettings(settings);
    }

    default void saveCameraSetting(PartnerCameraSetting settings) {
        setCameraSettings(settings);
    }

    default void saveSettings(PartnerCameraSetting settings) {
        setCameraSettings(settings);
    }

    default PartnerCameraSetting getPartnerCameraSetting() {
        return getCameraSettings();
    }

    default PartnerCameraSetting getCameraSetting() {
        return getCameraSettings();
    }

    default void setSavedCameraSetting(PartnerCameraSetting settings) {
        setBackupSettings(settings);
    }

    default PartnerCameraSetting getSavedCameraSetting() {
        return getBackupSettings();
    }

    default void onStatusesReceived(ArrayList<CameraStatusInfo> statuses) {
        addCameraStatusList(statuses);
    }

    default void setSnapshot(byte[] snapshot) {
        setByteArray(snapshot);
    }

    default byte[] getSnapshot() {
        return getByteArray();
    }

    default void openSettingsScreen(int index) {
        onPageSelected(index);
    }

    /** The motion detection page opens a detection area page (10007-10010). */
    default void trackEvent(int index) {
        onPageSelected(index);
    }

    default void onCameraSettingsLoaded() {
        showDetailFragment();
    }

    /** The list saved the changed setting on leaving: the screen closes with it. */
    default void onCameraSettingsSaved() {
        finishWithResult();
    }

    /** The motion detection page saved its setting on leaving: the screen closes with it. */
    default void onSaveComplete() {
        finishWithResult();
    }

    /** The camera was removed: the screen closes with its list position. */
    default void onCameraDeleted(int listPosition) {
        finishWithListPosition(listPosition);
    }

    default void commit() {
        applySettingsChange();
    }

    default void notifyMotionUpdated() {
        applySettingsChange();
    }

    default void onVideoQualityChanged() {
        refreshSettingsView();
    }

    default void onCameraNameSaved() {
        onBackRequested();
    }
}
