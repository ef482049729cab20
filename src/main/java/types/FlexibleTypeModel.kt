/*
 * Models a type lying between two simple bounds. The constructor, arguments, nullability and
 * attributes are all read from the lower bound, and each rebuild changes both bounds the same way.
 */
package types

/** A type known only within bounds, such as a Java type seen from Kotlin (String..String?). */
class FlexibleTypeModel(val lowerBound: SimpleTypeModel, val upperBound: SimpleTypeModel) : UnwrappedTypeModel {

    override fun getConstructor(): TypeConstructorModel = lowerBound.getConstructor()

    override fun getArguments(): List<TypeArgument> = lowerBound.getArguments()

    override fun isMarkedNullable(): Boolean = lowerBound.isMarkedNullable()

    override fun getAttributes(): TypeAttributeSet = lowerBound.getAttributes()

    override fun replaceAttributes(attributes: TypeAttributeSet): UnwrappedTypeModel =
        TypeModelFactory.flexibleType(lowerBound.replaceAttributes(attributes), upperBound.replaceAttributes(attributes))

    /**
     * Both rebuilt bounds pass through the factory, so bounds that become equal collapse:
     * (String..String?) made non-null gives String twice, and a plain SimpleTypeModel comes back.
     */
    override fun makeNullableAsSpecified(nullable: Boolean): UnwrappedTypeModel =
        TypeModelFactory.flexibleType(lowerBound.makeNullableAsSpecified(nullable), upperBound.makeNullableAsSpecified(nullable))

    override fun toString(): String = "($lowerBound..$upperBound)"
}
