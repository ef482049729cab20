/*
 * Gson root of a zone status message, holding an ObjectType string and a nested ObjectValue; only
 * ObjectValue has a getter, so objectType is seen only in toString.
 */
package app.zone.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZoneStatus {

    @SerializedName(value = "ObjectType")
    @Expose
    private String objectType;
    @SerializedName(value = "ObjectValue")
    @Expose
    private ObjectValue objectValue;

    /**
     * @return The objectValue
     */
    public final ObjectValue getObjectValue() {
        return this.objectValue;
    }

    @Override
    public final String toString() {
        return "ZoneStatus{ObjectType='" + this.objectType + "', ObjectValue=" + this.objectValue + "}";
    }
}
