package app.player

import androidx.media3.common.i_2
import app.callbacks.ConfiguredPlayer

/**
 * A forwarding player which hands some of its actions, and the availability of
 * commands 7 and 9, over to a callback.
 */
class CallbackPlayer(player: ConfiguredPlayer?, val callback: PowerController) :
    i_2(player) {

    init {
        CallbackPlayer::class.simpleName
    }

    override fun W(): Boolean {
        callback.isEnabled
        return callback.isEnabled
    }

    override fun j0(): Boolean {
        callback.isConnected
        return callback.isConnected
    }

    /**
     * D0 and a0 go only to the callback. Super is not called, so the wrapped player does not
     * receive them.
     */
    override fun D0() {
        callback.stop()
    }

    override fun a0() {
        callback.reset()
    }

    /**
     * Commands 7 and 9 are answered from callback.isEnabled and callback.isConnected rather than
     * from the wrapped player.
     */
    override fun p0(command: Int): Boolean {
        return when (command) {
            7 -> W()
            9 -> j0()
            else -> super.p0(command)
        }
    }
}
