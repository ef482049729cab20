/*
 * Pairs a class descriptor with its receiver type and an optional resolution context, and gives
 * TypeContext no type-argument provider.
 */
package ext.descriptors

import declarations.ClassDescriptor
import resolution.ResolutionContext
import types.KotlinType

internal class ClassContext(
    val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    override val context: ResolutionContext?
) : TypeContext(receiverType, null), ContextProvider {
    override fun toString(): String = "${getType()}: Ctx { $classDescriptor }"
}
