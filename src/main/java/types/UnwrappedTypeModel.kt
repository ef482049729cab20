package types

/** A type in its final form, simple or flexible, that can be rebuilt with other attributes or nullability. */
interface UnwrappedTypeModel : TypeModel {
    override fun unwrap(): UnwrappedTypeModel = this
    fun replaceAttributes(attributes: TypeAttributeSet): UnwrappedTypeModel
    fun makeNullableAsSpecified(nullable: Boolean): UnwrappedTypeModel
}
