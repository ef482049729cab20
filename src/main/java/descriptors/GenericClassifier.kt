package descriptors

/** A classifier that declares type parameters of its own. */
interface GenericClassifier : ClassifierModel {
    fun getDeclaredTypeParameters(): List<TypeParameterModel>
}
