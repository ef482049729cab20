package app.request3

import com.google.gson.annotations.SerializedName

/**
 * Not a BaseRequestModel, so it carries no request type. The init block overwrites each default
 * above.
 */
public class ArmZonesRequest(
    armMode: Int, armDelay: Int, armType: Int, userCode: Int,
    zonesList: ArrayList<ZoneInfo2>
) {
    @SerializedName("ArmMode")
    private var armMode = 0

    @SerializedName("ArmDelay")
    private var armDelay = 0

    @SerializedName("armType")
    private var armType = 0

    @SerializedName("userCode")
    private var userCode = 0

    @SerializedName("ZonesList")
    private var zonesList = ArrayList<ZoneInfo2>()

    /**
     * Parameterized constructor
     *
     * @param armType  arm type
     * @param armDelay arming delay
     * @param armMode  arm mode
     * @param userCode user code
     * @param zonesList list of zones that is sent with the request
     */
    init {
        this.armMode = armMode
        this.armDelay = armDelay
        this.armType = armType
        this.userCode = userCode
        // Keeps the caller's list itself, not a copy.
        this.zonesList = zonesList
    }
}
