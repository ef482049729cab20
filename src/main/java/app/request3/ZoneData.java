/*
 * Plain mutable holder for a list of zone info records with a start and an end index. With no
 * constructor, the fields start as 0, 0 and null.
 */
package app.request3;

import com.caldeto.tc2.home.data.model.response.ZoneInfo;

import java.util.ArrayList;

public final class ZoneData {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public int startIndex, endIndex;
    public ArrayList<ZoneInfo> zones;

    // </editor-fold desc="// Members">

}
