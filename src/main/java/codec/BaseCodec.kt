/*
 * Abstract base combining a one-dimensional barcode renderer, a metadata decoder and a UTF-8
 * encoder, with the format-specific work left to subclasses. encodeBarcode asks encodePattern for
 * a bar pattern and scales it into a BitGrid. decodeMetadata checks the holder's buffer, then
 * hands it to decodeWithBuffer. The companion object adds fillRuns, which writes alternating runs
 * into a pattern array, and encodeUtf8, which writes a CharSequence into a ByteBuffer at the
 * buffer's position. cachedListener is one static field shared by all instances.
 */
package codec

import android.graphics.Typeface
import android.view.View
import androidx.media3.common.Metadata
import barcode.BarcodeWriter
import barcode.EncodeOptions
import checks.Checks
import com.google.android.gms.internal.clearcut.f3_2
import com.google.android.gms.internal.clearcut.y_2
import com.google.android.gms.internal.vision.i1_2
import com.google.android.gms.internal.vision.i2_2
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import listeners.ListenerHub
import matrix.BitGrid
import members.CallableMember
import request.SessionRequest
import session.Session

abstract class BaseCodec() : MetadataParser, BarcodeWriter {

    /**
     * The Int argument is not used.
     */
    constructor(ignored: Int) : this()

    /**
     * Width is at least 150 and height is always 150; each module is widened by a whole multiple
     * and centred. Example: a 30-module pattern with quiet zone 10 gives fullWidth 40, width 150,
     * multiple 3 and leftPadding (150-90)/2 = 30. A 67-module pattern gives multiple 1 and
     * leftPadding 41.
     */
    override fun encodeBarcode(s: String, hints: EncodeOptions): BitGrid {
        require(!s.isEmpty()) { "Found empty contents" }
        val quietZone = getQuietZoneSize()
        val pattern = encodePattern(s)
        val fullWidth = pattern.size + quietZone
        val width = maxOf(150, fullWidth)
        val height = maxOf(1, 150)
        val multiple = width / fullWidth
        val leftPadding = (width - pattern.size * multiple) / 2
        val matrix = BitGrid(width, height)
        var index = 0
        var x = leftPadding
        while (index < pattern.size) {
            // Only true modules are filled; false modules stay blank but still advance x.
            if (pattern[index]) {
                matrix.fillRegion(x, 0, multiple, height)
            }
            x += multiple
            index++
        }
        return matrix
    }

    abstract fun encodePattern(s: String): BooleanArray

    /**
     * Subclasses may override this; it widens fullWidth, which lowers the multiple.
     */
    open fun getQuietZoneSize(): Int {
        return 10
    }

    abstract fun setTypeface(typeface: Typeface, b: Boolean)
    abstract fun setBarWidth(width: Int)
    abstract fun createView(index: Int): View
    abstract fun bindMembers(holder: CallableMember, item: CallableMember)

    abstract fun isValid(): Boolean

    open fun addAllMembers(member: CallableMember, collection: Collection<*>) {
        member.setOverriddenMembers(collection)
    }

    abstract fun writeMember(item: CallableMember)

    abstract fun createSession(request: SessionRequest): Session

    override fun decodeMetadata(holder: MetadataBuffer): Metadata {
        val data = holder.data!!
        // The buffer must start at position 0 and be backed by an array with offset 0, so array
        // indices match buffer indices. A null data field fails with NullPointerException on the
        // line before.
        Checks.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        return decodeWithBuffer(holder, data)
    }

    abstract fun decodeWithBuffer(holder: MetadataBuffer, buffer: ByteBuffer): Metadata

    @Throws(IOException::class)
    abstract fun writeRawBytes(index: Int, value: ByteArray, limit: Int)

    abstract fun flush()

    abstract fun encodeRange(startIndex: Int, endIndex: Int, bytes: ByteArray): Int

