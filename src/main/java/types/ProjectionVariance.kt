package types

/** The variance of a type argument or type parameter: none, in or out. */
enum class ProjectionVariance(val label: String) {
    INVARIANT(""), IN_VARIANCE("in"), OUT_VARIANCE("out")
}
