package items

/** One piece of input for an ItemParser. */
interface ParseItem
