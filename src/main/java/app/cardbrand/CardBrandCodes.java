/*
 * Builds one shared map from string keys to integer values, filled once by the static block when
 * the class is first loaded. Most entries go through MiscUtils.putTwoEntries, called with a
 * leading int, the map, a string, an int and a string. The last entry is put directly.
 * ArrayMap.put replaces the value of a key that is already present, so a key passed more than once
 * keeps only the value written last.
 */
package app.cardbrand;

import android.util.ArrayMap;

import unnamed.MiscUtils;

public final class CardBrandCodes {
    /**
     * The reference is final but the map is public and mutable, so any caller can change these
     * entries after the static block has run.
     */
    public static final ArrayMap<String, Integer> brandCodes = new ArrayMap<>();
    static {
    // Only the first two calls pass a leading int other than 2 (0 here, 1 on the next line), and
    // only this call passes 1 rather than 2 as its fourth argument.
    MiscUtils.putTwoEntries(0, brandCodes,"1000",1,"6");
    MiscUtils.putTwoEntries(2, brandCodes,"35",2,"35");
    MiscUtils.putTwoEntries(1, brandCodes,"5",2,"35");
    MiscUtils.putTwoEntries(2, brandCodes,"35",2,"34");
    MiscUtils.putTwoEntries(2, brandCodes,"371",2,"115");
    MiscUtils.putTwoEntries(2, brandCodes,"185",2,"42");
    MiscUtils.putTwoEntries(2, brandCodes,"40",2,"17");
    MiscUtils.putTwoEntries(2, brandCodes,"49",2,"45");
    MiscUtils.putTwoEntries(2, brandCodes,"51",2,"112");
    MiscUtils.putTwoEntries(2, brandCodes,"192",2,"153");
    MiscUtils.putTwoEntries(2, brandCodes,"79",2,"299");
    MiscUtils.putTwoEntries(2, brandCodes,"359",2,"298");
    MiscUtils.putTwoEntries(2, brandCodes,"10",2,"34");
    MiscUtils.putTwoEntries(2, brandCodes,"371",2,"115");
    MiscUtils.putTwoEntries(2, brandCodes,"185",2,"42");
    MiscUtils.putTwoEntries(2, brandCodes,"40",2,"17");
    MiscUtils.putTwoEntries(2, brandCodes,"49",2,"45");
    MiscUtils.putTwoEntries(2, brandCodes,"51",2,"112");
    MiscUtils.putTwoEntries(2, brandCodes,"192",2,"153");
    MiscUtils.putTwoEntries(2, brandCodes,"79",2,"299");
    MiscUtils.putTwoEntries(2, brandCodes,"359",2,"298");
    MiscUtils.putTwoEntries(2, brandCodes,"10",2,"148");
    MiscUtils.putTwoEntries(2, brandCodes,"63",2,"148");
    MiscUtils.putTwoEntries(2, brandCodes,"63",2,"387");
    MiscUtils.putTwoEntries(2, brandCodes,"387",2,"182");
    MiscUtils.putTwoEntries(2, brandCodes,"182",2,"346");
    MiscUtils.putTwoEntries(2, brandCodes,"347",2,"348");
    MiscUtils.putTwoEntries(2, brandCodes,"351",2,"17");
    MiscUtils.putTwoEntries(2, brandCodes,"347",2,"348");
    MiscUtils.putTwoEntries(2, brandCodes,"351",2,"463");
    MiscUtils.putTwoEntries(2, brandCodes,"463",2,"696");
    // "696" is also the last string passed to the helper on the line above; this put writes 2 for
    // that key directly.
    brandCodes.put("696",2);
    }
}
