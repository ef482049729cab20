package types

import annotations.AnnotationSet

/** Reads the annotation attribute of a type's attribute set. */
object AnnotationAttributeAccess {

    /** Where the annotation attribute sits in every TypeAttributeSet. */
    class Accessor(val id: Int)

    @JvmField
    val annotationsAccessor = Accessor(TypeAttributeSet.getId(AnnotationAttribute.KEY))

    @JvmStatic
    fun getAnnotations(attributes: TypeAttributeSet): AnnotationSet? =
        (attributes.attributeMap().get(annotationsAccessor.id) as AnnotationAttribute?)?.annotations
}
