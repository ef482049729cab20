/*
 * Gson model pairing an object type string with a LockStatusValue read from the ObjectValue key;
 * only the value has a getter.
 */
package app.lock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LockStatus {

    @SerializedName("ObjectType")
    @Expose
    private String objectType;
    @SerializedName("ObjectValue")
    @Expose
    private LockStatusValue objectValue;

    public final LockStatusValue getObjectValue() {
        return objectValue;
    }

    @Override
    public final String toString() {
        return "LockStatus{" +
                "objectType='" + objectType + '\'' +
                ", objectValue=" + objectValue +
                '}';
    }
}
