/*
 * Holds one camera's settings and capability flags as an Android Parcelable value, so it can
 * travel between components in a Parcel. writeToParcel emits every field in a fixed sequence, and
 * the private Parcel constructor, reached through CREATOR, reads them back in that same sequence,
 * so the two lists must always change together. A nested Builder produces a mostly empty instance
 * with only a few fields set and the rest false, null or -1. equals and hashCode compare and
 * combine every constructor property, including the mutable ones.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable

import app.video.layout.AutoSwitchMode
import app.video.layout.PairingMode

import com.caldeto.tc2.video.model.device.WiFi

/**
 * Booleans travel as ints 1 or 0, nullable enums as boxed ordinals and nested objects as
 * Parcelables; several properties are var, so an instance can still change after it is built or
 * unparcelled.
 */
class CameraConfiguration(
    val streamingSupported: Boolean,
    val pttSupported: Boolean,
    var vavSupported: Boolean,
    var privacySupported: Boolean,
    var privacyEnabled: Boolean,
    val cameraThumbnail: Thumbnail?,
    val motionZone: MotionZone?,
    val motionSensitivity: Int,
    val clip: ClipConfiguration?,
    val nightMode: AutoSwitchMode?,
    val ledState: LED?,
    var rebootRequired: Boolean,
    val enrolmentType: PairingMode?,
    var wifi: WiFi?,
    var chimeEnabled: Boolean,
    var volumes: Volumes?,
    val registrationDate: String?,
    val audioRecordingEnabled: Boolean,
    var zones: ArrayList<UnicornCameraZone>?,
    var privacyOnDisarmEnabled: Boolean,
    var privacyOnArmHomeEnabled: Boolean,
    var partitionId: Int,
    var lockId: Long,
    var vopStatus: String?,
    var snoozeEnabled: Boolean,
    var snoozeDuration: Int,
    var storageData: StorageData?,
    var panelSupportedCapabilities: ArrayList<PanelSupportedCapabilities>
) : Parcelable {

    /**
     * Only the thumbnail, wifi, zones, both privacy-on-arm flags, partition, lock and link status
     * can be set here; build() fixes every other Boolean to false and every other nullable
     * property to null.
     */
    class Builder {
        var cameraThumbnail: Thumbnail? = null
        @JvmField var wifi: WiFi? = null
        var zones: ArrayList<UnicornCameraZone>? = null
        var privacyOnDisarmEnabled = false
        var privacyOnArmHomeEnabled = false
        /**
         * This is a val, so every built configuration gets -1 here, and the same holds for
         * snoozeDuration below.
         */
        val motionSensitivity: Int = -1
        var partitionId = -1
        var vopStatus: String? = "UnLinked"
        var lockId = -1L
        val snoozeDuration: Int = -1
        /**
         * build() passes this same list object, so configurations made by one Builder share it and
         * a later add shows up in all of them.
         */
        val panelSupportedCapabilities = ArrayList<PanelSupportedCapabilities>()

        fun build() = CameraConfiguration(
            false,
            false,
            false,
            false,
            false,
            cameraThumbnail,
            null,
            motionSensitivity,
            null,
            null,
            null,
            false,
            null,
            wifi,
            false,
            null,
            null,
            false,
            zones,
            privacyOnDisarmEnabled,
            privacyOnArmHomeEnabled,
            partitionId,
            lockId,
            vopStatus,
            false,
            snoozeDuration,
            null,
            panelSupportedCapabilities
        )
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, since Parcel values are
     * positional and one read out of place shifts every later value. Each Boolean is true only for
     * a stored 1. A null capabilities list comes back as a new empty list, so the non-null
     * property always holds a list.
     */
    private constructor(source: Parcel) : this(
        1 == source.readInt(),
        1 == source.readInt(),
        1 == source.readInt(),
        1 == source.readInt(),
        1 == source.readInt(),
        source.readParcelable<Thumbnail>(Thumbnail::class.java.classLoader),
        source.readParcelable<MotionZone>(MotionZone::class.java.classLoader),
        source.readInt(),
        source.readParcelable<ClipConfiguration>(ClipConfiguration::class.java.classLoader),
        source.readValue(Int::class.java.classLoader)?.let {
            // The boxed ordinal indexes AutoSwitchMode.values(), and a null marker skips this and
            // yields null. Reordering the enum constants changes which mode a stored number maps
            // to, and an ordinal past the end of the array throws.
            AutoSwitchMode.values()[it as Int]
        },
        source.readParcelable<LED>(LED::class.java.classLoader),
        1 == source.readInt(),
        source.readValue(Int::class.java.classLoader)?.let {
            // Same ordinal decoding as nightMode, applied to PairingMode for enrolmentType.
            PairingMode.values()[it as Int]
        },
        source.readParcelable<WiFi>(WiFi::class.java.classLoader),
        1 == source.readInt(),
        source.readParcelable<Volumes>(Volumes::class.java.classLoader),
        source.readString(),
        1 == source.readInt(),
        source.readArrayList(UnicornCameraZone::class.java.classLoader) as? ArrayList<UnicornCameraZone>,
        1 == source.readInt(),
        1 == source.readInt(),
        source.readInt(),
        source.readLong(),
        source.readString(),
        1 == source.readInt(),
        source.readInt(),
        source.readParcelable<StorageData>(StorageData::class.java.classLoader),
        source.createTypedArrayList(PanelSupportedCapabilities.CREATOR) ?: ArrayList()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (streamingSupported) 1 else 0))
        writeInt((if (pttSupported) 1 else 0))
        writeInt((if (vavSupported) 1 else 0))
        writeInt((if (privacySupported) 1 else 0))
        writeInt((if (privacyEnabled) 1 else 0))
        // writeParcelable stores the class name before the object, or a null marker, which is why
        // the reader passes a class loader for each nested type.
        writeParcelable(cameraThumbnail, 0)
        writeParcelable(motionZone, 0)
        writeInt(motionSensitivity)
        writeParcelable(clip, 0)
        // writeValue boxes the ordinal, so a null nightMode writes a null marker that readValue
        // turns back into null; a stored 2 is read as AutoSwitchMode.values()[2].
        writeValue(nightMode?.ordinal)
        writeParcelable(ledState, 0)
        writeInt((if (rebootRequired) 1 else 0))
        writeValue(enrolmentType?.ordinal)
        writeParcelable(wifi, 0)
        writeInt((if (chimeEnabled) 1 else 0))
        writeParcelable(volumes, 0)
        writeString(registrationDate)
        writeInt((if (audioRecordingEnabled) 1 else 0))
        // writeList writes the length, -1 for a null list, then each element, so readArrayList
        // restores either null or the list.
        writeList(zones)
        writeInt((if (privacyOnDisarmEnabled) 1 else 0))
        writeInt((if (privacyOnArmHomeEnabled) 1 else 0))
        writeInt(partitionId)
        writeLong(lockId)
        writeString(vopStatus)
        writeInt((if (snoozeEnabled) 1 else 0))
        writeInt(snoozeDuration)
        writeParcelable(storageData, 0)
        // writeTypedList writes no class names, so reading relies on
        // PanelSupportedCapabilities.CREATOR.
        writeTypedList(panelSupportedCapabilities)
    }

    /**
     * Some labels differ from the property names, for example PTTSupported and isRebootRequired,
     * so logs show those spellings.
     */
    override fun toString() =
        "CameraConfiguration(streamingSupported=$streamingSupported, PTTSupported=$pttSupported, VAVSupported=$vavSupported, privacySupported=$privacySupported, privacyEnabled=$privacyEnabled, cameraThumbnail=$cameraThumbnail, motionZone=$motionZone, motionSensitivity=$motionSensitivity, clip=$clip, nightMode=$nightMode, ledState=$ledState, isRebootRequired=$rebootRequired, enrolmentType=$enrolmentType, wifi=$wifi, isChimeEnabled=$chimeEnabled, volumes=$volumes, registrationDate=$registrationDate, isAudioRecordingEnabled=$audioRecordingEnabled, zones=$zones, privacyOnDisarmEnabled=$privacyOnDisarmEnabled, privacyOnArmHomeEnabled=$privacyOnArmHomeEnabled, partitionId=$partitionId, lockId=$lockId, vopStatus=$vopStatus, snoozeEnabled=$snoozeEnabled, snoozeDuration=$snoozeDuration, storageData=$storageData, panelSupportedCapabilities=$panelSupportedCapabilities)"

    /**
     * Compares every property one by one and returns false at the first difference; nested objects
     * and lists use their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraConfiguration) return false

        if (streamingSupported != other.streamingSupported) return false
        if (pttSupported != other.pttSupported) return false
        if (vavSupported != other.vavSupported) return false
        if (privacySupported != other.privacySupported) return false
        if (privacyEnabled != other.privacyEnabled) return false
        if (cameraThumbnail != other.cameraThumbnail) return false
        if (motionZone != other.motionZone) return false
        if (motionSensitivity != other.motionSensitivity) return false
        if (clip != other.clip) return false
        if (nightMode != other.nightMode) return false
        if (ledState != other.ledState) return false
        if (rebootRequired != other.rebootRequired) return false
        if (enrolmentType != other.enrolmentType) return false
        if (wifi != other.wifi) return false
        if (chimeEnabled != other.chimeEnabled) return false
        if (volumes != other.volumes) return false
        if (registrationDate != other.registrationDate) return false
        if (audioRecordingEnabled != other.audioRecordingEnabled) return false
        if (zones != other.zones) return false
        if (privacyOnDisarmEnabled != other.privacyOnDisarmEnabled) return false
        if (privacyOnArmHomeEnabled != other.privacyOnArmHomeEnabled) return false
        if (partitionId != other.partitionId) return false
        if (lockId != other.lockId) return false
        if (vopStatus != other.vopStatus) return false
        if (snoozeEnabled != other.snoozeEnabled) return false
        if (snoozeDuration != other.snoozeDuration) return false
        if (storageData != other.storageData) return false
        if (panelSupportedCapabilities != other.panelSupportedCapabilities) return false

        return true
    }

    /**
     * Folds each property into result with 31 * result + h in the same order as equals, using 0
     * for null and 1 or 0 for Booleans. Example: streamingSupported true and pttSupported false
     * give 31 * 1 + 0 = 31 after two steps. Since var properties are included, changing one
     * changes the hash, so an instance must not be changed while it is stored in a hash set or
     * used as a map key.
     */
    override fun hashCode(): Int {
        var result = (if (streamingSupported) 1 else 0)
        result = 31 * result + (if (pttSupported) 1 else 0)
        result = 31 * result + (if (vavSupported) 1 else 0)
        result = 31 * result + (if (privacySupported) 1 else 0)
        result = 31 * result + (if (privacyEnabled) 1 else 0)
        result = 31 * result + (cameraThumbnail?.hashCode() ?: 0)
        result = 31 * result + (motionZone?.hashCode() ?: 0)
        result = 31 * result + motionSensitivity
        result = 31 * result + (clip?.hashCode() ?: 0)
        result = 31 * result + (nightMode?.hashCode() ?: 0)
        result = 31 * result + (ledState?.hashCode() ?: 0)
        result = 31 * result + (if (rebootRequired) 1 else 0)
        result = 31 * result + (enrolmentType?.hashCode() ?: 0)
        result = 31 * result + (wifi?.hashCode() ?: 0)
        result = 31 * result + (if (chimeEnabled) 1 else 0)
        result = 31 * result + (volumes?.hashCode() ?: 0)
        result = 31 * result + (registrationDate?.hashCode() ?: 0)
        result = 31 * result + (if (audioRecordingEnabled) 1 else 0)
        result = 31 * result + (zones?.hashCode() ?: 0)
        result = 31 * result + (if (privacyOnDisarmEnabled) 1 else 0)
        result = 31 * result + (if (privacyOnArmHomeEnabled) 1 else 0)
        result = 31 * result + partitionId
        // A Long goes through its own hashCode, which folds both 32-bit halves into one Int.
        result = 31 * result + lockId.hashCode()
        result = 31 * result + (vopStatus?.hashCode() ?: 0)
        result = 31 * result + (if (snoozeEnabled) 1 else 0)
        result = 31 * result + snoozeDuration
        result = 31 * result + (storageData?.hashCode() ?: 0)
        result = 31 * result + panelSupportedCapabilities.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CameraConfiguration> {
            override fun createFromParcel(source: Parcel) = CameraConfiguration(source)

            override fun newArray(size: Int) = arrayOfNulls<CameraConfiguration?>(size)
        }
    }
}
