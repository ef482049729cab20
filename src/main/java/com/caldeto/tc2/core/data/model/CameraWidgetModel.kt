package com.caldeto.tc2.core.data.model

import com.caldeto.tc2.video.model.camera.ICamera

import app.homecard.DeviceType

/**
 * Widget model holding camera data.
 *
 *
 * It extends [BaseWidgetModel] and puts the camera data as a UI model.
 */
class CameraWidgetModel(val cameraData: ICamera, deviceId: Long, sortOrder: Int) :
    BaseWidgetModel(DeviceType.CAMERA, false, deviceId, sortOrder)
