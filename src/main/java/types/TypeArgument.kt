package types

/** A type argument: a type with a use-site variance, or a star projection. */
interface TypeArgument {
    fun isStarProjection(): Boolean
    fun getType(): TypeModel
    fun getProjectionKind(): ProjectionVariance
}
