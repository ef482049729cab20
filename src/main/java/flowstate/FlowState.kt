package flowstate

/**
 * Data a multi-screen flow hands from one screen to the next; dropped at sign-out.
 */
object FlowState {
    @JvmStatic
    var pendingData: Any? = null

    @JvmStatic
    fun getInstance(): FlowState = this
}
