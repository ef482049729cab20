package types

object TypeModelFactory {

    /** Equal bounds give the simple type itself. */
    @JvmStatic
    fun flexibleType(lowerBound: SimpleTypeModel, upperBound: SimpleTypeModel): UnwrappedTypeModel =
        if (lowerBound == upperBound) lowerBound else FlexibleTypeModel(lowerBound, upperBound)
}
