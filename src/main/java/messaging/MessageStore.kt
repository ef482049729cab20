package messaging

import transport.Channel
import transport.Message

/** Keeps at most one pending message per channel; a new one replaces it when shouldReplace says so. */
interface MessageStore {
    fun size(): Int
    fun find(channel: Channel?): Message?
    fun replace(channel: Channel?, message: Message?): Message?
    fun shouldReplace(channel: Channel?, current: Message?, candidate: Message?): Boolean
}
