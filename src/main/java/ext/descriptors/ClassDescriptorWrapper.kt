/*
 * Wraps a lazily built class descriptor so it serves as both a type provider and a class
 * descriptor provider, taking its type, hash and equality from that descriptor.
 */
package ext.descriptors

import declarations.ClassDescriptor
import lazydescriptors.LazyClassDescriptor
import types.KotlinType

internal class ClassDescriptorWrapper(
    classDescriptor: LazyClassDescriptor
) : TypeProvider,
    ClassDescriptorProvider {

    var cachedDescriptor: ClassDescriptor? = null

    override val classDescriptor: ClassDescriptor = classDescriptor

    override fun getType(): KotlinType {
        val descriptor = classDescriptor
        return descriptor.defaultType
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    /**
     * Equal only to another wrapper over an equal descriptor; any other object, including null,
     * gives a null descriptor here, which never equals this one.
     */
    override fun equals(other: Any?): Boolean {
        val otherDescriptor = (other as? ClassDescriptorWrapper)?.classDescriptor
        return classDescriptor == otherDescriptor
    }

    override fun toString(): String {
        return "Class{${classDescriptor.defaultType}}"
    }
}
