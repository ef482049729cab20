package app.camera.setup2

/**
 * Indoor help opened from the camera preview after set-up: the light status guide, whose next and
 * back return to the screen named by NEXT_SCREEN_ID (the camera preview).
 */
class SetupSuccessPreviewStep : IndoorLightStatusFragment()
