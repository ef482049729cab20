/*
 * Holds the four values MdnsBrowser builds for each resolved service. Equality and hashing cover
 * all four fields.
 */
package unnamed

class SearchDevice(
    val name: String,
    val boardId: Int,
    val macId: String,
    val registrationCode: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SearchDevice) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (macId != other.macId) {
            return false
        }
        if (boardId != other.boardId) {
            return false
        }
        if (registrationCode != other.registrationCode) {
            return false
        }
        return true
    }

    /**
     * The fields are combined in the same order equals compares them, multiplying by 31 at each
     * step, so equal devices always have equal hashes; overflow wraps.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = result * 31 + macId.hashCode()
        result = result * 31 + boardId.hashCode()
        return result * 31 + registrationCode.hashCode()
    }

    override fun toString(): String {
        return "MDNSSearchDevice(name=$name, macId=$macId, boardId=$boardId, registrationCode=$registrationCode)"
    }
}
