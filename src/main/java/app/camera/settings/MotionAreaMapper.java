/*
 * Writes on-screen motion zones back into a camera setting's motion areas, dividing each rectangle
 * by the display scale to get camera units.
 */
package app.camera.settings;

import android.util.SparseArray;

import com.caldeto.tc2.video.camera.data.model.response.MotionArea;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;

import app.camera.motion.MotionFrameBase;

import zones.MotionSensitivityZone;

import app.camera.settings.view.MotionSettingsStore;

public final class MotionAreaMapper implements MotionFrameBase {

    public MotionSettingsStore view;

    public static void applyZones(SparseArray<MotionSensitivityZone> zoneSparseArray, PartnerCameraSetting partnerSetting, float scaleX, float scaleY) {
        MotionSensitivityZone sensitivityZone;
        MotionArea area;
        // Zones are fetched by key equal to the loop index and paired with the area at that list
        // position, so keys must be 0 to size-1. Example: left 300, right 500, scaleX 2.0 give x
        // 150 and width 100.
        for (int index = 0; index < zoneSparseArray.size(); index++) {
            sensitivityZone = zoneSparseArray.get(index);
            area = partnerSetting.getMotionAreas().get(index);
            area.setX((int) ((double) sensitivityZone.getRect().left / scaleX));
            area.setY((int) ((double) sensitivityZone.getRect().top / scaleY));
            area.setHeight((int) (((double) sensitivityZone.getRect().bottom - sensitivityZone.getRect().top) / scaleY));
            area.setWidth((int) (((double) sensitivityZone.getRect().right - sensitivityZone.getRect().left) / scaleX));
        }
    }
}
