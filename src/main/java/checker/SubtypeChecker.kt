package checker

import types.TypeModel

/**
 * Decides subtyping by constructors: a type is a subtype of another when it has the same
 * constructor with equal arguments, or one of its constructor's supertypes is. A nullable type is
 * a subtype only of a nullable one.
 */
class SubtypeChecker {

    fun isSubtypeOf(subtype: TypeModel, supertype: TypeModel): Boolean {
        if (subtype.isMarkedNullable() && !supertype.isMarkedNullable()) {
            return false
        }
        if (subtype.getConstructor() == supertype.getConstructor()) {
            return subtype.getArguments() == supertype.getArguments()
        }
        return subtype.getConstructor().getSupertypes().any {
            isSubtypeOf(if (subtype.isMarkedNullable()) it.unwrap().makeNullableAsSpecified(true) else it, supertype)
        }
    }

    companion object {
        @JvmField
        val DEFAULT = SubtypeChecker()
    }
}
