/*
 * Stand-in for the partner camera SDK's com.edimax.honlivesdk.UIDdata (no registry serves the
 * SDK): a request that names only the device.
 */
package com.edimax.honlivesdk;

public class UIDdata {
    public String devid;

    public static UIDdata createNewUIDdata(String devid) {
        UIDdata data = new UIDdata();
        data.devid = devid;
        return data;
    }
}
