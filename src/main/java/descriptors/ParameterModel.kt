package descriptors

import names.SymbolName

/** A value parameter of a function or constructor. */
interface ParameterModel {
    fun getName(): SymbolName
}
