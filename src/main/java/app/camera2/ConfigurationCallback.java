/*
 * Receives per-device feature restrictions and stores, on each matching UnicornCamera, a map of
 * allowed features built by CamerasManager.collectDeviceIds. A camera is looked up first in the
 * list given at construction and then through CamerasManager.findCameraById. The optional
 * onComplete function runs on the message, success and failure paths, so callers can continue
 * whether or not restrictions arrived.
 */
package app.camera2;

import app.camera.model.AccessOperation;
import app.camera.model.DeviceRestrictions;

import apierror.ApiFailedException;

import callback.RetryCallback;

import com.caldeto.tc2.video.model.camera.ICamera;
import com.caldeto.tc2.video.model.camera.UnicornCamera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfigurationCallback extends RetryCallback<ArrayList<DeviceRestrictions>> {
    public final List<ICamera> cameras;

    public final Function0<Unit> onComplete;

    public ConfigurationCallback(Function0<Unit> func, ArrayList<ICamera> cameras, int minDelay) {
        super(minDelay);
        this.onComplete = func;
        this.cameras = cameras;
    }

    @Override
    public final void onMessage(String message) {
        CamerasManager manager = CamerasManager.instance;
        Function0<Unit> func = this.onComplete;
        if (func != null) {
            func.invoke();
        }
    }

    @Override // callback.RetryCallback
    public void onSuccess(ArrayList<DeviceRestrictions> listResponse) {
        CamerasManager manager = CamerasManager.instance;
        new com.google.gson.Gson().toJson(listResponse);
        // A null response (a 204) has no restrictions to copy; onComplete still runs, as on the
        // message and failure paths.
        if (listResponse != null) {
            for (DeviceRestrictions deviceRestrictions : listResponse) {
                // This is a linear search for the first camera whose device id equals the
                // restriction's id. It costs one pass over the list for each restriction.
                Iterator<ICamera> it = this.cameras.iterator();
                Object match = null;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    if (((ICamera) next).getDeviceId() == deviceRestrictions.getDeviceId()) {
                        match = next;
                        break;
                    }
                }
                ICamera iCamera = (ICamera) match;
                if (iCamera == null) {
                    // Falls back to the manager's own lookup when the camera is not in this
                    // callback's list.
                    iCamera = CamerasManager.instance.findCameraById(deviceRestrictions.getDeviceId());
                }
                UnicornCamera unicornCamera = iCamera instanceof UnicornCamera ? (UnicornCamera) iCamera : null;
                // Each restriction gets a fresh map, so a camera's map is replaced rather than
                // merged. If the same device id appears twice in the response, the later entry
                // wins.
                HashMap<String, Boolean> dMap = new HashMap();
                for (AccessOperation accessOperation : deviceRestrictions.getAllowedFeatures()) {
                    CamerasManager.instance.getClass();
                    CamerasManager.collectDeviceIds(accessOperation, dMap);
                }
                // A restriction whose camera is not a UnicornCamera, or that no lookup finds, is
                // built and then dropped.
                if (unicornCamera != null) {
                    unicornCamera.deviceAllowedFeaturesMap = dMap;
                }
            }
        }
        // Runs only after every restriction has been applied, so onComplete sees the updated maps.
        Function0<Unit> func = this.onComplete;
        if (func != null) {
            func.invoke();
        }
    }

    @Override
    public final void onFailure(ApiFailedException e) {
        Function0<Unit> func = this.onComplete;
        if (func != null) {
            func.invoke();
        }
        CamerasManager manager = CamerasManager.instance;
    }
}
