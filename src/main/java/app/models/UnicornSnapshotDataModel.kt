/*
 * Holds a snapshot as a base64 string together with a timestamp string.
 */
package app.models

data class UnicornSnapshotDataModel(
    val base64: String,
    val timestamp: String
) {
    override fun toString(): String {
        return "UnicornSnapshotDataModel(base64=$base64, timestamp=$timestamp)"
    }
}
