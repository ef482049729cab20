/*
 * Gson-mapped pair of an object type string and a nested PartitionStatusValue payload. Only the
 * payload has a getter, and toString prints both.
 */
package app.partition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PartitionStatus {

    @SerializedName("ObjectType")
    @Expose
    private String objectType;

    @SerializedName("ObjectValue")
    @Expose
    private PartitionStatusValue objectValue;

    public final PartitionStatusValue getObjectValue() {
        return objectValue;
    }

    @Override
    public final String toString() {
        return "PartitionStatus{" +
                "objectType='" + objectType + '\'' +
                ", objectValue=" + objectValue +
                '}';
    }
}
