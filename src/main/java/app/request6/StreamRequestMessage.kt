/*
 * Builds a stream message and turns it into JSON with Gson. The constructor takes command and
 * data, and five more fields are declared after the methods. All seven fields take part in equals,
 * hashCode and toString.
 */
package app.request6

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class StreamRequestMessage(
    @SerializedName("command")
    private val command: String? = null,
    @SerializedName("data")
    private val data: StreamData? = null
) {

    /**
     * Creates a new Gson with default settings on each call. Default Gson leaves out null fields,
     * so StreamRequestMessage(command = "x") becomes {"command":"x"}.
     */
    internal fun toJson(): String {
        return Gson().toJson(this)
    }

    /**
     * Compares all seven fields; data compares through StreamData.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreamRequestMessage) return false

        if (type != other.type) return false
        if (id != other.id) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (seconds != other.seconds) return false
        if (command != other.command) return false
        if (data != other.data) return false

        return true
    }

    /**
     * start and end use explicit null checks, while the others rely on Any?.hashCode(). Both give
     * 0 for null, so a message with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (start?.hashCode() ?: 0)
        result = 31 * result + (end?.hashCode() ?: 0)
        result = 31 * result + seconds.hashCode()
        result = 31 * result + command.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "StreamRequestMessage(type=$type, id=$id, start=$start, end=$end, seconds=$seconds, command=$command, data=$data)"
    }

    /**
     * These fields are declared after the methods but are still serialized, because Gson reads
     * fields regardless of where they are declared.
     */
    @SerializedName("type")
    private val type: String? = null

    @SerializedName("id")
    private val id: Int? = null

    @SerializedName("start")
    private val start: String? = null

    @SerializedName("end")
    private val end: String? = null

    @SerializedName("seconds")
    private val seconds: Int? = null
}
