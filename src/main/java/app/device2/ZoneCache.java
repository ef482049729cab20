/*
 * Holds a loaded flag, a list of device settings, and zone info lists keyed by integer.
 */
package app.device2;

import android.util.SparseArray;

import com.caldeto.tc2.home.data.model.response.ZoneInfo;

import java.util.ArrayList;

public final class ZoneCache {
    public boolean loaded;
    public ArrayList<DeviceSettings> zones;
    public SparseArray<ArrayList<ZoneInfo>> zonesByGroup;
}
