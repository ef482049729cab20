package com.caldeto.tc2.core.webview.view

import android.content.DialogInterface

/**
 * The image chooser was closed without a choice: the page's file request is answered with none,
 * so that it can ask again.
 */
class ChooserCancelListener(private val fragment: WebViewFragment2) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        fragment.filePathCallback?.onReceiveValue(null)
        fragment.filePathCallback = null
    }
}