    companion object {

        /**
         * Volatile makes a write from one thread visible to readers on other threads.
         */
        @JvmField
        @Volatile
        var cachedListener: ListenerHub.Listener? = null

        @JvmStatic
        fun fillRuns(dest: BooleanArray, offset: Int, lengths: IntArray, value: Boolean): Int {
            var index = offset
            var v = value
            var total = 0
            for (len in lengths) {
                repeat(len) {
                    dest[index] = v
                    index++
                }
                total += len
                v = !v
            }
            return total
        }

        /**
         * Encode CharSequence to ByteBuffer using UTF-8, starting at the buffer's position
         *
         * @param csq The source CharSequence, cannot be null
         * @param bb The target ByteBuffer, cannot be null
         * @throws ArrayIndexOutOfBoundsException if target ByteBuffer is short on space
         */
        @JvmStatic
        fun encodeUtf8(csq: CharSequence, bb: ByteBuffer) {
            val len = csq.length
            var pos = bb.position()
            var i = 0

            try {
                // Leading ASCII characters are written without advancing pos
                while (i < len) {
                    val c = csq[i]
                    if (c.toInt() >= 0x80) {
                        break
                    }
                    bb.put(pos + i, c.code.toByte())
                    i++
                }
                // Input that is all ASCII needs one position update and no further work.
                if (i == len) {
                    (bb as Buffer).position(pos + i)
                    return
                }
                // From here pos is the absolute write index, and it advances one step past the
                // last byte of each character.
                pos += i
                while (i < len) {
                    val c = csq[i]
                    when {
                        c.toInt() < 0x80 -> {
                            bb.put(pos, c.code.toByte())
                        }
                        c.toInt() < 0x800 -> {
                            // 2 bytes, 11 bits
                            bb.put(pos++, (0xc0 or (c.code ushr 6)).toByte())
                            bb.put(pos, (0x80 or (c.code and 0x3f)).toByte())
                        }
                        // Characters outside the surrogate range take three bytes. Example: U+20AC
                        // becomes E2 82 AC.
                        c !in Char.MIN_SURROGATE..Char.MAX_SURROGATE -> {
                            bb.put(pos++, (0xe0 or (c.code ushr 12)).toByte())
                            bb.put(pos++, (0x80 or ((c.code ushr 6) and 0x3f)).toByte())
                            bb.put(pos, (0x80 or (c.code and 0x3f)).toByte())
                        }
                        else -> {
                            // A surrogate must be followed by its pair
                            if (i + 1 == len || !Character.isSurrogatePair(c, csq[++i])) {
                                // A trailing or unpaired high surrogate throws f3_2 built from i
                                // and len; i has already moved to the second unit when one exists.
                                throw f3_2(i, len)
                            }
                            // i now points at the low surrogate, so the shared i++ below skips
                            // both units of the pair.
                            val codePoint = Character.toCodePoint(c, csq[i])
                            bb.put(pos++, (0xf0 or (codePoint ushr 18)).toByte())
                            bb.put(pos++, (0x80 or ((codePoint ushr 12) and 0x3f)).toByte())
                            bb.put(pos++, (0x80 or ((codePoint ushr 6) and 0x3f)).toByte())
                            bb.put(pos, (0x80 or (codePoint and 0x3f)).toByte())
                        }
                    }
                    i++
                    pos++
                }

                // Moves the buffer position past the written bytes
                (bb as Buffer).position(pos)
            } catch (e: IndexOutOfBoundsException) {
                // The position is moved only on success, so bb.position() is still the start. The
                // reported index adds to it the larger of the character index and one past the
                // byte offset reached.
                val p = pos - bb.position()
                val incSurrogatePairIndex = maxOf(i, p + 1)
                throw ArrayIndexOutOfBoundsException("Failed writing ${csq[i]} at index ${bb.position() + incSurrogatePairIndex}")
            }
        }
    }

    @Throws(y_2.c_2::class, i1_2.b_2::class)
    abstract fun readFrom(index: Int, bytes: ByteArray, limit: Int)
    abstract fun encodeRangeLong(startIndex: Int, endIndex: Int, bytes: ByteArray): Int
    abstract fun encodeStringToBuffer(`in`: CharSequence, out: ByteBuffer)
    abstract fun encodeStringToBytes(sequence: CharSequence, bytes: ByteArray, arrayOffset: Int, limit: Int): Int
    abstract fun encodeStringLong(sequence: CharSequence, bytes: ByteArray, arrayOffset: Int, limit: Int): Int
    @Throws(i2_2::class)
    abstract fun decodeString(index: Int, bytes: ByteArray, offset: Int): String
}
