/*
 * Holds a declaration descriptor with an optional resolution context, and hands its receiver type
 * and optional type-argument provider to TypeContext.
 */
package ext.descriptors

import declarations.DeclarationDescriptor
import resolution.ResolutionContext
import types.KotlinType

internal class DeclarationContext(
    val declarationDescriptor: DeclarationDescriptor,
    receiverType: KotlinType,
    override val context: ResolutionContext?,
    typeArgumentProvider: TypeProvider?
) : TypeContext(receiverType, typeArgumentProvider), ContextProvider {
    override fun toString(): String = "Cxt { $declarationDescriptor }"
}
