package com.caldeto.tc2.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldeto.tc2.core.utils.ConnectivityUtils;

/**
 * Told by the system when the network connection changes; hands the new state to the screen in
 * front (see {@link ConnectivityUtils#updateConnectivityState}), which opens the no-internet
 * screen when the connection stays down and closes it when it comes back.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityUtils.updateConnectivityState(context);
    }
}
