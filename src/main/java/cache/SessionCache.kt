package cache

/**
 * Values kept for the length of a session, by key; cleared at sign-out.
 */
object SessionCache {
    @JvmField
    val entries = HashMap<String, Any?>()
}
