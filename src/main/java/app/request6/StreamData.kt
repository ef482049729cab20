/*
 * Payload nested inside StreamRequestMessage. Its timestamp, continuous flag and stream id are all
 * optional and default to null.
 */
package app.request6

import com.google.gson.annotations.SerializedName

class StreamData(
    @SerializedName("timestamp")
    private val timestamp: String? = null,
    @SerializedName("continuous")
    private val continuous: Boolean? = null,
    @SerializedName("stream_id")
    private val streamId: String? = null,
) {
    /**
     * Compares all three fields, counting two nulls as equal, so StreamData() equals
     * StreamData(null, null, null).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreamData) return false

        if (timestamp != other.timestamp) return false
        if (continuous != other.continuous) return false
        if (streamId != other.streamId) return false

        return true
    }

    /**
     * A null field hashes to 0 through Any?.hashCode(), so StreamData() hashes to 0.
     */
    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + continuous.hashCode()
        result = 31 * result + streamId.hashCode()
        return result
    }

    /**
     * Prints under the label Data and uses the JSON key name stream_id instead of streamId.
     */
    override fun toString(): String {
        return "Data(timestamp=$timestamp, continuous=$continuous, stream_id=$streamId)"
    }
}
