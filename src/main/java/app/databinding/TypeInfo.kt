/*
 * Holds a descriptor, its type arguments and an optional enclosing TypeInfo. The no-argument
 * constructor fills all three with new empty ArrayLists, so outer is not null there.
 */
package app.databinding

class TypeInfo{

    val descriptor: Any
    val arguments: Any
    val outer: Any?

    constructor(){
        descriptor = ArrayList<Any>()
        arguments = ArrayList<Any>()
        outer = ArrayList<Any>()
    }

    constructor(classifierDescriptor: xs.i_2, arguments: List<*>, outer: TypeInfo?){
        descriptor = classifierDescriptor
        this.arguments = arguments
        this.outer = outer
    }
}
