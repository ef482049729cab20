package types

import descriptors.TypeParameterModel

/** A star projection of a type parameter: out its representative upper bound. */
class StarArgument(private val parameter: TypeParameterModel) : TypeArgument {

    override fun isStarProjection(): Boolean = true

    override fun getType(): TypeModel = parameter.getUpperBounds().firstOrNull() ?: parameter.getDefaultType()

    override fun getProjectionKind(): ProjectionVariance = ProjectionVariance.OUT_VARIANCE

    override fun toString(): String = "*"
}
