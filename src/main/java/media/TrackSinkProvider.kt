package media

/** What a media extractor writes to: a sink per track, the end of the track list and the seek points. */
interface TrackSinkProvider {
    fun track(id: Int, type: Int): TrackSink
    fun endTracks()
    fun setSeekPoints(seekPoints: SeekPoints)
}
