/*
 * Gson wrapper pairing an ObjectType string with an ObjectPayload value; the Expose marks matter
 * only when Gson is built to skip unmarked fields. toString labels itself ZoneStatus.
 */
package models.zones;

public class ObjectEnvelope {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("ObjectType")
    private String ObjectType;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("ObjectValue")
    private ObjectPayload ObjectValue;

    public ObjectEnvelope() {
    }

    public final ObjectPayload getObjectValue() {
        return this.ObjectValue;
    }

    @Override
    public final String toString() {
        return "ZoneStatus{ObjectType='" + this.ObjectType + '\'' + ", ObjectValue=" + this.ObjectValue + '}';
    }
}
