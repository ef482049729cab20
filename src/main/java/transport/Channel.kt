package transport

/** A path messages travel on. */
interface Channel
