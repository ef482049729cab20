/*
 * Holds the attributes of a Java type use as an immutable data class and answers the accessors a,
 * b, c and d that it overrides from x_2. Changes are made with copy, so each "with" operation
 * returns a new instance and leaves the original as it was. Equality and hashCode ignore
 * visitedTypeParameters, so two attribute sets that differ only in visited parameters compare
 * equal and fall into the same hash bucket.
 */
package app.typeattr

import ou.m0_2
import ou.q1_2
import ou.x_2
import xs.w0_2

/**
 * Attributes of a Java type use, carried through type mapping.
 */
data class JavaTypeAttributes(
    val howThisTypeIsUsed: q1_2,
    val flexibility: TypeFlexibility = TypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<w0_2>? = null,
    val defaultType: m0_2? = null
) : x_2(howThisTypeIsUsed, visitedTypeParameters, defaultType) {

    override fun a(): m0_2? = defaultType

    override fun b(): q1_2 = howThisTypeIsUsed

    override fun c(): Set<w0_2>? = visitedTypeParameters

    /**
     * Returns a copy and leaves this instance unchanged.
     */
    fun withFlexibility(flexibility: TypeFlexibility) = copy(flexibility = flexibility)

    /**
     * Starting from null, visiting p gives {p}, and visiting q next gives {p, q}. Visiting p a
     * second time leaves the set at two elements, and every call returns a new set and a new
     * attributes object.
     */
    override fun d(typeParameter: w0_2): x_2 = copy(
        visitedTypeParameters = visitedTypeParameters?.plusElement(typeParameter)
            ?: setOf(typeParameter)
    )

    // visitedTypeParameters take no part in equality
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false
        return other.defaultType == defaultType && other.howThisTypeIsUsed == howThisTypeIsUsed &&
            other.flexibility == flexibility && other.isRaw == isRaw &&
            other.isForAnnotationParameter == isForAnnotationParameter
    }

    /**
     * Because += adds 31 * result to result, each step works out to result = 32 * result + next,
     * with Int overflow wrapping. For example, with defaultType null, howThisTypeIsUsed hashing to
     * 5, flexibility hashing to 2, isRaw true and isForAnnotationParameter false: 0 becomes 5,
     * then 162, then 5185, then 165920. Only the fields that equals compares are used.
     */
    override fun hashCode(): Int {
        var result = defaultType?.hashCode() ?: 0
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }
}
