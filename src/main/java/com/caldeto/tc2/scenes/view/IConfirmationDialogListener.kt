package com.caldeto.tc2.scenes.view

/** The two buttons of a confirmation shown through [app.dialog.ConfirmationDialogHelper]. */
interface IConfirmationDialogListener {
    fun onPositiveButtonClick()

    fun onNegativeButtonClick()
}
