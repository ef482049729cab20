package types

import java.util.TreeMap

/**
 * The attributes of a type, one per key; each key gets a small id, the same in every set, under
 * which its attribute is stored. A later entry with the same key replaces an earlier one.
 */
class TypeAttributeSet(entries: List<TypeAttributeEntry>) : Iterable<TypeAttributeEntry> {

    val attributes = Entries(entries)

    fun attributeMap(): Entries = attributes

    fun isEmpty(): Boolean = attributes.getSize() == 0

    override fun iterator(): Iterator<TypeAttributeEntry> = attributes.iterator()

    override fun equals(other: Any?): Boolean = other is TypeAttributeSet && other.toList() == toList()

    override fun hashCode(): Int = toList().hashCode()

    /** The entries by id. */
    class Entries(entries: List<TypeAttributeEntry>) : Iterable<TypeAttributeEntry> {

        private val byId = TreeMap<Int, TypeAttributeEntry>()

        init {
            for (entry in entries) {
                byId[getId(entry.getKey())] = entry
            }
        }

        fun getSize(): Int = byId.size

        fun get(id: Int): TypeAttributeEntry? = byId[id]

        override fun iterator(): Iterator<TypeAttributeEntry> = byId.values.iterator()
    }

    companion object {

        private val ids = HashMap<String, Int>()

        @JvmField
        val EMPTY = TypeAttributeSet(emptyList())

        @JvmStatic
        fun getId(key: String): Int = synchronized(ids) { ids.getOrPut(key) { ids.size } }

        /** Entries must be TypeAttributeEntry instances; none gives EMPTY. */
        @JvmStatic
        fun create(entries: List<*>): TypeAttributeSet =
            if (entries.isEmpty()) EMPTY else TypeAttributeSet(entries.map { it as TypeAttributeEntry })
    }
}
