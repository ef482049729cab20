package descriptors

import names.SymbolName

/** A declaration that a type constructor names: a class or a type parameter. */
interface ClassifierModel {
    fun getName(): SymbolName
}
