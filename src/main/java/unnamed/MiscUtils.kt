/*
 * Gathers small static helpers for string building, hashing, map writes, SOAP setup, analytics and
 * service iterators, together with two interface implementations. Most helpers are single
 * expressions whose result depends only on their arguments. The string helpers append to a new or
 * given StringBuilder, where a null String argument is written as "null". The map helpers
 * overwrite any earlier value stored under the same key. The ListenerSet.Event and
 * ComponentFactory methods hold no state of their own.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.util.ArrayMap
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import com.caldeto.tc2.core.utils.AppContextHolder
import com.obrinia.wcf.ExtendedSoapSerializationEnvelope
import com.google.android.gms.internal.clearcut.zzbn
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import kotlinx.coroutines.internal.MainDispatcherFactory
import androidx.media3.exoplayer.analytics.AnalyticsListener
import analytics.AnalyticsHelper
import java.util.Arrays
import java.util.Locale
import java.util.ServiceConfigurationError
import kotlin.jvm.internal.ReflectionFactory
import kotlinx.coroutines.android.AndroidDispatcherFactory
import kotlinx.coroutines.android.AndroidExceptionPreHandler
import org.ksoap2.serialization.SoapObject
import androidx.media3.common.util.ListenerSet

class MiscUtils() : ListenerSet.Event<AnalyticsListener>, ComponentFactory<Any?> {

    @Suppress("UNUSED_PARAMETER")
    constructor(index: Int, eventTime: AnalyticsListener.EventTime, flag: Boolean) : this()

    /**
     * Each call builds a new FirebaseSessionsRegistrar and runs the factory of the first component
     * in its list; an empty list would throw IndexOutOfBoundsException.
     */
    override fun create(container: ComponentContainer): Any? = FirebaseSessionsRegistrar().components[0].factory.create(container)

    /**
     * The cast is the only action, so sending this event calls no listener method.
     */
    override fun invoke(o: AnalyticsListener) {
        o as AnalyticsListener
    }

    companion object {
        @JvmStatic
        fun createLegacyServiceIterator(): Iterator<MainDispatcherFactory> {
            return try {
                // The iterator yields exactly one factory. Arrays.asList is fixed-size, so remove
                // on the iterator throws UnsupportedOperationException.
                Arrays.asList<MainDispatcherFactory>(AndroidDispatcherFactory()).iterator()
            } catch (throwable: Throwable) {
                // Any Throwable raised while building the factory is rethrown as
                // ServiceConfigurationError, keeping its message and cause.
                throw ServiceConfigurationError(throwable.message, throwable)
            }
        }

        @JvmStatic
        fun sumProtoSizes(tag: Int, first: Int, second: Int, third: Int): Int {
            // The three ints are added to the value zzbn.zzr gives for tag; Int addition wraps on
            // overflow.
            return zzbn.zzr(tag) + first + second + third
        }

        @JvmStatic
        fun combineHash(value: String, accumulated: Int, multiplier: Int): Int {
            // E.g. value "a" (hashCode 97), accumulated 3 and multiplier 31 give (97 + 3) * 31 =
            // 3100. Large inputs wrap silently.
            return (value.hashCode() + accumulated) * multiplier
        }

        @JvmStatic
        fun putAndReturn(value: Int, targetMap: LinkedHashMap<Int?, Int>, key: Int?, result: Int): Int? {
            // A null key is allowed. An existing key keeps its insertion position but gets the new
            // value.
            targetMap[key] = value
            // result is returned as given, so the Int? return is never null.
            return result
        }

        @JvmStatic
        fun parseInteger(primitive: org.ksoap2.serialization.SoapPrimitive): Int? {
            // Integer.parseInt does not trim, so "12" gives 12 while " 12" or "1.0" throws
            // NumberFormatException.
            return Integer.parseInt(primitive.toString())
        }

        @JvmStatic
        fun getFromEnd(list: ArrayList<*>, offset: Int): Any? {
            // Offset 1 gives the last element; for size 5, offset 2 gives index 3. Offset 0 or an
            // offset above size throws IndexOutOfBoundsException.
            return list[list.size - offset]
        }

        @JvmStatic
        fun concatWithCapacity(capacity: Int, first: String?, second: Int, third: String?, fourth: Int): String {
            // capacity only sizes the builder at the start. E.g. ("a", 1, "b", 2) gives "a1b2".
            return StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString()
        }

        @JvmStatic
        fun concatStringInt(prefix: String, first: Int, separator: String?, second: Int): String {
            return StringBuilder(prefix).append(first).append(separator).append(second).toString()
        }

        @JvmStatic
        fun concatTwo(prefix: String, suffix: String?): String {
            return StringBuilder(prefix).append(suffix).toString()
        }

        @JvmStatic
        fun concatThree(prefix: String, first: String?, second: String?): String {
            return StringBuilder(prefix).append(first).append(second).toString()
        }

        @JvmStatic
        fun toLowerLocale(value: String, valueExpression: String?, localeExpression: String?, resultExpression: String?): String {
            // Only value is lowercased, using the default locale, so under a Turkish locale "I"
            // becomes a dotless i.
            return value.lowercase(Locale.getDefault())
        }

        @JvmStatic
        fun concatFive(prefix: String, first: String?, second: String?, third: String?, fourth: String?): String {
            return StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString()
        }

        @JvmStatic
        fun appendLong(sb: StringBuilder, long: Long, s: String?): String {
            // The builder is changed in place, and the returned string includes everything it held
            // before.
            sb.append(long)
            sb.append(s)
            return sb.toString()
        }

        @JvmStatic
        fun appendFourToString(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?): String {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
            return builder.toString()
        }

        @JvmStatic
        fun putAndGetResourceString(map: HashMap<String?, String?>, key: String?, value: String?, holder: AppContextHolder, resId: Int): String {
            map[key] = value
            // The map is written first, then the string is read through the holder's context; an
            // unknown resId throws Resources.NotFoundException after the map has already changed.
            return holder.getContext().resources.getString(resId)
        }

        @JvmStatic
        fun appendReflectedClass(reflection: ReflectionFactory, type: Class<*>, builder: StringBuilder): String {
            builder.append(reflection.getOrCreateKotlinClass(type))
            return builder.toString()
        }

        @JvmStatic
        fun builderWithInt(prefix: String, value: Int, suffix: String?): StringBuilder {
            // The builder is returned rather than a string, so callers can keep appending.
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun builderWithTwoInts(prefix: String, first: Int, separator: String?, second: Int, suffix: String?): StringBuilder {
            return StringBuilder(prefix).append(first).append(separator).append(second).append(suffix)
        }

        @JvmStatic
        fun builderWithLong(prefix: String, value: Long, suffix: String?): StringBuilder {
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun createSecondaryServiceIterator(): Iterator<CoroutineExceptionHandler> {
            return try {
                // Same pattern as createLegacyServiceIterator: one AndroidExceptionPreHandler,
                // with any Throwable rethrown as ServiceConfigurationError.
                Arrays.asList<CoroutineExceptionHandler>(AndroidExceptionPreHandler()).iterator()
            } catch (throwable: Throwable) {
                throw ServiceConfigurationError(throwable.message, throwable)
            }
        }

        @JvmStatic
        fun createSoapRequest(namespace: String?, name: String?, envelope: ExtendedSoapSerializationEnvelope): SoapObject {
            val request = SoapObject(namespace, name)
            // The envelope holds this same request object, so properties the caller adds to the
            // returned object end up in the envelope's output.
            envelope.setOutputSoapObject(request)
            return request
        }

        @JvmStatic
        fun putTwoEntries(firstValue: Int, targetMap: ArrayMap<String?, Int>, firstKey: String?, secondValue: Int, secondKey: String?) {
            // firstValue goes under firstKey and secondValue under secondKey. If firstKey equals secondKey, secondValue wins.
            targetMap.put(firstKey, firstValue)
            targetMap.put(secondKey, secondValue)
        }

        @JvmStatic
        fun throwIfNotNull(o: Any?) {
            if (o != null) {
                // Any non-null argument throws a ClassCastException with no message; only null
                // returns normally.
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun trackEvent(key: String?, value: String?, context: Context, eventName: String?) {
            val map = HashMap<String?, String?>()
            map[key] = value
            // The event always carries a map with exactly one entry, which may have a null key or
            // value.
            AnalyticsHelper.trackEvent(context, eventName, map)
        }

        @JvmStatic
        fun appendFour(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
            // Nothing is returned; the caller reads the result from builder.
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
        }

        @JvmStatic
        fun sumWireSizes(tag: Int, first: Int, second: Int, third: Int): Int {
            // The tag size is the varint length of fieldNumber shifted left by 3. E.g. tag 1 takes
            // 1 byte, so (1, 2, 3, 4) gives 10, while tag 16 takes 2 bytes.
            return com.google.crypto.tink.shaded.protobuf.CodedOutputStream.computeTagSize(tag) + first + second + third
        }
    }
}
