package types

import annotations.AnnotationSet

/** A type: its constructor, its arguments and its attributes (the annotations among them). */
interface TypeModel {
    fun getConstructor(): TypeConstructorModel
    fun getArguments(): List<TypeArgument>
    fun isMarkedNullable(): Boolean
    fun getAttributes(): TypeAttributeSet
    fun getAnnotations(): AnnotationSet = AnnotationAttributeAccess.getAnnotations(getAttributes()) ?: AnnotationSet.EMPTY
    fun unwrap(): UnwrappedTypeModel
}
