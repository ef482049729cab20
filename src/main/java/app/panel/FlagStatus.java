/*
 * Gson model for a JSON object with ObjectType and ObjectValue keys. Only the nested PanelStatus
 * has a getter; the type string appears only in toString.
 */
package app.panel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FlagStatus {
    @SerializedName("ObjectType")
    @Expose
    private
    String objectType;
    @SerializedName("ObjectValue")
    @Expose
    private PanelStatus objectValue;

    public PanelStatus getObjectValue() {
        return this.objectValue;
    }

    public String toString() {
        return "FlagStatus{ObjectType='" + this.objectType + "', ObjectValue=" + this.objectValue + '}';
    }
}
