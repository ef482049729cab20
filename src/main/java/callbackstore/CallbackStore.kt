package callbackstore

/**
 * Callbacks and requests kept by api key while their answers are outstanding; dropped at sign-out.
 */
object CallbackStore {
    @JvmField
    val callbacks = HashMap<Int, Any>()

    @JvmField
    val requests = HashMap<Int, Any>()
}
