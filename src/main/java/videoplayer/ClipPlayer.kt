package videoplayer

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * The clip list's player. It plays one clip at a time; its next and previous commands move
 * through the clip list through [navigation] instead of a playlist.
 */
class ClipPlayer(player: ExoPlayer, private val navigation: ClipNavigationListener) : ForwardingPlayer(player) {

    override fun getAvailableCommands(): Player.Commands =
        super.getAvailableCommands().buildUpon()
            .addIf(Player.COMMAND_SEEK_TO_NEXT, navigation.hasNextClip())
            .addIf(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM, navigation.hasNextClip())
            .addIf(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM, navigation.hasPreviousClip())
            .build()

    override fun isCommandAvailable(command: Int): Boolean = availableCommands.contains(command)

    override fun hasNextMediaItem(): Boolean = navigation.hasNextClip()

    override fun hasPreviousMediaItem(): Boolean = navigation.hasPreviousClip()

    override fun seekToNext() {
        if (navigation.hasNextClip()) navigation.playNextClip()
    }

    override fun seekToNextMediaItem() = seekToNext()

    /** Goes back a clip near the start of this one, as a playlist would; else restarts it. */
    override fun seekToPrevious() {
        if (navigation.hasPreviousClip() && currentPosition <= maxSeekToPreviousPosition) {
            navigation.playPreviousClip()
        } else {
            seekTo(0)
        }
    }

    override fun seekToPreviousMediaItem() {
        if (navigation.hasPreviousClip()) navigation.playPreviousClip()
    }
}
