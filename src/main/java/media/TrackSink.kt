package media

/** Receives the samples of one track of a media stream being extracted. */
interface TrackSink
