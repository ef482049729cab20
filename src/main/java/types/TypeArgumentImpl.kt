/*
 * Holds a concrete type argument with its variance, which is invariant unless given; @JvmOverloads
 * lets Java callers leave the variance out.
 */
package types

/** A type argument that names its type. */
class TypeArgumentImpl @JvmOverloads constructor(
    private val type: TypeModel,
    private val projectionKind: ProjectionVariance = ProjectionVariance.INVARIANT
) : TypeArgument {

    override fun isStarProjection(): Boolean = false

    override fun getType(): TypeModel = type

    override fun getProjectionKind(): ProjectionVariance = projectionKind

    /**
     * Prints as "out String" or "in String"; an invariant argument prints the type alone.
     */
    override fun toString(): String =
        if (projectionKind == ProjectionVariance.INVARIANT) type.toString() else "${projectionKind.label} $type"
}
