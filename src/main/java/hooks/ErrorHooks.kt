package hooks

import mapping.ErrorMapper

/** The hook that errors pass through before they are delivered; none is installed by default. */
class ErrorHooks {

    @Volatile
    private var handler: ErrorMapper? = null

    fun getHandler(): ErrorMapper? = handler

    fun setHandler(handler: ErrorMapper?) {
        this.handler = handler
    }

    companion object {
        @JvmField
        val instance = ErrorHooks()
    }
}
