/*
 * Dialog listener for EdimaxWifiSetupFragment. Confirming only dismisses the dialog, while
 * cancelling dismisses it and then connects to the network that is selected in the fragment.
 */
package com.caldeto.tc2.video.edimax.enrollment.view;

import android.content.DialogInterface;
import android.os.Parcel;

import com.caldeto.tc2.R;

class EdimaxWifiSetupFragment$1
  implements com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment.OkCancelListener
{
public final EdimaxWifiSetupFragment fragment;

public EdimaxWifiSetupFragment$1(EdimaxWifiSetupFragment listFragment)
    {
    fragment = listFragment;
   }
    
	@Override
	public void onConfirm( DialogInterface dialog ) 
    {
        dialog.dismiss();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void onCancel2(DialogInterface dialog) 
    {
        dialog.dismiss();
        // An index of -1 means nothing is selected. Together with the null check, this keeps
        // networks.get from running without a valid choice. An index past the list's end is not
        // checked here.
        if (fragment.selectedIndex == -1 || fragment.networks == null) 
        {
            return;
        }
        // Progress is shown before connectToNetwork is called, so the user sees feedback while the
        // connection is made.
        fragment.showProgress(fragment.getString(R.string.connecting_to_server));
        fragment.connectToNetwork((fragment.networks).get(fragment.selectedIndex));
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
    }
}
