package com.caldeto.tc2.scenes.view

/**
 * State of a scene screen that outlives a rotation: whether its confirm dialog is up.
 */
interface SceneViewModel {
    var isConfirmDialogShowing: Boolean
}
