/*
 * Stores a type's AnnotationSet as one TypeAttributeSet entry under the key "annotations", where
 * AnnotationAttributeAccess finds it; equality and the hash follow the set.
 */
package types

import annotations.AnnotationSet

/** The attribute that carries a type's annotations. */
class AnnotationAttribute(val annotations: AnnotationSet) : TypeAttributeEntry() {

    override fun getKey(): String = KEY

    override fun equals(other: Any?): Boolean = other is AnnotationAttribute && other.annotations == annotations

    override fun hashCode(): Int = annotations.hashCode()

    companion object {
        const val KEY = "annotations"
    }
}
