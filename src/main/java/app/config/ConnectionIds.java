/*
 * Builds, once at class load, three public lists of integer ids and a map from network type names
 * to integers. The lists are raw ArrayLists holding Integer values. The map is filled partly
 * through MapBuilder.putEntries and partly by a direct put. The fields are final, but the
 * collections are not wrapped, so any code can change their contents for every reader.
 */
package app.config;

import app.automation.adapters.MapBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public final class ConnectionIds {
    public static final ArrayList primaryIds = new ArrayList();
    public static final ArrayList secondaryIds;
    public static final ArrayList tertiaryIds;
    public static final HashMap networkTypes;


    static {
        // Values keep insertion order, not numeric order: 10205 and 10206 come before 10203, which
        // matters to any caller reading by index.
        primaryIds.add(Integer.valueOf(10201));
        primaryIds.add(Integer.valueOf(10202));
        primaryIds.add(Integer.valueOf(10205));
        primaryIds.add(Integer.valueOf(10206));
        primaryIds.add(Integer.valueOf(10203));
        primaryIds.add(Integer.valueOf(10204));
        primaryIds.add(Integer.valueOf(10209));
        primaryIds.add(Integer.valueOf(10210));
        primaryIds.add(Integer.valueOf(10218));
        primaryIds.add(Integer.valueOf(10219));
        primaryIds.add(Integer.valueOf(10220));
        primaryIds.add(Integer.valueOf(10221));
        primaryIds.add(Integer.valueOf(10222));
        primaryIds.add(Integer.valueOf(10223));
        primaryIds.add(Integer.valueOf(10224));
        primaryIds.add(Integer.valueOf(10225));
        primaryIds.add(Integer.valueOf(10230));
        primaryIds.add(Integer.valueOf(10231));
        primaryIds.add(Integer.valueOf(10232));
        primaryIds.add(Integer.valueOf(10233));
        // secondaryList and secondaryIds name the same list, so the adds through either name land
        // together as 10200, 10211, 0, 10214; tertiaryList works the same way.
        ArrayList<Integer> secondaryList = new ArrayList<>();
        secondaryIds = secondaryList;
        secondaryList.add(Integer.valueOf(10200));
        secondaryIds.add(Integer.valueOf(10211));
        secondaryIds.add(Integer.valueOf(0));
        secondaryIds.add(Integer.valueOf(10214));
        ArrayList tertiaryList = new ArrayList();
        tertiaryIds = tertiaryList;
        tertiaryList.add(Integer.valueOf(10207));
        tertiaryIds.add(Integer.valueOf(10215));
        tertiaryIds.add(Integer.valueOf(10212));
        tertiaryIds.add(Integer.valueOf(10104));
        HashMap map = new HashMap();
        networkTypes = map;
        MapBuilder.putEntries(1, map, "ethernet", 2, "wifi");
        // Only this entry is put directly: "cellular" maps to the Integer 3.
        map.put("cellular", 3);
    }
}
