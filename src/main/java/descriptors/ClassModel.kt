package descriptors

/** A class declaration: its kind and its constructors. */
interface ClassModel : GenericClassifier {
    fun getKind(): ClassModelKind
    fun getConstructors(): Collection<ConstructorModel>
}
