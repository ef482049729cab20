/*
 * Holds one event record read from JSON through Gson: each field maps to a capitalized JSON key,
 * is exposed read-only through a getter, and is printed together by toString.
 */
package app.zone.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


public class EventRecord2 {

    /**
     * Expose only matters when the Gson instance excludes unannotated fields; a JSON key that is
     * absent leaves its field null.
     */
    @Expose
    @SerializedName("EventText")
    private String eventText;

    /**
     * Boxed Integer, so a missing EventType stays null instead of defaulting to 0.
     */
    @Expose
    @SerializedName("EventType")
    private Integer eventType;

    @Expose
    @SerializedName("Originator")
    private String originator;

    @Expose
    @SerializedName("RecDateLocal")
    private String recDateLocal;

    @Expose
    @SerializedName("RecDateSuffix")
    private String recDateSuffix;

    @Expose
    @SerializedName("RecDateTimeGMT")
    private String recDateTimeGmt;


    public final String getEventText() {
        return this.eventText;
    }

    public final Integer getEventType() {
        return this.eventType;
    }

    public final String getOriginator() {
        return this.originator;
    }

    public final String getRecDateLocal() {
        return this.recDateLocal;
    }

    public final String getRecDateSuffix() {
        return this.recDateSuffix;
    }

    public final String getRecDateTimeGmt() {
        return this.recDateTimeGmt;
    }

    @Override
    public final String toString() {
        // Null fields print as the text null; for example type 3 with text Armed gives
        // Event{EventType=3, EventText='Armed', ...}. The prefix reads Event, not the class name.
        StringBuilder sb = new StringBuilder("Event{EventType=");
        sb.append(this.eventType);
        sb.append(", EventText='");
        sb.append(this.eventText);
        sb.append("', Originator='");
        sb.append(this.originator);
        sb.append("', RecDateTimeGMT='");
        sb.append(this.recDateTimeGmt);
        sb.append("', RecDateLocal='");
        sb.append(this.recDateLocal);
        sb.append("', RecDateSuffix='");
        return sb.append(this.recDateSuffix).append("'}").toString();
    }
}
