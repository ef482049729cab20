/*
 * Zero-argument provider returning a new CacheMap.Entry for the held cache.
 */
package app.lazy

import kotlin.jvm.internal.Lambda

internal class ClassValueCacheFactory(val cache: CacheMap<Any, Any, Any>) : Lambda<Any>(0), ProviderFunction {

    override fun invoke(): Any {

        return CacheMap.Entry(cache)
    }


}
