package unnamed

object GeneratedOutlineSupport {

    /** A map of the given key-value pairs, in order. */
    @JvmStatic
    fun twoEntryMap(vararg keysAndValues: String?): HashMap<String?, String?> {
        val map = LinkedHashMap<String?, String?>()
        var i = 0
        while (i + 1 < keysAndValues.size) {
            map[keysAndValues[i]] = keysAndValues[i + 1]
            i += 2
        }
        return map
    }
}
