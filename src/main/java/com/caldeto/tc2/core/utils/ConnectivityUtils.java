/*
 * Checks the state of the device's current network and, on a connectivity change, drives the
 * no-internet screen of one registered activity. isHighSpeedNetwork reads the legacy NetworkInfo,
 * and hasValidatedInternet reads NetworkCapabilities. updateConnectivityState stores the validated
 * result in NetworkCoroutine.forceMaintenance and passes it to notifyConnectivityChanged with the
 * delay turned on. The shared state is the static activeActivity, which BaseActivity sets in
 * onCreate and onResume and may clear in onPause. It must hold a BaseActivity, because it is cast
 * to one, and the delayed work lives in that activity's handler and handlerTask fields.
 */
package com.caldeto.tc2.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.caldeto.tc2.core.view.BaseActivity;

import java.util.Objects;

import app.network.NetworkCoroutine;

public final class ConnectivityUtils {

    /**
     * Holds one listener at a time, so the activity that registered last receives every
     * notification.
     */
    public static ConnectivityListener activeActivity;

    public static boolean isHighSpeedNetwork(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; requireNonNull throws
        // NullPointerException if the service is unavailable.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        Objects.requireNonNull(connectivityManager);
        // A null result means there is no default network, which falls through to false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            int type = activeNetworkInfo.getType();
            int subtype = activeNetworkInfo.getSubtype();
            // Any non-mobile connection counts only if it is Wi-Fi; on mobile only LTE counts
            if (type != ConnectivityManager.TYPE_MOBILE) {
                return type == ConnectivityManager.TYPE_WIFI;
            }
            // For example, a mobile network with subtype NETWORK_TYPE_LTE returns true, while any
            // other mobile subtype returns false.
            return subtype == TelephonyManager.NETWORK_TYPE_LTE;
        }
        return false;
    }

    /**
     * Returns true only when a context is given, an active network exists, its capabilities can be
     * read, and they include both INTERNET and VALIDATED. A network that is connected but not
     * validated by the system therefore gives false.
     */
    public static boolean hasValidatedInternet(Context context) {
        NetworkCapabilities networkCapabilities;
        if (context != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null && ((networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)) != null) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                return true;
            }
        }
        return false;
    }

    public static void updateConnectivityState(Context context) {
        // The flag is written before the notification, so shared code sees the new state first;
        // passing true for useDelay means a loss of connection schedules the screen instead of
        // opening it at once.
        NetworkCoroutine.forceMaintenance = hasValidatedInternet(context);
        notifyConnectivityChanged(NetworkCoroutine.forceMaintenance, true);
    }

    /**
     * Does nothing when there is no listener or when the activity refuses network dialogs. With
     * useDelay false it opens the screen immediately, whatever isConnected says. Otherwise a loss
     * posts the opening for 5000 ms later, and a regain cancels it. For example, a loss at 0 s
     * followed by a regain at 3 s means the screen never opens; with no regain it opens at 5 s.
     */
    public static void notifyConnectivityChanged(boolean isConnected, boolean useDelay) {
        ConnectivityListener connectivityListener = activeActivity;
        if (connectivityListener != null) {
            BaseActivity lifecycleCallbacks = (BaseActivity) connectivityListener;
            lifecycleCallbacks.toString();
            if (lifecycleCallbacks.allowsNetworkDialogs()) {
                if (!useDelay) {
                    lifecycleCallbacks.openNoInternetScreen();
                    return;
                }
                // The handler and task are created once for each activity; BaseActivity.onDestroy
                // removes the task and drops the handler, and the next delayed call recreates
                // them.
                if (lifecycleCallbacks.handler == null) {
                    lifecycleCallbacks.handler = new Handler(Looper.getMainLooper());
                    lifecycleCallbacks.handlerTask = lifecycleCallbacks::openNoInternetScreen;
                }
                if (isConnected) {
                    // removeCallbacks drops every pending copy of the task, so one connected
                    // notification cancels all the openings queued by earlier losses.
                    lifecycleCallbacks.handler.removeCallbacks(lifecycleCallbacks.handlerTask);
                    // The broadcast goes through LocalBroadcastManager, so only receivers
                    // registered with it inside this process receive it.
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(lifecycleCallbacks).sendBroadcast(new Intent("honeweyll.hts.com.ACTION_CONNECTIVITY_CHANGED"));
                    return;
                }
                // Each loss notification posts one more copy of the task; several losses within 5
                // s lead to several runs unless a connected notification comes first.
                lifecycleCallbacks.handler.postDelayed(
                        lifecycleCallbacks.handlerTask, 5000L);
            }
        }
    }

    /**
     * A marker interface with no methods; BaseActivity implements it so that it can be stored in
     * activeActivity.
     */
    public interface ConnectivityListener {
    }
}
