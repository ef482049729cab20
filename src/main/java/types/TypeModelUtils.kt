package types

object TypeModelUtils {

    @JvmStatic
    fun makeNullableAsSpecified(type: TypeModel, nullable: Boolean): UnwrappedTypeModel =
        type.unwrap().makeNullableAsSpecified(nullable)

    /**
     * Carries origin's enhancement (a nullability or mutability read from Java annotations) over
     * to type. These types keep no enhancement apart from their attributes, so type comes back.
     */
    @JvmStatic
    fun inheritEnhancement(type: UnwrappedTypeModel, origin: TypeModel): UnwrappedTypeModel = type
}
