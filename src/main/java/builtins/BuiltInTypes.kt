package builtins

import types.TypeModel

/** The built-in types (Any, Nothing, ...) that a module's types are checked against. */
open class BuiltInTypes(val anyType: TypeModel, val nothingType: TypeModel)
