package unnamed

import android.media.UnsupportedSchemeException
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.y_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bn.t_2
import com.caldeto.tc2.genericlist.TCRecyclerView
import com.caldeto.tc2.login.view.LoginFragment
import com.google.android.gms.internal.vision.i1_2
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import f2.q_2
import f2.v_2
import g2.n_2
import g2.p_2
import java.util.Arrays
import java.util.UUID
import org.ksoap2.serialization.l_2
import s2.r_2
import w1.m_2

/**
 * The secondary constructor ignores all its arguments.
 */
class SdkHelpers() : m_2.a_2, w9.a_2.a_3, f2.m_2.c_2, n_2, r_2, bn.d_2 {

    @Suppress("UNUSED_PARAMETER")
    constructor(index: Int, timestamp: Long, eventTime: b2.b_2.a_2) : this()

    override fun a(): Array<s2.n_2> {
        return arrayOf<s2.n_2>(i3.g_2())
    }

    override fun b(z: Boolean) {
        val state = LoginFragment.sharedState
    }

    @Throws(p_2.b_2::class)
    override fun d(query: String, firstFlag: Boolean, secondFlag: Boolean): List<*> {
        // This may throw p_2.b_2, as declared.
        return p_2.e(query, firstFlag, secondFlag)
    }

    override fun e(uuid: UUID): f2.m_2 {
        // Every failure to create q_2 is wrapped in v_2 and then caught. It is logged and f2.k_2
        // is returned, so this method never throws for it.
        try {
            try {
                return q_2(uuid)
            } catch (e: UnsupportedSchemeException) {
                throw v_2(e)
            } catch (e: Exception) {
                throw v_2(e)
            }
        } catch (e: v_2) {
            w1.n_2.c("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid.")
            return f2.k_2()
        }
    }

    override fun i(container: t_2): Any? = FirebaseSessionsRegistrar.c(container)

    override fun invoke(o: Any?) {
        o as b2.b_2
    }

    companion object {
        @JvmStatic
        fun logJoined(prefix: String, suffix: String?, tag: String?) {
            // The tag is the last parameter, and the message is prefix followed by suffix.
            w1.n_2.g(tag, StringBuilder(prefix).append(suffix).toString())
        }

        @JvmStatic
        fun appendIntPair(builder: StringBuilder, first: Int, separator: String?, second: Int, suffix: String?) {
            builder.append(first)
            builder.append(separator)
            builder.append(second)
            builder.append(suffix)
        }

        @JvmStatic
        fun sumDatastoreSizes(tag: Int, first: Int, second: Int, third: Int): Int {
            return androidx.datastore.preferences.protobuf.j_2.W(tag) + first + second + third
        }

        @JvmStatic
        fun sumVisionSizes(tag: Int, first: Int, second: Int, third: Int): Int {
            return i1_2.l0(tag) + first + second + third
        }

        @JvmStatic
        fun scaleOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
            // Worked example: value 5, origin 1, scale 2 and offset 3 give (5-1)*2+3 = 11.
            return (value - origin) * scale + offset
        }

        @JvmStatic
        fun combineIntHash(value: Int, accumulated: Int, multiplier: Int): Int {
            // Int.hashCode is the value itself, so value 3, accumulated 4 and multiplier 31 give
            // 217.
            return (value.hashCode() + accumulated) * multiplier
        }

        @JvmStatic
        fun scaleAndAdd(value: Int, numerator: Int, denominator: Int, offset: Int): Int {
            // Multiplication runs before truncating division, e.g. 7*3/2+1 = 11. A denominator of
            // 0 throws ArithmeticException, and the product can overflow.
            return value * numerator / denominator + offset
        }

        @JvmStatic
        fun combineLongHash(value: Long, accumulated: Int, multiplier: Int): Int {
            // Long.hashCode folds the high 32 bits into the low ones, so 5L hashes to 5.
            return (value.hashCode() + accumulated) * multiplier
        }

        @JvmStatic
        fun inflateItem(recyclerView: RecyclerView, layoutRes: Int, parent: RecyclerView?, attachToRoot: Boolean, expression: String?): View {
            // The inflater takes recyclerView's context, and the layout params come from parent.
            return LayoutInflater.from(recyclerView.context).inflate(layoutRes, parent, attachToRoot)
        }

        @JvmStatic
        fun createTransaction(manager: y_2, fragmentManager: y_2): androidx.fragment.app.a_2 {
            // Only fragmentManager is used.
            return androidx.fragment.app.a_2(fragmentManager)
        }

        @JvmStatic
        fun parseIntOf(value: Any): Int? {
            // This throws NumberFormatException for non-integer text, and never returns null.
            return Integer.parseInt(value.toString())
        }

        @JvmStatic
        fun concatWithCapacity(capacity: Int, text: String?, value: Int): String {
            return StringBuilder(capacity).append(text).append(value).toString()
        }

        @JvmStatic
        fun concatInt(prefix: String, value: Int): String {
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
        fun appendTwoToString(builder: StringBuilder, first: String?, second: String?): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        @JvmStatic
        fun formatArgs(args: Array<Any?>, count: Int, format: String, expression: String?): String {
            // Only the first count args are used. A count past the array end pads with null,
            // printed as "null", and a negative count throws NegativeArraySizeException.
            return String.format(format, *Arrays.copyOf(args, count))
        }

        @JvmStatic
        fun builderOfThree(prefix: String, first: String?, second: String?): StringBuilder {
            return StringBuilder(prefix).append(first).append(second)
        }

        @JvmStatic
        fun mapOfTwo(firstKey: String?, firstValue: String?, secondKey: String?, secondValue: String?): HashMap<String?, String?> {
            val map = HashMap<String?, String?>()
            map[firstKey] = firstValue
            // If both keys are equal, secondValue wins.
            map[secondKey] = secondValue
            return map
        }

        @JvmStatic
        fun addPropertyAndCreate(request: l_2, property: org.ksoap2.serialization.k_2): org.ksoap2.serialization.k_2 {
            // The property is added to request, but the return value is a new empty k_2, not the
            // added one.
            request.d(property)
            return org.ksoap2.serialization.k_2()
        }

        @JvmStatic
        fun buildWith(source: un.a_2, builder: rn.c_2.a_2): rn.c_2 {
            // The source value must be set before build is called.
            builder.b(source.a())
            return builder.a()
        }

        @JvmStatic
        fun setLinearLayout(value: Int, view: TCRecyclerView) {
            view.setLayoutManager(LinearLayoutManager(value))
        }
    }
}
