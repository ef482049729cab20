package com.caldeto.tc2.scenes.view

import android.content.DialogInterface

/**
 * Click listener that clears the confirm dialog flag of [vm]
 */
class FlagResetClickListener(private val vm: SceneViewModel) : DialogInterface.OnClickListener {
    /**
     * Any button, whatever which is, clears the flag.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        vm.isConfirmDialogShowing = false
    }
}
