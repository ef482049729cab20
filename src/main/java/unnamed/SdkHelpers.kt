/*
 * Bundles small static helpers for string building, hashing, arithmetic, views, fragments,
 * formatting and SOAP, and implements four library interfaces in one class. The MediaCodecSelector
 * and ExoMediaDrm.Provider methods pass their requests to Media3. When a DRM instance can't be
 * created, a dummy is returned instead of an exception. The Firebase and ListenerSet methods
 * behave like those in MiscUtils. None of the helpers keep state between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.media.UnsupportedSchemeException
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.google.android.gms.internal.vision.zzga
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import java.util.Arrays
import java.util.UUID
import org.ksoap2.serialization.SoapObject
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Log
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.drm.DummyExoMediaDrm
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo

class SdkHelpers() : ListenerSet.Event<AnalyticsListener>, ExoMediaDrm.Provider, MediaCodecSelector, ComponentFactory<Any?> {

    @Suppress("UNUSED_PARAMETER")
    constructor(index: Int, timestamp: Long, eventTime: AnalyticsListener.EventTime) : this()

    /**
     * The arguments are passed in order to MediaCodecUtil.getDecoderInfos, which takes a MIME
     * type, then whether a secure decoder is needed, then whether a tunneling decoder is needed.
     */
    @Throws(MediaCodecUtil.DecoderQueryException::class)
    override fun getDecoderInfos(query: String, firstFlag: Boolean, secondFlag: Boolean): List<MediaCodecInfo> {
        // This may throw MediaCodecUtil.DecoderQueryException, as declared.
        return MediaCodecUtil.getDecoderInfos(query, firstFlag, secondFlag)
    }

    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm {
        // Every failure to create the FrameworkMediaDrm is wrapped in UnsupportedDrmException and then
        // caught. It is logged and DummyExoMediaDrm is returned, so this method never throws for it.
        try {
            try {
                return FrameworkMediaDrm.newInstance(uuid)
            } catch (e: UnsupportedSchemeException) {
                // This catch must stay before the general Exception catch; otherwise unsupported
                // schemes would get the instantiation reason. An Error is not an Exception, so it
                // escapes both catches and this method.
                throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME, e)
            } catch (e: Exception) {
                throw UnsupportedDrmException(UnsupportedDrmException.REASON_INSTANTIATION_ERROR, e)
            }
        } catch (e: UnsupportedDrmException) {
            Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid.")
            return DummyExoMediaDrm()
        }
    }

    /**
     * Same as MiscUtils.create: a new registrar's first component factory is run on each call.
     */
    override fun create(container: ComponentContainer): Any? = FirebaseSessionsRegistrar().components[0].factory.create(container)

    override fun invoke(o: AnalyticsListener) {
        // The cast is the only action, so no listener method is called.
        o as AnalyticsListener
    }

    companion object {
        @JvmStatic
        fun logJoined(prefix: String, suffix: String?, tag: String) {
            // A null suffix is logged as the text "null".
            Log.w(tag, StringBuilder(prefix).append(suffix).toString())
        }

        @JvmStatic
        fun appendIntPair(builder: StringBuilder, first: Int, separator: String?, second: Int, suffix: String?) {
            // E.g. (1, "x", 2, ")") appends "1x2)".
            builder.append(first)
            builder.append(separator)
            builder.append(second)
            builder.append(suffix)
        }

        @JvmStatic
        fun sumDatastoreSizes(tag: Int, first: Int, second: Int, third: Int): Int {
            // Uses the same tag-size rule as sumWireSizes, from the Datastore copy of protobuf:
            // tag 1 adds 1 byte and tag 16 adds 2.
            return androidx.datastore.preferences.protobuf.CodedOutputStream.computeTagSize(tag) + first + second + third
        }

        @JvmStatic
        fun sumVisionSizes(tag: Int, first: Int, second: Int, third: Int): Int {
            // The three ints are added to the value zzga.zzba gives for tag, with Int addition
            // wrapping on overflow.
            return zzga.zzba(tag) + first + second + third
        }

        @JvmStatic
        fun interpolate(value: Float, origin: Float, scale: Float, offset: Float): Float {
            // Maps a value linearly. E.g. (5, 1, 2, 10) gives (5 - 1) * 2 + 10 = 18.
            return (value - origin) * scale + offset
        }

        @JvmStatic
        fun combineIntHash(value: Int, accumulated: Int, multiplier: Int): Int {
            // An Int's hashCode is the Int itself, so (2, 3, 31) gives 155.
            return (value.hashCode() + accumulated) * multiplier
        }

        @JvmStatic
        fun scaleAndAdd(value: Int, numerator: Int, denominator: Int, offset: Int): Int {
            // The multiply runs before the integer divide, so (7, 3, 2, 1) gives 21 / 2 + 1 = 11.
            // A zero denominator throws ArithmeticException, and a large product wraps.
            return value * numerator / denominator + offset
        }

        @JvmStatic
        fun combineLongHash(value: Long, accumulated: Int, multiplier: Int): Int {
            // Long.hashCode folds the high half into the low half with xor, so 1L and 1L shl 32
            // both hash to 1.
            return (value.hashCode() + accumulated) * multiplier
        }

        @JvmStatic
        fun inflateItem(recyclerView: RecyclerView, layoutRes: Int, parent: RecyclerView?, attachToRoot: Boolean, expression: String?): View {
            // The view uses recyclerView's context. When attachToRoot is true and parent is
            // non-null, inflate returns parent rather than the new view.
            return LayoutInflater.from(recyclerView.context).inflate(layoutRes, parent, attachToRoot)
        }

        @JvmStatic
        fun createTransaction(manager: FragmentManager, fragmentManager: FragmentManager): FragmentTransaction {
            // The transaction comes from fragmentManager; nothing takes effect until the caller
            // commits it.
            return fragmentManager.beginTransaction()
        }

        @JvmStatic
        fun parseIntValue(value: Any): Int? {
            // Works on toString, so an Int 5 gives 5 while a Double 5.0 becomes "5.0" and throws
            // NumberFormatException.
            return Integer.parseInt(value.toString())
        }

        @JvmStatic
        fun concatWithCapacity(capacity: Int, text: String?, value: Int): String {
            return StringBuilder(capacity).append(text).append(value).toString()
        }

        @JvmStatic
        fun concatStringInt(prefix: String, value: Int): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun concatLong(prefix: String, value: Long): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun concatFragment(prefix: String, fragment: Fragment?, suffix: String?): String {
            return StringBuilder(prefix).append(fragment).append(suffix).toString()
        }

        @JvmStatic
        fun concatObject(prefix: String, value: Any?): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun appendIntAndChar(builder: StringBuilder, value: Int, c: Char): String {
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendTwoStrings(builder: StringBuilder, first: String?, second: String?): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        @JvmStatic
        fun formatArgs(args: Array<Any?>, count: Int, format: String, expression: String?): String {
            // Only the first count args are used, and a larger count pads with nulls. E.g. args
            // [1, 2, 3], count 2 and "%d-%d" give "1-2". The default locale applies.
            return String.format(format, *Arrays.copyOf(args, count))
        }

        @JvmStatic
        fun builderOfThree(prefix: String, first: String?, second: String?): StringBuilder {
            return StringBuilder(prefix).append(first).append(second)
        }

        @JvmStatic
        fun buildMap(firstKey: String?, firstValue: String?, secondKey: String?, secondValue: String?): HashMap<String?, String?> {
            val map = HashMap<String?, String?>()
            map[firstKey] = firstValue
            // If both keys are equal, secondValue wins; null keys are allowed.
            map[secondKey] = secondValue
            return map
        }

        @JvmStatic
        fun addPropertyAndCreate(request: SoapObject, property: org.ksoap2.serialization.PropertyInfo): org.ksoap2.serialization.PropertyInfo {
            // The property is added to request, but the return value is a new empty PropertyInfo, not the
            // added one.
            request.addProperty(property)
            return org.ksoap2.serialization.PropertyInfo()
        }

        @JvmStatic
        fun setupLinearLayout(orientation: Int, view: RecyclerView) {
            // reverseLayout is always false. Any earlier layout manager on the view is replaced.
            view.setLayoutManager(LinearLayoutManager(view.context, orientation, false))
        }
    }
}
