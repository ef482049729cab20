package app.scene.edit

/**
 * Presenter of the device settings step: it describes what starts the scene above the settings.
 */
class SceneDeviceSettingsPresenter {
    val summaryBuilder = SceneDescriptionBuilder
}
