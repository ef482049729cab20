package construction

/** Creates a new, empty instance of the type it was made for. */
interface InstanceFactory {
    fun construct(): Any
}
