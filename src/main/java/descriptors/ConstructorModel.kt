package descriptors

/** A constructor of a class, with its value parameters in order. */
interface ConstructorModel {
    fun getValueParameters(): List<ParameterModel>
}
