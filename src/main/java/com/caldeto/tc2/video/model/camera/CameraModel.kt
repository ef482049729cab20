/*
 * Describes a camera's hardware model as four nullable enum fields from different families, and
 * makes that Parcelable. getDeviceTypeName maps some hardware models to string keys, containsModel
 * tests for one given constant, and getModelOrdinal reports the ordinal from the first matching
 * field. Parcelling stores each field as a boxed ordinal or a null marker, and ParcelCreator reads
 * them back in the same order.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable

import app.video.layout.CameraHardwareModel
import app.video.layout.CoSensorType
import app.video.layout.TcMode
import app.video.layout.ThumbnailStyle

class CameraModel(
    val tcModel: TcMode?,
    val skyBellModel: ThumbnailStyle?,
    val edimaxModel: CoSensorType?,
    val xaviModel: CameraHardwareModel?
) : Parcelable {

    /**
     * Only these four xaviModel values have a key; every other case returns an empty string,
     * whatever the other three fields hold.
     */
    fun getDeviceTypeName() = when (xaviModel) {
        CameraHardwareModel.V4T_BULLET -> "home.dv.bullet"
        CameraHardwareModel.V4T_TURRET -> "home.dv.turret"
        CameraHardwareModel.V4T_DOME -> "home.dv.dome"
        CameraHardwareModel.CX6T_TURRET -> "home.dv.truman_turret"
        else -> ""
    }

    /**
     * Returns whether any of this instance's model values equals [enumOrdinal].
     */
    fun <E : Enum<E>> containsModel(enumOrdinal: E): Boolean {
        // Enums of different types are never equal, so only the field whose type matches E can
        // match. For example, containsModel(CoSensorType.CO2) is true only when edimaxModel is
        // CO2, and a null field never matches.
        if (tcModel != null && tcModel == enumOrdinal) return true
        if (skyBellModel != null && skyBellModel == enumOrdinal) return true
        return if (edimaxModel != null && edimaxModel == enumOrdinal) true else xaviModel != null && xaviModel == enumOrdinal
    }

    /**
     * Gets the [Enum] ordinal of the [CameraModel] instance.
     */
    fun getModelOrdinal(): Int {
        // Branches are tried top to bottom, so tcModel wins over skyBellModel, and so on. The
        // result is an ordinal within its own enum, so equal numbers from different families can't
        // be told apart. Example: tcModel null and skyBellModel TRIM return
        // ThumbnailStyle.TRIM.ordinal. Only the listed constants are recognised; anything else
        // gives -1.
        return when {
            tcModel == TcMode.TC -> TcMode.TC.ordinal
            tcModel == TcMode.TCPT -> TcMode.TCPT.ordinal
            skyBellModel == ThumbnailStyle.CLASSIC -> ThumbnailStyle.CLASSIC.ordinal
            skyBellModel == ThumbnailStyle.TRIM -> ThumbnailStyle.TRIM.ordinal
            skyBellModel == ThumbnailStyle.TRIMPLUS -> ThumbnailStyle.TRIMPLUS.ordinal
            edimaxModel == CoSensorType.CO -> CoSensorType.CO.ordinal
            edimaxModel == CoSensorType.CO2 -> CoSensorType.CO2.ordinal
            edimaxModel == CoSensorType.C1 -> CoSensorType.C1.ordinal
            edimaxModel == CoSensorType.C2 -> CoSensorType.C2.ordinal
            xaviModel == CameraHardwareModel.TBD -> CameraHardwareModel.TBD.ordinal
            xaviModel == CameraHardwareModel.VX3 -> CameraHardwareModel.VX3.ordinal
            xaviModel == CameraHardwareModel.VX5 -> CameraHardwareModel.VX5.ordinal
            xaviModel == CameraHardwareModel.V4T_BULLET -> CameraHardwareModel.V4T_BULLET.ordinal
            xaviModel == CameraHardwareModel.V4T_TURRET -> CameraHardwareModel.V4T_TURRET.ordinal
            xaviModel == CameraHardwareModel.V4T_DOME -> CameraHardwareModel.V4T_DOME.ordinal
            xaviModel == CameraHardwareModel.CX6T_TURRET -> CameraHardwareModel.CX6T_TURRET.ordinal
            else -> -1
        }
    }

    /**
     * Reads the four ordinals in the order writeToParcel writes them; a null marker leaves the
     * field null, and reordering an enum's constants changes what a stored number decodes to.
     */
    class ParcelCreator : Parcelable.Creator<CameraModel> {
        override fun createFromParcel(parcel: Parcel): CameraModel {
            val tcModel = parcel.readValue(Int::class.java.classLoader)?.let {
                TcMode.values()[it as Int]
            }
            val skyBellModel = parcel.readValue(Int::class.java.classLoader)?.let {
                ThumbnailStyle.values()[it as Int]
            }
            val edimaxModel = parcel.readValue(Int::class.java.classLoader)?.let {
                CoSensorType.values()[it as Int]
            }
            val xaviModel = parcel.readValue(Int::class.java.classLoader)?.let {
                CameraHardwareModel.values()[it as Int]
            }
            return CameraModel(tcModel, skyBellModel, edimaxModel, xaviModel)
        }

        override fun newArray(size: Int): Array<CameraModel?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * writeValue boxes each ordinal, so a null field becomes a null marker rather than a number.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(tcModel?.ordinal)
        parcel.writeValue(skyBellModel?.ordinal)
        parcel.writeValue(edimaxModel?.ordinal)
        parcel.writeValue(xaviModel?.ordinal)
    }

    override fun toString(): String {
        return "CameraModel(tcModel=$tcModel, skyBellModel=$skyBellModel, edimaxModel=$edimaxModel, xaviModel=$xaviModel)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraModel) return false

        if (tcModel != other.tcModel) return false
        if (skyBellModel != other.skyBellModel) return false
        if (edimaxModel != other.edimaxModel) return false
        if (xaviModel != other.xaviModel) return false

        return true
    }

    /**
     * Combines the fields in equals order with 31 * result + h, using 0 for null.
     */
    override fun hashCode(): Int {
        var result = tcModel?.hashCode() ?: 0
        result = 31 * result + (skyBellModel?.hashCode() ?: 0)
        result = 31 * result + (edimaxModel?.hashCode() ?: 0)
        result = 31 * result + (xaviModel?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Android finds the creator through this static CREATOR field.
         */
        @JvmField
        val CREATOR: ParcelCreator = ParcelCreator()
    }
}
