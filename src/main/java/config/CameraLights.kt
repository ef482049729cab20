package config

/**
 * The camera's light switches (status LED, ring LED) as the doorbell light settings set them: the
 * camera model's LED settings.
 */
typealias CameraLights = app.camera.model.LedSettings
