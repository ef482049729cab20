@file:JvmName("SafeClassValue")

package app.lazy

// Probes for java.lang.ClassValue when the class is initialized; the result is not used
private val classValueAvailable: Boolean = runCatching {
    Class.forName("java.lang.ClassValue")
    true
}.getOrDefault(false)

fun <T> createCache(compute: (Class<*>) -> T): ClassValueCache<T> {
    // Each call builds a separate ClassValueCache around the given compute function.
    return ClassValueCache(compute)
}
