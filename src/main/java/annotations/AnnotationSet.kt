package annotations

/** The annotations on a declaration or a type use. */
class AnnotationSet(private val annotations: List<Any>) : Iterable<Any> {

    fun isEmpty(): Boolean = annotations.isEmpty()

    override fun iterator(): Iterator<Any> = annotations.iterator()

    companion object {
        @JvmField
        val EMPTY = AnnotationSet(emptyList())
    }
}
