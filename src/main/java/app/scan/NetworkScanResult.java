/*
 * Holds a scanned device name; toString starts with NetworkScanResult{deviceName=' and passes the
 * name and the closing '} to SdkHelpers.appendTwoStrings.
 */
package app.scan;

import unnamed.SdkHelpers;

public final class NetworkScanResult {
    public String deviceName;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NetworkScanResult{deviceName='");
        return SdkHelpers.appendTwoStrings(sb, this.deviceName, "'}");
    }
}
