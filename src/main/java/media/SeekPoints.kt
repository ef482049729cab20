package media

/** Where a media stream can be entered. */
interface SeekPoints
