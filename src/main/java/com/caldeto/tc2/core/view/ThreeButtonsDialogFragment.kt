/*
 * Shows a dialog with a title, a message, a positive button, a neutral text button and a close
 * icon, taking their texts from the arguments bundle. Every button dismisses the refreshDialog
 * stored on the callback, which must be a BaseFragment, and resets its refreshStatusDialogShown
 * flag. After that, the positive button sends an ApiKeyRequest through RequestManager when a
 * session id exists, and the neutral button opens help through HelpLauncher. show swaps out any
 * earlier fragment under a fixed tag instead of using the tag passed in.
 */
package com.caldeto.tc2.core.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.cache.CommonCache
import com.caldeto.tc2.R
import com.caldeto.tc2.customviews.TCTextView
import app.subscription.RequestManager
import app.cardbrand.HelpLauncher
import location.LocationsCache
import app.homecard.PartitionDataManager
import location.GeofenceSync
import app.request3.ApiKeyRequest

class ThreeButtonsDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * onClick casts this to BaseFragment, so any other implementation throws ClassCastException;
     * when it is null, clicks do nothing.
     */
    var callback: FragmentCallbacks? = null

    /**
     * Removes a fragment already added under the fixed tag and adds this one in the same
     * transaction, so only one copy is attached. An IllegalStateException from commit, for example
     * after state has been saved, is caught, and the dialog is then not shown.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try {
            val fragmentTransaction = fragmentManager.beginTransaction()
            val prev = fragmentManager.findFragmentByTag("show_panel_ refresh_security_status_dialog")
            if (prev != null) {
                fragmentTransaction.remove(prev)
            }
            fragmentTransaction.add(this, "show_panel_ refresh_security_status_dialog")
            fragmentTransaction.commit()
        } catch (ex: IllegalStateException) {
            ex.toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ret = inflater.inflate(R.layout.fragment_three_buttons_dialog, container)
        val args = arguments
        // A null arguments bundle makes each !! throw, so arguments must be set before the view is
        // created; absent keys fall back to empty strings.
        val title = args?.getString("DIALOG_TITLE", "")!!
        val message = args?.getString("DIALOG_MESSAGE", "")!!
        val positiveButtonText = args?.getString("POSITIVE_BUTTON_TEXT", "")!!
        val neutralButtonText = args?.getString("NEUTRAL_BUTTON_TEXT", "")!!
        val negativeButtonText = args?.getString("NEGATIVE_BUTTON_TEXT", "")!!

        ret.findViewById<TCTextView>(R.id.dialog_title).setValidText(title)
        ret.findViewById<TCTextView>(R.id.dialog_message).setValidText(message)

        val positiveButton = ret.findViewById<Button>(R.id.positive_button)
        // The neutral action is a TCTextView rather than a Button, so its text goes through
        // setValidText like the title and message.
        val neutralButton = ret.findViewById<TCTextView>(R.id.neutral_button)
        val closeButton = ret.findViewById<ImageView>(R.id.dialog_close)

        positiveButton.text = positiveButtonText
        neutralButton.setValidText(neutralButtonText)

        positiveButton.setOnClickListener(this)
        neutralButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)

        return ret
    }
    /**
     * Dispatches on the clicked view id. Every branch first dismisses and clears
     * baseFragment.refreshDialog and sets refreshStatusDialogShown to false.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.positive_button -> {
                callback?.let {
                    val baseFragment = it as BaseFragment
                    baseFragment.refreshDialog?.let { dialog ->
                        dialog.dismiss()
                        baseFragment.refreshDialog = null
                    }
                    baseFragment.refreshStatusDialogShown = false
                    // With a null session id, the let block returns before the request, but only
                    // after the dialog state has already been reset above.
                    val sessionId = CommonCache.getInstance().sessionId
                    LocationsCache.getSelectedLocationId()
                    // the refresh request needs an active session
                    if (sessionId == null) return@let
                    RequestManager.makeRequest(
                        ApiKeyRequest(128),
                        PartitionDataManager.getInstance(), baseFragment)
                }
            }

            R.id.neutral_button -> {
                callback?.let {
                    val baseFragment = it as BaseFragment
                    baseFragment.refreshDialog?.let { dialog ->
                        dialog.dismiss()
                        baseFragment.refreshDialog = null
                    }
                    baseFragment.refreshStatusDialogShown = false
                    val activity = baseFragment.activity
                    GeofenceSync.isEmeaLocation()
                    // Passes the fragment's activity, which is null if the fragment is detached,
                    // to HelpLauncher along with the fixed id.
                    HelpLauncher.launch(activity, "359")
                }
            }

            // Close only resets the dialog state; it sends no request and opens nothing.
            R.id.dialog_close -> {
                callback?.let {
                    val baseFragment = it as BaseFragment
                    baseFragment.refreshDialog?.let { dialog ->
                        dialog.dismiss()
                        baseFragment.refreshDialog = null
                    }
                    baseFragment.refreshStatusDialogShown = false
                }
            }
        }
    }
}
