package keypad

import request.dispatch.RequestHandler
import java.util.function.Supplier

/**
 * Gives the keypad screen the handler that sends its requests: the keypad request manager,
 * created on first use.
 */
object KeypadHandler {
    @JvmField
    val holder: Supplier<RequestHandler?> = Supplier { KeypadRequestManager.getInstance() }
}
