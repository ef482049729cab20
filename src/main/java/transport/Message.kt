package transport

/** A message travelling on a channel. */
interface Message
