package reflectutil

object MethodDescriptors {

    /** The JVM descriptor of a type: I, Z, ..., V for void, [ for arrays, Lpkg/Name; for classes. */
    @JvmStatic
    fun getDescriptor(type: Class<*>): String {
        if (type.isPrimitive) {
            return when (type) {
                java.lang.Integer.TYPE -> "I"
                java.lang.Boolean.TYPE -> "Z"
                java.lang.Byte.TYPE -> "B"
                java.lang.Character.TYPE -> "C"
                java.lang.Short.TYPE -> "S"
                java.lang.Long.TYPE -> "J"
                java.lang.Float.TYPE -> "F"
                java.lang.Double.TYPE -> "D"
                else -> "V"
            }
        }
        if (type.isArray) {
            return "[" + getDescriptor(type.componentType!!)
        }
        return "L" + type.name.replace('.', '/') + ";"
    }
}
