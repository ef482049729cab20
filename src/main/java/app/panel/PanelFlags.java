/*
 * Gson model of panel condition flags read from the Is-prefixed JSON keys. The values are boxed
 * Booleans, so a key absent from the JSON leaves its field null, and callers must check for null
 * before unboxing a getter's result. configChanged has no getter and can be seen only through
 * toString.
 */
package app.panel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PanelFlags {
    @SerializedName("IsInACLoss")
    @Expose
    private Boolean inAcLoss;
    @SerializedName("IsInBatteryMissing")
    @Expose
    private Boolean inBatteryMissing;
    @SerializedName("IsConfigChanged")
    @Expose
    private Boolean configChanged;
    @SerializedName("IsInRfJam")
    @Expose
    private Boolean inRfJam;
    @SerializedName("IsCoverTamper")
    @Expose
    private Boolean coverTamper;
    @SerializedName("IsInLowBattery")
    @Expose
    private Boolean inLowBattery;

    public String toString() {
        return "PanelFlags{IsInACLoss=" + this.inAcLoss + ", IsInLowBattery=" + this.inLowBattery + ", IsCoverTamper=" + this.coverTamper + ", IsConfigChanged=" + this.configChanged + ", IsInBatteryMissing=" + this.inBatteryMissing + ", IsInRfJam=" + this.inRfJam + '}';
    }

    public Boolean getInBatteryMissing() {
        return this.inBatteryMissing;
    }

    public Boolean getInRfJam() {
        return this.inRfJam;
    }

    public Boolean getCoverTamper() {
        return this.coverTamper;
    }

    public Boolean getInAcLoss() {
        return this.inAcLoss;
    }

    public Boolean getInLowBattery() {
        return this.inLowBattery;
    }

}
