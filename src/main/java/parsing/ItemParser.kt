package parsing

import items.ParseItem

/** Turns items into values; accept tells whether a name pair is one it parses. */
interface ItemParser {
    fun parse(item: ParseItem?): Any?
    fun accept(first: String?, second: String?): Boolean
}
