package types

/** One attribute of a type; a set holds at most one attribute per key. */
abstract class TypeAttributeEntry {
    abstract fun getKey(): String
}
