/*
 * Models a doorbell as an ICamera wrapper around a Camera, plus its own account, mode, avatar,
 * migration and lock fields. Most ICamera values are read on demand from the Camera's device and
 * configuration, and fall back to empty text or -1 when a link in that chain is missing.
 * writeToParcel and CREATOR must keep one field order, with lockId last because the constructor
 * does not take it. DoorBellBuilder gathers values field by field and builds a doorbell with no
 * label or audio config, leaving lockId at -1.
 */
package com.caldeto.tc2.video.model.camera

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import app.video.layout.CameraType
import app.video.layout.ConnectionState
import cache.BitmapDecoder
import com.caldeto.tc2.ellefen.data.model.Avatar
import com.caldeto.tc2.ellefen.modal.SkybellMigrationState
import java.util.Locale

open class DoorBell
constructor(
        final override val camera: Camera,
        val label: String?,
        partitionID: String,
        ownerId: Long?,
        val audioConfig: AudioConfig?,
        mode: Int,
        val avatar: Avatar?,
        migrationStatus: SkybellMigrationState,
        lastUpdated: Long
): Parcelable, ICamera {

    // The init block overwrites these defaults with the constructor arguments, so the defaults
    // only hold until init runs.
    var lastUpdated: Long = 0L
    var partitionId: String = "-1"
    var ownerId: Long? = null
    var mode: Int = 0
    var migrationState: SkybellMigrationState = SkybellMigrationState.NotInitiated
    /** The lock associated with the doorbell; -1 when none is. */
    var lockId: Long = -1L

    init {
        this.partitionId = partitionID
        this.ownerId = ownerId
        this.mode = mode
        this.migrationState = migrationStatus
        this.lastUpdated = lastUpdated
    }

    fun refresh() {
        camera?.device?.configuration?.connectionState = ConnectionState.Offline
    }

    override val connectionState: CameraType get() {
        // Returns the Camera's partner type, or CameraType.tc when none is set.
        return camera?.partner ?: CameraType.tc
    }

    fun isPlaying(): Boolean {
        return camera?.device?.configuration?.connectionState == ConnectionState.Offline
    }

    fun getAvatarUrl(): String {
        return avatar?.getFormattedCreatedAt().orEmpty()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(camera, 0)
        dest.writeString(label)
        // partitionId goes through writeValue, so the reader must use readValue and cast the
        // result back to String.
        dest.writeValue(partitionId)
        dest.writeValue(ownerId)
        dest.writeParcelable(audioConfig, 0)
        dest.writeInt(mode)
        dest.writeParcelable(avatar, 0)
        dest.writeParcelable(migrationState, 0)
        dest.writeLong(lastUpdated)
        dest.writeLong(lockId)
    }

    override val thumbnail: Bitmap? get() {
        // Decodes the Camera's thumbnail image on every read instead of keeping the bitmap.
        return BitmapDecoder.decode(camera?.cameraThumbnail?.image)
    }

    override val deviceName: String get() {
        return camera?.device?.name.orEmpty()
    }

    override fun describeContents(): Int = 0

    override val signalStrength: Int get() {
        // Gives -1 when no configuration, wifi or signal value is available.
        return camera?.configuration?.wifi?.signalStrength ?: -1
    }

    override fun setPrivacyMode(privacyMode: Boolean) {
    }

    final override val deviceId: Int get() {
        return camera?.device?.deviceId ?: -1
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoorBell> = object : Parcelable.Creator<DoorBell> {
            // Named arguments are evaluated in the order written, which keeps the reads in step
            // with writeToParcel. A missing Camera is replaced by one from an empty builder, and a
            // missing migration state by NotInitiated. lockId was written last, so it is read in
            // apply after the constructor call.
            override fun createFromParcel(source: Parcel): DoorBell =
                DoorBell(
                    camera = source.readParcelable(Camera::class.java.classLoader) ?: Camera.Builder().build(),
                    label = source.readString(),
                    partitionID = source.readValue(Int::class.java.classLoader) as String,
                    ownerId = source.readValue(Long::class.java.classLoader) as Long?,
                    audioConfig = source.readParcelable(AudioConfig::class.java.classLoader),
                    mode = source.readInt(),
                    avatar = source.readParcelable(Avatar::class.java.classLoader),
                    migrationStatus = source.readParcelable<SkybellMigrationState>(
                        SkybellMigrationState::class.java.classLoader) ?: SkybellMigrationState.NotInitiated,
                    lastUpdated = source.readLong()
                ).apply { lockId = source.readLong() }

            override fun newArray(size: Int): Array<DoorBell?> = arrayOfNulls(size)
        }
    }

    open class DoorBellBuilder() {
        @JvmField var partitionId: String = "-1"
        @JvmField var ownerId: Long? = null
        @JvmField var mode: Int = 0
        /**
         * Must be assigned before build(), or build throws UninitializedPropertyAccessException.
         */
        lateinit var camera: Camera
        @JvmField var avatar: Avatar? = null
        var migrationState: SkybellMigrationState = SkybellMigrationState.NotInitiated
        @JvmField var lastUpdated: Long = 0L

        // Matches the state text case-insensitively; anything unknown falls back to NotInitiated.
        fun setMigrationState(migrationState: String?) {
            // Lowercasing with Locale.ROOT makes the comparison independent of the device
            // language. A null input leaves state null, which matches no branch.
            val state = migrationState?.lowercase(Locale.ROOT)
            this.migrationState = when (state) {
                SkybellMigrationState.Initiated.state.lowercase(Locale.ROOT) -> SkybellMigrationState.Initiated
                SkybellMigrationState.Failed.state.lowercase(Locale.ROOT) -> SkybellMigrationState.Failed
                else -> SkybellMigrationState.NotInitiated
            }
        }

        open fun build() =
            DoorBell(camera, null, partitionId, ownerId, null, mode, avatar, migrationState, lastUpdated)
    }
}
