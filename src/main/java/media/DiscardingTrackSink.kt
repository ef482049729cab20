package media

/** A track sink for tracks nobody reads: it keeps nothing of what it is given. */
class DiscardingTrackSink : TrackSink
