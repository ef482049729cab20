/*
 * Dialog listener for EdimaxWifiPasswordFragment. Confirming dismisses the dialog and sends the
 * user back to WIFI_SETUP, while cancelling does nothing, not even dismissing.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.content.DialogInterface;
import android.os.Parcel;

class EdimaxWifiPasswordFragment$1
  implements com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment.OkCancelListener
{
public final EdimaxWifiPasswordFragment fragment;
public EdimaxWifiPasswordFragment$1(EdimaxWifiPasswordFragment fragment)
    {
       this.fragment = fragment;
    }
    @Override
    public void onConfirm(DialogInterface dialog) 
    {
        dialog.dismiss();
        fragment.navigateTo("WIFI_SETUP");
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void onCancel2(DialogInterface dialog)
    {
    }

    /**
     * The Parcelable methods write nothing, so a restored copy of this listener would not carry
     * its fragment.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
    }
}
