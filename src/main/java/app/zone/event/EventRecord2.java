package app.zone.event;

import oo.a_2;
import oo.c_2;

import unnamed.SdkHelpers;

/**
 * Event record whose fields use the key names given in each field's annotation.
 */
public class EventRecord2 {

    @a_2
    @c_2("EventText")
    private String eventText;

    /**
     * All fields are object types with no setters, so any key left unfilled stays null and its
     * getter returns null.
     */
    @a_2
    @c_2("EventType")
    private Integer eventType;

    @a_2
    @c_2("Originator")
    private String originator;

    @a_2
    @c_2("RecDateLocal")
    private String recDateLocal;

    @a_2
    @c_2("RecDateSuffix")
    private String recDateSuffix;

    @a_2
    @c_2("RecDateTimeGMT")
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

    /**
     * Null fields print as the text null, inside quotes for string fields, e.g.
     * Event{EventType=null, EventText='null', ... RecDateSuffix='null'}.
     */
    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("Event{EventType=");
        sb2.append(this.eventType);
        sb2.append(", EventText='");
        sb2.append(this.eventText);
        sb2.append("', Originator='");
        sb2.append(this.originator);
        sb2.append("', RecDateTimeGMT='");
        sb2.append(this.recDateTimeGmt);
        sb2.append("', RecDateLocal='");
        sb2.append(this.recDateLocal);
        sb2.append("', RecDateSuffix='");
        return SdkHelpers.appendAndToString(sb2, this.recDateSuffix, "'}");
    }
}
