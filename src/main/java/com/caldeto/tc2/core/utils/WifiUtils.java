package com.caldeto.tc2.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.cache.CommonCache;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Wi-Fi network utilities for SkyBell camera communication.
 */
public final class WifiUtils
{

    public static final int UNSET = 0;

    /**
     * Retrieves the current Wi-Fi SSID name.
     *
     * @param ctx the application context
     * @return the current SSID name, or {@code null} if no connection info is available
     */
    public static String getCurrentSsid(Context ctx)
    {
        // Uses the application context for the Wi-Fi service so an Activity context is not kept
        // alive through it.
        final WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        Objects.requireNonNull(wifiManager);
        final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // getSSID returns plain names wrapped in double quotes.
        return connectionInfo != null ? connectionInfo.getSSID() : null;
    }

    /**
     * Checks whether the current Wi-Fi network is a SkyBell camera network.
     *
     * @param ctx the application context
     * @return {@code true} if the current SSID matches "Skybell" (case-insensitive), {@code false} otherwise
     */
    public static boolean isSkybellNetwork(Context ctx)
    {
        String currentSsid = WifiUtils.getCurrentSsid(ctx);
        // "Skybell*" means "Skybel" followed by any number of "l", so "skybel" matches too. find()
        // matches anywhere in the name. A null SSID throws NullPointerException in matcher().
        Pattern pattern = Pattern.compile("Skybell*", Pattern.CASE_INSENSITIVE);
        return pattern.matcher(currentSsid).find();
    }

    /**
     * Checks whether the device is connected to a Wi-Fi network.
     *
     * @param ctx the application context
     * @return {@code true} if connected to Wi-Fi, {@code false} otherwise
     */
    public static boolean isWifiConnected(Context ctx)
    {
        ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        Objects.requireNonNull(connManager);
        final NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        networkInfo.isConnected();
        return networkInfo.isConnected();
    }

    /**
     * Removes all saved SkyBell networks, disables the other saved networks and
     * reconnects to the saved network whose SSID matches the cached one.
     * Does nothing when no SSID is cached.
     *
     * @param ctx the application context
     */
    public static void connectToSavedNetwork(Context ctx)
    {
        final CommonCache model = CommonCache.getInstance();
        // Compared with WifiConfiguration.SSID, so the cached value must have the same quoted
        // form.
        final String lastSsid = model.lastLocationId;

        Pattern pattern = Pattern.compile("Skybell*", Pattern.CASE_INSENSITIVE);
        if (lastSsid != null)
        {
            final WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Objects.requireNonNull(wifiManager);
            wifiManager.setWifiEnabled(true);
            List<WifiConfiguration> networkList = wifiManager.getConfiguredNetworks();
            // A null list skips everything, including the disconnect.
            if (networkList != null)
            {
                wifiManager.disconnect();
                // The loop stops at the cached network. Saved networks listed after it keep their
                // state, and SkyBell networks after it are not removed.
                for (WifiConfiguration wifiConfig : networkList)
                {
                    if (pattern.matcher(wifiConfig.SSID).find())
                    {
                        wifiManager.disableNetwork(wifiConfig.networkId);
                        wifiManager.removeNetwork(wifiConfig.networkId); //remove Skybell saved networks
                    }
                    else
                    {
                        // An empty cached SSID matches nothing, so every non-SkyBell network is
                        // disabled.
                        if (!lastSsid.isEmpty() && lastSsid.equals(wifiConfig.SSID))
                        {
                            wifiManager.updateNetwork(wifiConfig);
                            wifiManager.saveConfiguration();
                            // Passing true to enableNetwork disables all other networks while
                            // connecting to this one.
                            wifiManager.enableNetwork(wifiConfig.networkId, true);
                            wifiManager.reconnect();

                            break;
                        }
                        else
                        {
                            wifiManager.disableNetwork(wifiConfig.networkId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes all SkyBell networks from the saved Wi-Fi list,
     * then turns Wi-Fi off and on again.
     *
     * @param ctx the application context
     */
    public static void forgetSkybellNetworks(Context ctx)
    {
        final CommonCache model = CommonCache.getInstance();
        final String lastSsid = model.lastLocationId;

        Pattern pattern = Pattern.compile("Skybell*", Pattern.CASE_INSENSITIVE);

        final WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        Objects.requireNonNull(wifiManager);
        wifiManager.setWifiEnabled(true);
        List<WifiConfiguration> networkList = wifiManager.getConfiguredNetworks();
        if (networkList != null)
        {
            wifiManager.disconnect();
            for (WifiConfiguration wifiConfig : networkList)
            {
                if (pattern.matcher(wifiConfig.SSID).find())
                {
                    wifiManager.disableNetwork(wifiConfig.networkId);
                    wifiManager.removeNetwork(wifiConfig.networkId); //remove Skybell saved networks
                }
            }

            // Wi-Fi is toggled only when the saved-network list was available.
            wifiManager.setWifiEnabled(false);
            wifiManager.setWifiEnabled(true);
        }
    }

}
