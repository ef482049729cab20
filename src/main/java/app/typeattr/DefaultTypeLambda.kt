package app.typeattr

import kotlin.jvm.internal.Lambda
import ot.j_2
import ou.c1_2
import xs.w0_2

/**
 * Computes the type for a type parameter, with attributes carrying the owner's default type and the raw flag.
 */
class DefaultTypeLambda(
    private val containerDescriptor: ContainerDescriptor,
    private val typeParameter: w0_2,
    private val attributes: JavaTypeAttributes,
    private val typeParameterOwner: c1_2,
    private val typeMapping: j_2
) : Lambda<Any?>(0), `is`.a_2<Any?> {

    /**
     * Every other attribute is kept, but defaultType and isRaw are replaced before substitution.
     */
    override fun invoke(): Any? {
        val substitutor = containerDescriptor.substitutor

        val declaredContainer = typeParameterOwner.p()
        // This is null when the owner has no declared container.
        val defaultType = declaredContainer?.t()

        // The second copy overrides isRaw with typeMapping.u(), whatever the incoming attributes
        // held.
        return substitutor.b(
            typeParameter,
            attributes.copy(defaultType = defaultType).copy(isRaw = typeMapping.u())
        )
    }
}
