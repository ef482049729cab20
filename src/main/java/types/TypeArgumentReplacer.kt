package types

object TypeArgumentReplacer {

    /** type with its arguments replaced by arguments; the same arguments give type itself. */
    @JvmStatic
    fun replace(type: SimpleTypeModel, arguments: List<TypeArgument>): SimpleTypeModel = type.replaceArguments(arguments)
}
