/*
 * Represents a type as a constructor, an argument list, a nullability flag and an attribute set,
 * all fixed at construction. Each replace or make call returns this when nothing would change, and
 * otherwise a new instance with only that one part swapped.
 */
package types

/** A simple type: a constructor applied to arguments, nullable or not. */
class SimpleTypeModel(
    private val constructor: TypeConstructorModel,
    private val arguments: List<TypeArgument>,
    private val nullable: Boolean,
    private val attributes: TypeAttributeSet = TypeAttributeSet.EMPTY
) : UnwrappedTypeModel {

    override fun getConstructor(): TypeConstructorModel = constructor

    override fun getArguments(): List<TypeArgument> = arguments

    override fun isMarkedNullable(): Boolean = nullable

    override fun getAttributes(): TypeAttributeSet = attributes

    /**
     * Attributes are compared by identity, so an equal but separate set still builds a new
     * instance.
     */
    override fun replaceAttributes(attributes: TypeAttributeSet): SimpleTypeModel =
        if (attributes === this.attributes) this else SimpleTypeModel(constructor, arguments, nullable, attributes)

    override fun makeNullableAsSpecified(nullable: Boolean): SimpleTypeModel =
        if (nullable == this.nullable) this else SimpleTypeModel(constructor, arguments, nullable, attributes)

    fun replaceArguments(arguments: List<TypeArgument>): SimpleTypeModel =
        if (arguments == this.arguments) this else SimpleTypeModel(constructor, arguments, nullable, attributes)

    /**
     * Attributes are left out of equality and the hash, so two types that differ only in
     * annotations are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is SimpleTypeModel && constructor == other.constructor && arguments == other.arguments && nullable == other.nullable

    override fun hashCode(): Int = (constructor.hashCode() * 31 + arguments.hashCode()) * 31 + nullable.hashCode()

    override fun toString(): String =
        constructor.toString() + (if (arguments.isEmpty()) "" else arguments.joinToString(", ", "<", ">")) + (if (nullable) "?" else "")
}
