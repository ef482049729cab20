package com.caldeto.tc2.scenes.view

import androidx.lifecycle.ViewModel

/**
 * State of the scene screens that outlives a rotation: whether the confirm dialog is up.
 */
class SceneViewModel : ViewModel() {
    var isConfirmDialogShowing = false
}
