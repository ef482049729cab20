package app.camera2

import app.models.UnicornSnapshotDataModel

/**
 * Camera snapshots downloaded in this session, kept in memory under the snapshot id they were
 * fetched with (the camera's device id for the camera list), newest replacing the older one.
 */
object SnapshotRepository {

    private val snapshots = HashMap<String, UnicornSnapshotDataModel>()

    @Synchronized
    fun saveSnapshot(snapshotId: String, snapshot: UnicornSnapshotDataModel) {
        snapshots[snapshotId] = snapshot
    }

    @Synchronized
    fun getLatestSnapshot(deviceId: Long): UnicornSnapshotDataModel? = snapshots[deviceId.toString()]
}
