package models.zones;

/**
 * ObjectType appears only in toString, and it is labelled ZoneStatus there.
 */
public class ObjectEnvelope {
    @oo.a_2
    @oo.c_2("ObjectType")
    private String ObjectType;
    @oo.a_2
    @oo.c_2("ObjectValue")
    private ObjectPayload ObjectValue;

    public ObjectEnvelope() {
    }

    /**
     * Returns null when no value was set.
     */
    public final ObjectPayload getObjectValue() {
        return this.ObjectValue;
    }

    @Override
    public final String toString() {
        return "ZoneStatus{ObjectType='" + this.ObjectType + '\'' + ", ObjectValue=" + this.ObjectValue + '}';
    }
}
