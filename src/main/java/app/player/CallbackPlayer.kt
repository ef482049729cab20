package app.player

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import playback.PlayerCallback

/**
 * A forwarding player which hands previous and next, and the availability of commands 7 and 9
 * (seek to previous and to next), over to a callback.
 */
class CallbackPlayer(player: Player, val callback: PlayerCallback) :
    ForwardingPlayer(player) {

    init {
        CallbackPlayer::class.simpleName
    }

    override fun hasPreviousMediaItem(): Boolean {
        return callback.isEnabled
    }

    override fun hasNextMediaItem(): Boolean {
        return callback.isZoomEnabled
    }

    /**
     * Previous and next go only to the callback. Super is not called, so the wrapped player does
     * not receive them.
     */
    override fun seekToPrevious() {
        callback.playPrevious()
    }

    override fun seekToNext() {
        callback.playNext()
    }

    /**
     * Commands 7 and 9 are answered from the callback rather than from the wrapped player.
     */
    override fun isCommandAvailable(command: Int): Boolean {
        return when (command) {
            Player.COMMAND_SEEK_TO_PREVIOUS -> hasPreviousMediaItem()
            Player.COMMAND_SEEK_TO_NEXT -> hasNextMediaItem()
            else -> super.isCommandAvailable(command)
        }
    }
}
