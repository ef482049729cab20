/*
 * Collects unrelated app utilities in one class. The instance side, reached through the lazily
 * created getInstance object, implements several interfaces. Many of those members are no-ops or
 * constant returns. It also has two encoders: encode packs characters into 6-bit groups, and write
 * builds a QR code bitmap. The companion holds mutable process-wide state, above all the URL
 * fields that setEnvironment fills; initHtml5Url has to run first, because most page URLs are
 * built from html5BaseUrl. Its other helpers map event and alarm codes to resources and text, send
 * or buffer analytics, check certificate chains and work on type models.
 */
package app.util

import androidx.work.Logger

import android.app.AppOpsManager
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.util.ArrayMap
import android.util.Base64
import android.util.Log
import android.util.LongSparseArray
import android.util.SparseArray
import android.util.SparseIntArray
import android.util.TypedValue
import android.widget.ImageView
import androidx.cardview.widget.CardView
import analytics.AnalyticsTracker
import annotations.AnnotationSet
import appops.AppOpsHelper
import appops.AppOpsHelperQ
import barcode.BarcodeType
import barcode.BarcodeWriteException
import barcode.BarcodeWriter
import bits.BitBuffer
import bits.BitGrid
import bits.CharsetEci
import builtins.BuiltInTypes
import app.cache.CommonCache
import cardview.CardDelegate
import cardview.RoundRectBackground
import cardview.ShadowPadding
import util.security.X509CertificateWrapper
import checker.SubtypeChecker
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.Location
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.core.utils.AppUtils
import com.caldeto.tc2.core.utils.CertificateInfo
import com.caldeto.tc2.core.utils.CoroutineErrorHandler
import com.caldeto.tc2.core.utils.DateUtils2
import com.caldeto.tc2.core.utils.LocaleUtils
import com.caldeto.tc2.core.utils.LogUtils
import com.caldeto.tc2.core.utils.PreferenceHelper
import com.caldeto.tc2.home.data.model.response.AckResponse
import com.caldeto.tc2.home.data.model.response.ZoneInfo
import com.caldeto.tc2.network.partition.Partitions
import com.caldeto.tc2.partition.home.model.PartitionsDisplayData
import com.google.android.gms.internal.clearcut.zzfz as u3_2
import com.google.android.gms.internal.clearcut.v_2
import com.google.android.material.navigation.NavigationView
import components.OverrideCollector
import app.adapter.AppConfig
import app.singleton.Configuration2
import construction.InstanceFactory
import coroutines.DispatcherSource
import coroutines.ErrorHandler
import coroutines.ScopeFactory
import datamatrix.SymbolContext
import datamatrix.SymbolEncoder
import descriptors.ClassModel
import descriptors.ClassModelKind
import descriptors.ClassifierModel
import descriptors.GenericClassifier
import descriptors.ParameterModel
import descriptors.TypeParameterModel
import endpoint.EndpointContext
import endpoint.EndpointMatcher
import errors.OverrideErrorReporter
import apierror.ApiFailedException
import apierror.ParseDataException
import galois.GaloisField
import location.GeofenceSync
import helpers.ViewFinder
import hooks.ErrorHooks
import app.subscription.RequestManager
import items.ParseItem
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.security.InvalidAlgorithmParameterException
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.cert.CertPathValidator
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.PKIXParameters
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import java.security.interfaces.ECPublicKey
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.StringTokenizer
import java.util.concurrent.ScheduledExecutorService
import javamodel.JavaClassModel
import json.JsonConverter
import mapping.ErrorMapper
import media.DiscardingTrackSink
import media.SeekPoints
import media.TrackSink
import media.TrackSinkProvider
import messages.MessagePayload
import messaging.MessageStore
import names.SymbolName
import app.callback2.RequestCallback
import onboarding.MigrationRequest
import onboarding.OnboardingType
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import overriding.OverrideResolver
import parcels.ParcelListConverter
import parsing.ItemParser
import constants.DeviceTypeConstants
import qrencoder.ByteGrid
import qrencoder.DataBlockPair
import qrencoder.MatrixBuilder
import qrencoder.QrSymbol
import qrencoder.QrTables
import qrmodel.EcLevel
import qrmodel.EncodingMode
import qrmodel.QrVersion
import reedsolomon.ReedSolomon
import reflectutil.MethodDescriptors
import devicetoken.InsertDeviceTokenResponse
import devicetoken.StatusStringResponse
import scheduling.ScheduledComponent
import scopes.ScopeHandle
import session.SessionHelper
import app.settings2.AppSettings
import text.StringUtils as TextJoiner
import transport.Channel
import transport.Message
import types.AnnotationAttribute
import types.AnnotationAttributeAccess
import types.FlexibleTypeModel
import types.ProjectionVariance
import types.SimpleTypeModel
import types.StarArgument
import types.TypeArgumentImpl
import types.TypeArgumentReplacer
import types.TypeAttributeEntry
import types.TypeAttributeSet
import types.TypeConstructorModel
import types.TypeModel
import types.TypeModelFactory
import types.TypeModelUtils
import types.UnwrappedTypeModel
import unnamed.GeneratedOutlineHelper
import unnamed.GeneratedOutlineSupport
import workdb.NoBackupHelper
import workdb.WorkDatabasePaths
import workspec.WorkIdentifier
import workspec.WorkSpecRecord

/**
 * The instance keeps no fields of its own, so every instance method depends only on its arguments
 * and on companion or other shared state. That is why one shared object from getInstance can serve
 * all the implemented interfaces at once.
 */
class AppHelper : v_2, SymbolEncoder, BarcodeWriter, ErrorMapper, ScheduledComponent,
    RequestCallback, MessageStore, InstanceFactory, TrackSinkProvider,
    ItemParser, EndpointMatcher {

    /**
     * start and stop do nothing. size below reports 0 whatever was stored before, so callers that
     * size a collection from it always see an empty one.
     */
    override fun start() {
    }

    override fun stop() {
    }

    override fun size(): Int {
        return 0
    }

    /**
     * Reads characters from context.position onward as 6-bit values. Codes 32..63 keep their value
     * and codes 64..94 drop 64, giving 0..30; for example "AB" gives 1 and 2. Every four values
     * become three bytes in context.codewords. The tail, which can hold fewer than four values
     * plus the end marker, is handled in the try block below.
     */
    override fun encode(context: SymbolContext) {
        val stringBuilder = StringBuilder()
        var message: String
        var codewords: StringBuilder
        var restInAscii: Boolean
        // message, codewords and restInAscii are refreshed at the top of every pass, so they hold
        // current values whichever exit leaves the loop: no characters left, or a lookahead that
        // asks for a switch.
        while (true) {
            val hasMore = context.hasMoreCharacters()
            message = context.message
            codewords = context.codewords
            restInAscii = true
            if (!hasMore) {
                break
            }
            // A code outside 32..94 is reported through ViewFinder.illegalCharacter and ends the
            // call with an exception. Codewords already appended stay in the context, and the
            // values still waiting in the buffer are dropped.
            var current = context.currentChar().code
            if (current in 32..63) {
                stringBuilder.append(current.toChar())
            } else {
                if (current !in 64..94) {
                    ViewFinder.illegalCharacter(current.toChar())
                    throw NullPointerException()
                }
                current -= 64
                stringBuilder.append(current.toChar())
            }
            // position moves past each accepted character before the group check. Because of this,
            // the tail handling can step back by restChars to hand unwritten characters back.
            context.position++
            if (stringBuilder.length < 4) {
                continue
            }
            // The buffer is emptied right after packing, so it again holds at most three pending
            // values. Only a complete group of four is written inside the loop.
            codewords.append(encodeToCodewords(stringBuilder))
            stringBuilder.delete(0, 4)
            // After each full group, lookAheadTest looks at the message from the new position with
            // 4 as the current mode. The loop goes on only while it answers 4; any other answer
            // sets newEncoding to 0 and leaves the loop with the buffer empty.
            if (ViewFinder.lookAheadTest(message, context.position, 4) != 4) {
                context.newEncoding = 0
                break
            }
        }
        // End-of-data marker
        stringBuilder.append('\u001f')
        // length counts the appended marker, so it is 1 to 4: 1 means nothing is pending, and n
        // means n - 1 pending values, the count kept in restChars. A length above 4 throws
        // IllegalStateException.
        try {
            val length = stringBuilder.length
            if (length == 0) {
                return
            }
            // When only the marker is left, the symbol size is first refreshed for the codewords
            // written so far. If the message is used up, counting skipAtEnd, and at most two data
            // codewords remain free, the method returns without writing the marker.
            if (length == 1) {
                context.updateSymbolInfo(codewords.length)
                val available = context.symbolInfo.dataCapacity - codewords.length
                if (message.length - context.skipAtEnd - context.position == 0 && available <= 2) {
                    return
                }
            }
            if (length > 4) {
                throw IllegalStateException("Count must not exceed 4")
            }
            val restChars = length - 1
            val encodedValue = encodeToCodewords(stringBuilder)
            // restInAscii stays true only when the message has no more characters and at most two
            // values are pending. Only in that case can those values be handed back instead of
            // being written here.
            if (context.hasMoreCharacters() || restChars > 2) {
                restInAscii = false
            }
            // With at most two pending values, the symbol is sized for one codeword per value. If
            // that symbol still has three or more free data codewords, the packed bytes, marker
            // included, are written and the method returns. For example, two values plus the
            // marker pack into three bytes.
            if (restChars <= 2) {
                context.updateSymbolInfo(codewords.length + restChars)
                if (context.symbolInfo.dataCapacity - codewords.length >= 3) {
                    context.updateSymbolInfo(codewords.length + encodedValue.length)
                    codewords.append(encodedValue)
                    return
                }
            }
            // Otherwise one of two things happens. Either the pending characters are handed back,
            // by clearing symbolInfo and moving position back by restChars so they are read again,
            // or the packed bytes are appended as they stand.
            if (restInAscii) {
                context.symbolInfo = null
                context.position -= restChars
            } else {
                codewords.append(encodedValue)
            }
        } finally {
            // Runs on every exit from the try block, the early returns and thrown exceptions
            // included, so the context leaves this code with newEncoding 0.
            context.newEncoding = 0
        }
    }

    /**
     * Returns null for any channel and message. find and parse below also return null, and
     * shouldReplace answers true for any input, so nothing is ever found or stored through these
     * members.
     */
    override fun replace(
        channel: Channel?,
        message: Message?
    ): Message? {
        return null
    }

    override fun find(channel: Channel?): Message? {
        return null
    }

    override fun parse(item: ParseItem?): Any? {
        return null
    }

    /**
     * Each call returns a new, empty ArrayDeque, so callers never share the collection they get.
     */
    override fun construct(): Any {
        return ArrayDeque<Any?>()
    }

    override fun setExecutor(executorService: ScheduledExecutorService?) {
    }

    /**
     * A fixed label. The three endpoint methods below do the actual work: the identity is the peer
     * address, and matching goes through matchesEndpointContext.
     */
    override fun getName(): String {
        return "principal correlation"
    }

    /**
     * The identity is the peer address alone. Matching, by contrast, compares peer identity and
     * cipher, so two contexts can share an identity and still fail to match.
     */
    override fun getEndpointIdentity(context: EndpointContext): Any? {
        return context.getPeerAddress()
    }

    /**
     * A null other context counts as related, so a response that carries no endpoint data is
     * accepted. A non-null one must pass the same test that isToBeSent uses.
     */
    override fun isResponseRelated(
        context: EndpointContext,
        other: EndpointContext?
    ): Boolean {
        if (other == null) {
            return true
        }
        return matchesEndpointContext(context, other)
    }

    /**
     * A message may be sent only when other satisfies matchesEndpointContext against context; no
     * null case exists here, since other is non-null.
     */
    override fun isToBeSent(
        context: EndpointContext,
        other: EndpointContext
    ): Boolean {
        return matchesEndpointContext(context, other)
    }

    /**
     * Copies length bytes starting at offset. Arrays.copyOfRange pads with zeros when offset +
     * length runs past the array. It throws when offset is negative or beyond the array, and when
     * length is negative. Example: offset 1 and length 2 on [5, 6, 7] give [6, 7].
     */
    override fun a(offset: Int, bytes: ByteArray, length: Int): ByteArray {
        return Arrays.copyOfRange(bytes, offset, length + offset)
    }

    /**
     * t must be a Throwable, or the cast throws ClassCastException. ErrorHooks is asked for its
     * handler, and the same object that came in is returned.
     */
    override fun call(t: Any?): Any? {
        val throwable = t as Throwable
        ErrorHooks.instance.getHandler()
        return throwable
    }

    override fun setSeekPoints(seekPoints: SeekPoints) {}

    /**
     * Rejects every pair, null values included.
     */
    override fun accept(first: String?, second: String?): Boolean {
        return false
    }

    /**
     * Accepts every candidate, nulls included, so a caller that asks this object always replaces
     * the current message.
     */
    override fun shouldReplace(
        channel: Channel?,
        current: Message?,
        candidate: Message?
    ): Boolean {
        return true
    }

    /**
     * The cast accepts null and AckResponse. Any other BaseResponseModel subtype throws
     * ClassCastException before anything is published.
     */
    override fun onSuccess(baseResponseModel: BaseResponseModel?) {
        val response = baseResponseModel as AckResponse?
        RequestManager.publish(response)
    }

    /**
     * onError and onFailure both forward the numeric code and the exception to
     * RequestManager.publish, so listeners see API errors and other failures in the same form.
     */
    override fun onError(i: Int, exception: ApiFailedException?) {
        RequestManager.publish(i, exception)
    }

    override fun onFailure(i: Int, exception: Exception) {
        RequestManager.publish(i, exception)
        exception.toString()
    }

    override fun endTracks() {}

    /**
     * Returns a new DiscardingTrackSink for every id and type. setSeekPoints above and endTracks
     * ignore their calls, so no track data or seek table is kept.
     */
    override fun track(id: Int, type: Int): TrackSink {
        return DiscardingTrackSink()
    }

    /**
     * Builds a QR symbol. It picks a mode from the characters, writes the mode and data bits, and
     * finds the first version whose data capacity holds them. It then pads to capacity, splits the
     * bytes into Reed-Solomon blocks, interleaves them, tries all eight masks and renders the best
     * one at integer scale. Empty contents or a format other than QR_CODE throw
     * IllegalArgumentException. Content too long for version 40 throws BarcodeWriteException.
     */
    @Throws(BarcodeWriteException::class)
    override fun write(
        contents: String,
        format: BarcodeType
    ): BitGrid {
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        if (format != BarcodeType.QR_CODE) {
            throw IllegalArgumentException("Can only encode QR_CODE, but got $format")
        }
        // The error-correction level is fixed at L, so every block lookup below reads the L entry
        // of a version's table through ecLevel.ordinal.
        val ecLevel = EcLevel.L
        val shiftJisDefault = "Shift_JIS" == "ISO-8859-1"
        val alphanumericTable = QrTables.alphanumericCodes
        val mode: EncodingMode = run chooseMode@{
            if (shiftJisDefault) {
                val bytes = try {
                    contents.toByteArray(charset("Shift_JIS"))
                } catch (e: UnsupportedCharsetException) {
                    null
                }
                if (bytes != null && bytes.size % 2 == 0) {
                    var allKanji = true
                    var i = 0
                    while (i < bytes.size) {
                        val byte1 = bytes[i].toInt() and 0xff
                        if ((byte1 < 129 || byte1 > 159) && (byte1 < 224 || byte1 > 235)) {
                            allKanji = false
                            break
                        }
                        i += 2
                    }
                    if (allKanji) {
                        return@chooseMode EncodingMode.KANJI
                    }
                }
            }
            // Digits alone give NUMERIC. Digits mixed with characters that the alphanumeric table
            // accepts, or those characters alone, give ALPHANUMERIC. Any character at or above
            // '`', or with table entry -1, returns BYTE at once; for example "ab" is BYTE because
            // 'a' comes after '`'. The '`' test comes first, so the table is only indexed with
            // codes below 96.
            var hasAlphanumeric = false
            var hasNumeric = false
            for (charAt in contents) {
                if (charAt in '0'..'9') {
                    hasNumeric = true
                } else {
                    if (charAt >= '`' || alphanumericTable[charAt.code] == -1) {
                        return@chooseMode EncodingMode.BYTE
                    }
                    hasAlphanumeric = true
                }
            }
            if (hasAlphanumeric) {
                EncodingMode.ALPHANUMERIC
            } else if (hasNumeric) {
                EncodingMode.NUMERIC
            } else {
                EncodingMode.BYTE
            }
        }
        // The header holds the 4-bit mode indicator. The character count follows later, because
        // its width depends on the version, which is not known yet.
        val headerBits = BitBuffer()
        if (mode == EncodingMode.BYTE && "ISO-8859-1" != "ISO-8859-1") {
            val characterSetECIByName = CharsetEci.getCharacterSetECIByName("ISO-8859-1")
            if (characterSetECIByName != null) {
                headerBits.appendBits(EncodingMode.ECI.getBits(), 4)
                headerBits.appendBits(characterSetECIByName.getValue(), 8)
            }
        }
        headerBits.appendBits(mode.getBits(), 4)
        val dataBits = BitBuffer()
        val length = contents.length
        // NUMERIC packs digits three at a time into 10 bits, a trailing pair into 7 bits and a
        // trailing single digit into 4 bits. Example: "12345" gives 123 in 10 bits, then 45 in 7
        // bits, 17 bits in all.
        when (mode) {
            EncodingMode.NUMERIC -> {
                var i = 0
                while (i < length) {
                    val firstDigit = contents[i].code - 48
                    val thirdIndex = i + 2
                    if (thirdIndex < length) {
                        dataBits.appendBits((contents[i + 1].code - 48) * 10 + firstDigit * 100 + (contents[thirdIndex].code - 48), 10)
                        i += 3
                        continue
                    }
                    i++
                    if (i < length) {
                        dataBits.appendBits(firstDigit * 10 + (contents[i].code - 48), 7)
                        // A pair is only ever the tail, so thirdIndex (loop start + 2) equals length here;
                        // this both consumes the pair and ends the loop.
                        i = thirdIndex
                        continue
                    }
                    dataBits.appendBits(firstDigit, 4)
                }
            }
            // ALPHANUMERIC writes pairs as code1 * 45 + code2 in 11 bits and a trailing single
            // character as its code in 6 bits. Example: codes 10 and 11 give 461. The largest
            // pair, 44 * 45 + 44 = 2024, still fits in 11 bits. A character without a code throws
            // BarcodeWriteException.
            EncodingMode.ALPHANUMERIC -> {
                var i = 0
                while (i < length) {
                    val charAt = contents[i]
                    val code1 = if (charAt < '`') alphanumericTable[charAt.code] else -1
                    if (code1 == -1) {
                        throw BarcodeWriteException()
                    }
                    val nextIndex = i + 1
                    if (nextIndex < length) {
                        val nextChar = contents[nextIndex]
                        val code2 = if (nextChar < '`') alphanumericTable[nextChar.code] else -1
                        if (code2 == -1) {
                            throw BarcodeWriteException()
                        }
                        dataBits.appendBits(code1 * 45 + code2, 11)
                        i += 2
                        continue
                    }
                    dataBits.appendBits(code1, 6)
                    i = nextIndex
                }
            }
            // BYTE writes each ISO-8859-1 byte as 8 bits. String.toByteArray replaces characters
            // that this charset cannot map with its replacement byte instead of failing, so such
            // content still encodes.
            EncodingMode.BYTE -> {
                val bytes = try {
                    contents.toByteArray(charset("ISO-8859-1"))
                } catch (e: UnsupportedCharsetException) {
                    throw BarcodeWriteException(e)
                }
                for (b in bytes) {
                    dataBits.appendBits(b.toInt(), 8)
                }
            }
            EncodingMode.KANJI -> {
                val shiftJisBytes = try {
                    contents.toByteArray(charset("Shift_JIS"))
                } catch (e: UnsupportedCharsetException) {
                    throw BarcodeWriteException(e)
                }
                val byteCount = shiftJisBytes.size
                var index = 0
                while (index < byteCount) {
                    // Bytes are read in pairs. The mode scan chose KANJI only for an even byte
                    // count, which keeps index + 1 inside the array.
                    val code = (shiftJisBytes[index].toInt() and 0xff) shl 8 or (shiftJisBytes[index + 1].toInt() and 0xff)
                    val subtracted: Int =
                        if (code in 33088..40956) {
                            code - 33088
                        } else if (code in 57408..60351) {
                            code - 49472
                        } else {
                            -1
                        }
                    if (subtracted == -1) {
                        throw BarcodeWriteException("Invalid byte sequence")
                    }
                    dataBits.appendBits((subtracted shr 8) * 192 + (subtracted and 0xff), 13)
                    index += 2
                }
            }
            else -> throw BarcodeWriteException("Invalid mode: $mode")
        }
        // First pass: the bit total is estimated with version 1's count width, and the first
        // version whose data codewords hold it becomes the candidate. The count width can grow
        // with the version, so the total is then recomputed with the candidate's width, and the
        // inner loop searches again from version 1.
        val provisionalVersion = QrVersion.forNumber(1)
        val provisionalBits = mode.getCharacterCountBits(provisionalVersion) + headerBits.size + dataBits.size
        for (candidate in 1..40) {
            val candidateVersion = QrVersion.forNumber(candidate)
            val candidateBlocks = candidateVersion.ecBlocks[ecLevel.ordinal]
            var candidateBlockCount = 0
            for (block in candidateBlocks.blocks) {
                candidateBlockCount += block.count
            }
            // Data codewords are the total codewords minus the blocks times the EC codewords per
            // block. (bits + 7) / 8 rounds up, so 153 bits need 20 bytes.
            if (candidateVersion.totalCodewords - candidateBlockCount * candidateBlocks.ecCodewordsPerBlock >= (provisionalBits + 7) / 8) {
                val bitsNeeded = mode.getCharacterCountBits(candidateVersion) + headerBits.size + dataBits.size
                for (number in 1..40) {
                    val version = QrVersion.forNumber(number)
                    val versionBlocks = version.ecBlocks
                    val levelBlocks = versionBlocks[ecLevel.ordinal]
                    var levelBlockCount = 0
                    for (block in levelBlocks.blocks) {
                        levelBlockCount += block.count
                    }
                    if (version.totalCodewords - levelBlockCount * levelBlocks.ecCodewordsPerBlock >= (bitsNeeded + 7) / 8) {
                        // The stream is assembled in order: header bits, character count, then
                        // data bits. Each buffer's capacity is reserved before copying bit by bit.
                        val allBits = BitBuffer()
                        val headerSize = headerBits.size
                        allBits.ensureCapacity(allBits.size + headerSize)
                        for (bitIndex in 0 until headerSize) {
                            allBits.appendBit(headerBits.get(bitIndex))
                        }
                        // The count field holds bytes in BYTE mode and characters in the other
                        // modes. It must fit in this version's width; a 9-bit field, for example,
                        // allows at most 511.
                        val numLetters = if (mode == EncodingMode.BYTE) dataBits.sizeInBytes() else contents.length
                        val numLettersBits = mode.getCharacterCountBits(version)
                        val bitlength = 1 shl numLettersBits
                        if (numLetters >= bitlength) {
                            throw BarcodeWriteException("$numLetters is bigger than ${bitlength - 1}")
                        }
                        allBits.appendBits(numLetters, numLettersBits)
                        val dataSize = dataBits.size
                        allBits.ensureCapacity(allBits.size + dataSize)
                        for (bitIndex in 0 until dataSize) {
                            allBits.appendBit(dataBits.get(bitIndex))
                        }
                        val ecBlocks = versionBlocks[ecLevel.ordinal]
                        var blockCount = 0
                        for (block in ecBlocks.blocks) {
                            blockCount += block.count
                        }
                        val numEcBytes = blockCount * ecBlocks.ecCodewordsPerBlock
                        val totalBytes = version.totalCodewords
                        val numDataBytes = totalBytes - numEcBytes
                        val capacity = numDataBytes shl 3
                        if (allBits.size > capacity) {
                            throw BarcodeWriteException("data bits cannot fit in the QR Code" + allBits.size + " > " + capacity)
                        }
                        // Up to four zero bits mark the end, fewer when capacity is near. Zero
                        // bits then fill to a byte boundary, and the pad bytes 236 and 17
                        // alternate until the data capacity is full. Example: 100 bits in a
                        // 152-bit capacity get 4 zero bits, making 13 bytes, then 6 pad bytes, 236
                        // first.
                        var terminator = 0
                        while (terminator < 4 && allBits.size < capacity) {
                            allBits.appendBit(false)
                            terminator++
                        }
                        var j = allBits.size and 7
                        if (j > 0) {
                            while (j < 8) {
                                allBits.appendBit(false)
                                j++
                            }
                        }
                        val padBytes = numDataBytes - allBits.sizeInBytes()
                        for (padIndex in 0 until padBytes) {
                            allBits.appendBits(if ((padIndex and 1) == 0) 236 else 17, 8)
                        }
                        if (allBits.size != capacity) {
                            throw BarcodeWriteException("Bits size does not equal capacity")
                        }
                        var numRsBlocks = 0
                        for (block in ecBlocks.blocks) {
                            numRsBlocks += block.count
                        }
                        if (allBits.sizeInBytes() != numDataBytes) {
                            throw BarcodeWriteException("Number of bits and data bytes does not match")
                        }
                        val dataBlocks = ArrayList<DataBlockPair>(numRsBlocks)
                        var blockStartPos = 0
                        var maxNumDataBytes = 0
                        var maxNumEcBytes = 0
                        // Blocks fall into two groups: totalBytes % numRsBlocks blocks in group 2
                        // carry one data byte more than those in group 1, and both groups carry
                        // the same EC count. The three checks confirm those totals. Example: 134
                        // total bytes, 62 data bytes and 4 blocks give 2 blocks of 15 data + 18 EC
                        // and 2 blocks of 16 data + 18 EC.
                        for (blockId in 0 until numRsBlocks) {
                            if (blockId >= numRsBlocks) {
                                throw BarcodeWriteException("Block ID too large")
                            }
                            val numRsBlocksInGroup2 = totalBytes % numRsBlocks
                            val numRsBlocksInGroup1 = numRsBlocks - numRsBlocksInGroup2
                            val numTotalBytesInGroup1 = totalBytes / numRsBlocks
                            val numDataBytesInGroup1 = numDataBytes / numRsBlocks
                            val numDataBytesInGroup2 = numDataBytesInGroup1 + 1
                            val numEcBytesInGroup1 = numTotalBytesInGroup1 - numDataBytesInGroup1
                            val numEcBytesInGroup2 = numTotalBytesInGroup1 + 1 - numDataBytesInGroup2
                            if (numEcBytesInGroup1 != numEcBytesInGroup2) {
                                throw BarcodeWriteException("EC bytes mismatch")
                            }
                            if (numRsBlocks != numRsBlocksInGroup1 + numRsBlocksInGroup2) {
                                throw BarcodeWriteException("RS blocks mismatch")
                            }
                            if (totalBytes != (numDataBytesInGroup2 + numEcBytesInGroup2) * numRsBlocksInGroup2 + (numDataBytesInGroup1 + numEcBytesInGroup1) * numRsBlocksInGroup1) {
                                throw BarcodeWriteException("Total bytes mismatch")
                            }
                            val specificNumDataBytes: Int
                            val specificNumEcBytes: Int
                            if (blockId < numRsBlocksInGroup1) {
                                specificNumDataBytes = numDataBytesInGroup1
                                specificNumEcBytes = numEcBytesInGroup1
                            } else {
                                specificNumDataBytes = numDataBytesInGroup2
                                specificNumEcBytes = numEcBytesInGroup2
                            }
                            // Each block takes the next specificNumDataBytes bytes of the padded
                            // stream, read with the first bit as the high bit. blockStartPos keeps
                            // the byte offset and must end equal to numDataBytes.
                            val dataBytes = ByteArray(specificNumDataBytes)
                            var bitOffset = blockStartPos shl 3
                            for (byteIndex in 0 until specificNumDataBytes) {
                                var value = 0
                                for (bit in 0 until 8) {
                                    if (allBits.get(bitOffset)) {
                                        value = (1 shl (7 - bit)) or value
                                    }
                                    bitOffset++
                                }
                                dataBytes[byteIndex] = value.toByte()
                            }
                            // toEncode holds the data bytes followed by room for the EC bytes.
                            // After ReedSolomon.encode, the last specificNumEcBytes entries are
                            // read out as the block's EC bytes.
                            val toEncode = IntArray(specificNumDataBytes + specificNumEcBytes)
                            for (byteIndex in 0 until specificNumDataBytes) {
                                toEncode[byteIndex] = dataBytes[byteIndex].toInt() and 0xff
                            }
                            ReedSolomon(GaloisField.qrField256).encode(specificNumEcBytes, toEncode)
                            val ecBytes = ByteArray(specificNumEcBytes)
                            for (byteIndex in 0 until specificNumEcBytes) {
                                ecBytes[byteIndex] = toEncode[specificNumDataBytes + byteIndex].toByte()
                            }
                            dataBlocks.add(DataBlockPair(dataBytes, ecBytes))
                            maxNumDataBytes = Math.max(maxNumDataBytes, specificNumDataBytes)
                            maxNumEcBytes = Math.max(maxNumEcBytes, specificNumEcBytes)
                            blockStartPos += specificNumDataBytes
                        }
                        if (numDataBytes != blockStartPos) {
                            throw BarcodeWriteException("Data bytes does not match offset")
                        }
                        // Interleaving takes byte 0 of every block, then byte 1 and so on,
                        // skipping blocks that have run out: first for data bytes, then for EC
                        // bytes. Example: data blocks [a0 a1] and [b0 b1 b2] give a0 b0 a1 b1 b2.
                        val interleavedBits = BitBuffer()
                        for (byteIndex in 0 until maxNumDataBytes) {
                            for (dataBlock in dataBlocks) {
                                val bytes = dataBlock.dataBytes
                                if (byteIndex < bytes.size) {
                                    interleavedBits.appendBits(bytes[byteIndex].toInt(), 8)
                                }
                            }
                        }
                        for (byteIndex in 0 until maxNumEcBytes) {
                            for (dataBlock in dataBlocks) {
                                val bytes = dataBlock.errorCorrectionBytes
                                if (byteIndex < bytes.size) {
                                    interleavedBits.appendBits(bytes[byteIndex].toInt(), 8)
                                }
                            }
                        }
                        if (totalBytes != interleavedBits.sizeInBytes()) {
                            throw BarcodeWriteException(
                                GeneratedOutlineHelper.builderOf("Interleaving error: ", totalBytes, " and ")
                                    .append(interleavedBits.sizeInBytes()).append(" differ.").toString()
                            )
                        }
                        // minPenalty starts at Int.MAX_VALUE, so mask 0 always wins the first
                        // comparison. Later masks replace it only with a strictly lower penalty,
                        // which means ties keep the lower mask number.
                        val qrSymbol = QrSymbol()
                        var bestMaskPattern = -1
                        qrSymbol.maskPattern = -1
                        qrSymbol.ecLevel = ecLevel
                        qrSymbol.mode = mode
                        qrSymbol.version = version
                        // The side length is 4 × version + 17 modules: 21 for version 1 and 177
                        // for version 40.
                        val dimension = version.number * 4 + 17
                        val matrix = ByteGrid(dimension, dimension)
                        var minPenalty = Int.MAX_VALUE
                        var maskPattern = 0
                        var width = 0
                        var height = 0
                        // Pick the mask pattern with the lowest penalty score
                        while (true) {
                            // width and height are read at the top of each pass, so after the loop
                            // they hold the matrix size that the rendering below uses.
                            width = matrix.width
                            height = matrix.height
                            if (maskPattern >= 8) {
                                break
                            }
                            MatrixBuilder.build(interleavedBits, ecLevel, version, maskPattern, matrix)
                            // Rule 1 comes from ViewFinder and is counted for both directions.
                            // Rule 2 follows: each 2 by 2 block of one value adds 3, and
                            // overlapping blocks count separately, so a 3 by 2 run of one value
                            // adds 6.
                            val rule1 = ViewFinder.maskPenaltyRule1(matrix, true)
                            val penalty1 = ViewFinder.maskPenaltyRule1(matrix, false) + rule1
                            val cells = matrix.cells
                            var sameBlocks = 0
                            for (y in 0 until height - 1) {
                                val row = cells[y]
                                for (x in 0 until width - 1) {
                                    val value = row[x]
                                    if (value == row[x + 1]) {
                                        val nextRow = cells[y + 1]
                                        if (value == nextRow[x] && value == nextRow[x + 1]) {
                                            sameBlocks++
                                        }
                                    }
                                }
                            }
                            val penalty2 = sameBlocks * 3 + penalty1
                            // Rule 3 counts runs of 1 0 1 1 1 0 1 in rows and columns that have
                            // four light cells before or after them. Each counts 40. The ranges
                            // are clipped to the matrix, so the edge counts as light; a run that
                            // starts at x = 0 always qualifies.
                            var finderPatterns = 0
                            for (y in 0 until height) {
                                for (x in 0 until width) {
                                    val row = cells[y]
                                    val xEnd = x + 6
                                    if (xEnd < width && row[x].toInt() == 1 && row[x + 1].toInt() == 0 && row[x + 2].toInt() == 1
                                        && row[x + 3].toInt() == 1 && row[x + 4].toInt() == 1 && row[x + 5].toInt() == 0
                                        && row[xEnd].toInt() == 1
                                    ) {
                                        // The after-side check runs only when the before-side
                                        // check failed, because one light side is enough for the
                                        // run to count.
                                        var whiteBefore = true
                                        for (k in Math.max(x - 4, 0) until Math.min(x, row.size)) {
                                            if (row[k].toInt() == 1) {
                                                whiteBefore = false
                                                break
                                            }
                                        }
                                        var whiteAfter = true
                                        if (!whiteBefore) {
                                            for (k in Math.max(x + 7, 0) until Math.min(x + 11, row.size)) {
                                                if (row[k].toInt() == 1) {
                                                    whiteAfter = false
                                                    break
                                                }
                                            }
                                        }
                                        if (whiteBefore || whiteAfter) {
                                            finderPatterns++
                                        }
                                    }
                                    val yEnd = y + 6
                                    if (yEnd < height && cells[y][x].toInt() == 1 && cells[y + 1][x].toInt() == 0 && cells[y + 2][x].toInt() == 1
                                        && cells[y + 3][x].toInt() == 1 && cells[y + 4][x].toInt() == 1 && cells[y + 5][x].toInt() == 0
                                        && cells[yEnd][x].toInt() == 1
                                    ) {
                                        var whiteBefore = true
                                        for (k in Math.max(y - 4, 0) until Math.min(y, cells.size)) {
                                            if (cells[k][x].toInt() == 1) {
                                                whiteBefore = false
                                                break
                                            }
                                        }
                                        var whiteAfter = true
                                        if (!whiteBefore) {
                                            for (k in Math.max(y + 7, 0) until Math.min(y + 11, cells.size)) {
                                                if (cells[k][x].toInt() == 1) {
                                                    whiteAfter = false
                                                    break
                                                }
                                            }
                                        }
                                        if (whiteBefore || whiteAfter) {
                                            finderPatterns++
                                        }
                                    }
                                }
                            }
                            val penalty3 = finderPatterns * 40 + penalty2
                            // Rule 4 adds 10 for every full 5% step that the dark share is away
                            // from half. Example: 265 dark cells out of 441 gives |530 - 441| * 10
                            // / 441 = 2, so 20.
                            var darkCells = 0
                            for (y in 0 until height) {
                                val row = cells[y]
                                for (x in 0 until width) {
                                    if (row[x].toInt() == 1) {
                                        darkCells++
                                    }
                                }
                            }
                            val totalCells = height * width
                            val penalty = Math.abs((darkCells shl 1) - totalCells) * 10 / totalCells * 10 + penalty3
                            if (penalty < minPenalty) {
                                minPenalty = penalty
                                bestMaskPattern = maskPattern
                            }
                            maskPattern++
                        }
                        // The winning mask is built again because matrix still holds the last mask
                        // tried, number 7.
                        qrSymbol.maskPattern = bestMaskPattern
                        MatrixBuilder.build(interleavedBits, ecLevel, version, bestMaskPattern, matrix)
                        qrSymbol.matrix = matrix
                        // Render with a four-module quiet zone on each side
                        val inputWidth = width + 8
                        val inputHeight = height + 8
                        // Example: version 1 is 21 modules, so input is 29. Output is 150, the
                        // scale is 150 / 29 = 5, and the 105-pixel code starts at (150 - 105) / 2
                        // = 22 in both directions. Version 40 gives a 185-pixel output at scale 1
                        // with 4 pixels of margin.
                        val outputWidth = Math.max(150, inputWidth)
                        val outputHeight = Math.max(150, inputHeight)
                        val multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight)
                        val leftPadding = (outputWidth - width * multiple) / 2
                        var outputY = (outputHeight - height * multiple) / 2
                        val output = BitGrid(outputWidth, outputHeight)
                        var inputY = 0
                        // Each dark module fills a multiple by multiple square through setRegion;
                        // light modules leave those pixels as they are.
                        while (inputY < height) {
                            var outputX = leftPadding
                            var inputX = 0
                            while (inputX < width) {
                                if (matrix.get(inputX, inputY).toInt() == 1) {
                                    output.setRegion(outputX, outputY, multiple, multiple)
                                }
                                inputX++
                                outputX += multiple
                            }
                            inputY++
                            outputY += multiple
                        }
                        return output
                    }
                }
                // Reached when no version up to 40 holds the bits, either in the inner search or,
                // below, in the first pass.
                throw BarcodeWriteException("Data too big")
            }
        }
        throw BarcodeWriteException("Data too big")
    }

    /**
     * Stores maxElevation in the background's padding field, together with the card's
     * compat-padding and corner-overlap flags. Bounds are recomputed and the drawable invalidated
     * only when one of the three changed. updatePadding runs in every case, so the view's shadow
     * padding always follows the background.
     */
    fun setMaxElevation(delegate: CardDelegate, maxElevation: Float) {
        val background = getCardBackground(delegate)
        val useCompatPadding = delegate.cardView.useCompatPadding
        val preventCornerOverlap = delegate.cardView.preventCornerOverlap
        if (maxElevation != background.padding || background.insetForPadding != useCompatPadding || background.insetForRadius != preventCornerOverlap) {
            background.padding = maxElevation
            background.insetForPadding = useCompatPadding
            background.insetForRadius = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        updatePadding(delegate)
    }

    /**
     * Without compat padding the card gets no shadow padding. With it, ShadowPadding turns the
     * stored elevation and radius into horizontal and vertical amounts, rounded up to whole
     * pixels, so 3.2 becomes 4. Left and right share one value, and top and bottom the other.
     */
    fun updatePadding(delegate: CardDelegate) {
        if (!delegate.cardView.useCompatPadding) {
            delegate.setShadowPadding(0, 0, 0, 0)
            return
        }
        val elevation = getCardBackground(delegate).padding
        val radius = getCardBackground(delegate).radius
        val view = delegate.cardView
        val horizontalPadding = Math.ceil(ShadowPadding.horizontalPadding(elevation, radius, view.preventCornerOverlap).toDouble()).toInt()
        val verticalPadding = Math.ceil(ShadowPadding.verticalPadding(elevation, radius, view.preventCornerOverlap).toDouble()).toInt()
        delegate.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    companion object {

        /**
         * The DEFAULT_ constants below all equal 0.
         */
        const val DEFAULT_STATE = 0

        const val DEFAULT_INDEX = 0

        const val DEFAULT_COUNT = 0

        const val DEFAULT_MODE = 0

        const val DEFAULT_TYPE = 0

        const val DEFAULT_FLAGS = 0

        const val DEFAULT_LEVEL = 0

        @JvmField
        var flagEnabled: Boolean = true

        @JvmField
        var appContext: Context? = null

        @JvmField
        var cachedFlag: Boolean? = null

        @JvmField
        var sharedHelper: AppHelper? = null

        /**
         * Base for the web-page URLs built in setEnvironment. initHtml5Url sets it.
         */
        @JvmField
        var html5BaseUrl: String? = ""

        /**
         * Holds the stored html5_domain_url preference as last read by initHtml5Url or by the
         * custom branch of setEnvironment, null included.
         */
        @JvmField
        var html5DomainUrl: String? = ""

        /**
         * Set by setEnvironment to "et", "custom", "prod" or "staging". It stays null until a
         * recognised id is passed. The et, prod and staging branches hand it to
         * ViewFinder.getEnvironmentUrl.
         */
        @JvmField
        var environment: String? = null

        /**
         * Fixed per environment. In the custom branch it is the raw custom_environment_url
         * preference, from which the other service URLs are derived.
         */
        @JvmField
        var soapApiUrl: String? = null

        @JvmField
        var appOfflineUrl: String? = null

        /**
         * The value contains a %s slot for the entity id and ends with an empty at= parameter.
         */
        @JvmField
        var signalRHubUrl: String? = null

        @JvmField
        var forgotUsernameUrl: String? = null

        @JvmField
        var forgotPasswordUrl: String? = null

        @JvmField
        var eventsManagementUrl: String? = null

        @JvmField
        var usersGroupUrl: String? = null

        @JvmField
        var schedulesUrl: String? = null

        @JvmField
        var sensorEventsUrl: String? = null

        @JvmField
        var usersUrl: String? = null

        @JvmField
        var myLocationUrl: String? = null

        @JvmField
        var videoHost: String? = null

        @JvmField
        var thermostatScheduleUrl: String? = null

        @JvmField
        var smartScenesUrl: String? = null

        @JvmField
        var skybellCloudUrl: String? = null

        @JvmField
        var cameraSettingsUrl: String? = null

        @JvmField
        var servicesUrl: String? = null

        @JvmField
        var chatUrl: String? = null

        @JvmField
        var authApiUrl: String? = null

        @JvmField
        var resourceApiUrl: String? = null

        @JvmField
        var environmentUrl: String? = null

        @JvmField
        var mediaServicesUrl: String? = null

        /**
         * getGatewayUrl falls back to this when no gateway_url preference is stored.
         */
        @JvmField
        var defaultGatewayUrl: String? = null

        @JvmField
        var myProfileUrl: String? = null

        @JvmField
        var enablePartitionUrl: String? = null

        @JvmField
        var brandName: String? = "ExampleBrand"

        /**
         * The custom branch of setEnvironment does not touch this field, so it keeps whatever an
         * earlier call set; at start it is empty.
         */
        @JvmField
        var webPortalUrl: String? = ""

        @JvmField
        var partitionSettingsUrl: String? = null

        /**
         * The developer screen's scenes switch; it lives only as long as the process.
         */
        @JvmField
        var defaultFlag = false

        @JvmField
        var savedState = 0

        @JvmField
        var savedMode = 0

        @JvmField
        var savedType = 0

        @JvmField
        var savedCount = 0

        @JvmField
        var savedIndex = 0

        @JvmField
        var savedFlags = 0

        @JvmField
        var savedPosition = 0

        @JvmField
        var savedLevel = 0

        @JvmField
        var savedOption = 0

        /**
         * Backing field for getInstance, set on its first call and reused afterwards.
         */
        @JvmField
        var instance: AppHelper? = null

        /**
         * Maps five device types to fixed application package names. Any other type gives an empty
         * string, including types that getPartnerLogo below still has a logo for.
         */
        @JvmStatic
        fun getPartnerPackageName(deviceType: Int): String {
            return if (deviceType == DeviceTypeConstants.AUGUST) {
                "com.august.luna"
            } else if (deviceType == DeviceTypeConstants.LYRIC) {
                "com.honeywell.android.lyric"
            } else if (deviceType == DeviceTypeConstants.TOTAL_COMFORT) {
                "com.honeywell.mobile.android.totalComfort"
            } else if (deviceType == DeviceTypeConstants.VELDETRO) {
                "com.veldetro.android.liftmaster.myq"
            } else if (deviceType == DeviceTypeConstants.CARRIER) {
                "com.myinfinity"
            } else {
                ""
            }
        }

        /**
         * True when one of the id lists below matches, or when the id is 60003 or 60005.
         * getEventIcon uses it to pick the play icon.
         */
        @JvmStatic
        fun isClipEvent(eventId: Long): Boolean {
            return isSkybellEvent(eventId) || isCameraRecordingEvent(eventId) || isVideoClipEvent(eventId) || eventId == 60003L || eventId == 60005L || isClipReadyEvent(
                eventId
            ) || isUnicornEvent(eventId)
        }

        /**
         * Lower-cases the first character and puts an underscore before each later upper-case one.
         * Examples: "fooBar" gives "foo_bar" and "URLPath" gives "u_r_l_path". appendProtoFields
         * uses it for field names.
         */
        @JvmStatic
        fun toSnakeCase(name: String): String {
            val stringBuffer = StringBuffer()
            for (index in 0 until name.length) {
                var charAt = name[index]
                if (index != 0) {
                    if (Character.isUpperCase(charAt)) {
                        stringBuffer.append('_')
                        charAt = Character.toLowerCase(charAt)
                    }
                } else {
                    charAt = Character.toLowerCase(charAt)
                }
                stringBuffer.append(charAt)
            }
            return stringBuffer.toString()
        }

        /**
         * Returns 0 when granted. It returns -1 when the platform check denies the permission, or
         * when no package can be found for uid, and -2 when the app op is not in mode 0. A
         * permission with no app op is settled by the platform check alone.
         */
        @JvmStatic
        fun checkPermission(context: Context, permission: String, pid: Int, uid: Int, requestedPackageName: String?): Int {
            if (context.checkPermission(permission, pid, uid) == -1) {
                return -1
            }
            val opsForPermission = AppOpsHelper.permissionToOp(permission) ?: return 0
            var packageName = requestedPackageName
            if (packageName == null) {
                val packagesForUid = context.packageManager.getPackagesForUid(uid)
                if (packagesForUid == null || packagesForUid.size <= 0) {
                    return -1
                }
                packageName = packagesForUid[0]
            }
            val myUid = android.os.Process.myUid()
            val ownPackageName = context.packageName
            var mode: Int
            // When uid is this process and the package is this app, the op is checked for the
            // calling uid and, if that passes, again for uid with this context's op package. Any
            // other caller goes through noteProxyOpNoThrow.
            if (myUid == uid && Objects.equals(ownPackageName, packageName)) {
                val appOpsManager = AppOpsHelperQ.getAppOpsManager(context)
                mode = AppOpsHelperQ.checkOpNoThrow(appOpsManager, opsForPermission, Binder.getCallingUid(), packageName)
                if (mode == 0) {
                    mode = AppOpsHelperQ.checkOpNoThrow(appOpsManager, opsForPermission, uid, AppOpsHelperQ.getOpPackageName(context))
                }
            } else {
                mode = AppOpsHelper.noteProxyOpNoThrow(
                    AppOpsHelper.getSystemService(context, AppOpsManager::class.java),
                    opsForPermission,
                    packageName
                )
            }
            return if (mode != 0) -2 else 0
        }

        /**
         * 11002 and 20600 also appear in isCameraConnectionEvent, so those ids count as both
         * kinds.
         */
        @JvmStatic
        fun isCameraStatusEvent(eventId: Long): Boolean {
            return eventId == 11003L || eventId == 11002L || eventId == 20600L
        }

        /**
         * Expects min <= max. The lower bound is tested first.
         */
        @JvmStatic
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            return if (value < min) min else if (value > max) max else value
        }

        /**
         * Event type 2 is XmlPullParser.START_TAG; isEndTagNamed below tests 3, which is END_TAG.
         */
        @JvmStatic
        fun isStartTag(xmlPullParser: XmlPullParser): Boolean {
            return xmlPullParser.eventType == 2
        }

        /**
         * Expects min <= max. The lower bound is tested first.
         */
        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            return if (value < min) min else if (value > max) max else value
        }

        /**
         * The name comparison is exact and case-sensitive, and a null tagName never matches a
         * start tag.
         */
        @JvmStatic
        fun isStartTagNamed(
            xmlPullParser: XmlPullParser,
            tagName: String?
        ): Boolean {
            return isStartTag(xmlPullParser) && xmlPullParser.name == tagName
        }

        @JvmStatic
        fun isSubtypeOf(subType: TypeModel, superType: TypeModel): Boolean {
            return SubtypeChecker.DEFAULT.isSubtypeOf(subType, superType)
        }

        /**
         * Depth-first search. It is true when type's own constructor is constructor, or when any
         * argument's type depends on it. Star projections are skipped, as are arguments whose
         * declared parameter is in visited. Arguments are matched to parameters by position;
         * without a generic classifier there are no parameters, so visited skips nothing. Example:
         * Comparable's constructor is found in List<Comparable<T>>.
         */
        @JvmStatic
        fun dependsOnTypeConstructor(
            type: TypeModel,
            constructor: TypeConstructorModel?,
            visited: Set<TypeParameterModel>?
        ): Boolean {
            if (type.getConstructor() == constructor) {
                return true
            }
            val classifier = type.getConstructor().getDeclarationDescriptor() as? GenericClassifier
            val parameters: List<TypeParameterModel>? = classifier?.getDeclaredTypeParameters()
            for ((index, argument) in type.getArguments().withIndex()) {
                val parameter = parameters?.getOrNull(index)
                if (parameter != null && visited != null && visited.contains(parameter) || argument.isStarProjection()) {
                    continue
                }
                if (dependsOnTypeConstructor(argument.getType(), constructor, visited)) {
                    return true
                }
            }
            return false
        }

        /**
         * fraction = 0 gives start and fraction = 1 gives end; fraction is not clamped. lerp(10, 20, 0.25) = 12.5.
         */
        @JvmStatic
        fun lerp(start: Float, end: Float, fraction: Float): Float {
            return fraction * end + (1.0f - fraction) * start
        }

        /**
         * When parameter already declares the same variance as projectionKind, the argument is
         * stored as INVARIANT, because repeating the declared variance adds nothing. Example:
         * declared out with OUT gives INVARIANT, while declared out with IN stays IN. A null
         * parameter keeps projectionKind.
         */
        @JvmStatic
        fun createProjection(
            type: TypeModel,
            projectionKind: ProjectionVariance,
            parameter: TypeParameterModel?
        ): TypeArgumentImpl {
            return TypeArgumentImpl(
                type,
                if (parameter?.getVariance() == projectionKind) ProjectionVariance.INVARIANT else projectionKind
            )
        }

        /**
         * Builds a new map on every call. Keys 20000 and 60000 share the camera string.
         */
        @JvmStatic
        fun getModuleNames(): SparseArray<Int> {
            val sparseArray = SparseArray<Int>()
            sparseArray.put(1, R.string.sessions)
            sparseArray.put(10000, R.string.security)
            sparseArray.put(80000, R.string.skybell_doorbell)
            sparseArray.put(40000, R.string.automation)
            sparseArray.put(30000, R.string.gps)
            sparseArray.put(20000, R.string.camera)
            sparseArray.put(60000, R.string.camera)
            sparseArray.put(81000, R.string.snapshot_ready)
            return sparseArray
        }

        /**
         * Euclidean distance through Math.hypot, computed in Double and narrowed to Float.
         * Example: (0, 0) to (3, 4) gives 5.
         */
        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            return Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble())
                .toFloat()
        }

        @JvmStatic
        fun makeNullable(type: TypeModel): UnwrappedTypeModel {
            return TypeModelUtils.makeNullableAsSpecified(type, true)
        }

        /**
         * Largest distance from (x, y) to the corners of the rectangle from (0, 0) to (width, height).
         * For (1, 1) in a 4 by 3 rectangle the farthest corner is (4, 3), at about 3.61.
         */
        @JvmStatic
        fun maxDistanceToCorner(x: Float, y: Float, width: Float, height: Float): Float {
            var H = distance(x, y, 0.0f, 0.0f)
            val H2 = distance(x, y, width, 0.0f)
            val H3 = distance(x, y, width, height)
            val H4 = distance(x, y, 0.0f, height)
            // H is kept only when it is strictly greater than the other three; otherwise the
            // largest of the rest is chosen. Ties still give the largest value: with all four
            // equal, H4 is returned.
            if (!(H > H2 && H > H3 && H > H4)) {
                H = if (H2 > H3 && H2 > H4) {
                    H2
                } else if (H3 > H4) {
                    H3
                } else {
                    H4
                }
            }
            return H
        }

        /**
         * Runs only when the database still exists in the default database directory. The main
         * file and each suffix in WorkDatabasePaths.extraFiles are renamed to the same names in
         * the no-backup directory. Missing sources are skipped, and an existing target gets a
         * warning first. A failed rename is only logged, so the method does not throw for it.
         */
        @JvmStatic
        fun migrateDatabase(context: Context) {
            val databasePath = context.getDatabasePath("androidx.work.workdb")
            if (databasePath.exists()) {
                Logger.get().debug(WorkDatabasePaths.tag, "Migrating WorkDatabase to the no-backup directory")
                val file = File(NoBackupHelper.getNoBackupDir(context), "androidx.work.workdb")
                // associate and + both keep insertion order, so the extra files are moved before
                // the main database file.
                val paths: Map<File, File> = WorkDatabasePaths.extraFiles.associate {
                    File(databasePath.path + it) to File(file.path + it)
                } + (databasePath to file)
                for ((key, value) in paths) {
                    if (key.exists()) {
                        if (value.exists()) {
                            Logger.get().warning(WorkDatabasePaths.tag, "Over-writing contents of $value")
                        }
                        val message = if (key.renameTo(value)) "Migrated " + key + "to " + value
                        else "Renaming $key to $value failed"
                        Logger.get().debug(WorkDatabasePaths.tag, message)
                    }
                }
            }
        }

        /**
         * Packs the payload list under key "c" and j2 under key "d" in a Bundle, writes the Bundle
         * to a fresh Parcel and returns its bytes. The Parcel is recycled only after marshall has
         * copied them out.
         */
        @JvmStatic
        fun marshall(
            j2: Long,
            payload: MessagePayload?
        ): ByteArray {
            val arrayList = ParcelListConverter.toParcelableList(payload)
            val bundle = Bundle()
            bundle.putParcelableArrayList("c", arrayList)
            bundle.putLong("d", j2)
            val obtain = Parcel.obtain()
            obtain.writeBundle(bundle)
            val marshall = obtain.marshall()
            obtain.recycle()
            return marshall
        }

        /**
         * The last flag is true only when both userName and password are non-null.
         */
        @JvmStatic
        fun createMigrationRequest(type: OnboardingType, userName: String?, password: String?): MigrationRequest {
            val value = type.getValue()
            val locationId = SessionHelper.getSelectedLocationId()
            val hasCredentials = userName != null && password != null
            return MigrationRequest(locationId, value, userName, password, hasCredentials)
        }

        /**
         * Packs up to four 6-bit values into a 24-bit number, first value highest, and emits its
         * top one, two or three bytes: one value gives 1 byte, two give 2, and three or four give
         * 3. Example: values 1, 2, 3, 4 give 270532, that is bytes 4, 32 and 196. encode passes
         * only values in 0..63, so the fields never overlap.
         */
        @JvmStatic
        fun encodeToCodewords(sb: StringBuilder): String {
            val length = sb.length
            if (length == 0) {
                throw IllegalStateException("StringBuilder must not be empty")
            }
            val value = (sb[0].code shl 18) + ((if (length >= 2) sb[1].code else 0) shl 12) +
                ((if (length >= 3) sb[2].code else 0) shl 6) + (if (length >= 4) sb[3].code else 0)
            val c1 = (value shr 16 and 0xff).toChar()
            val c2 = (value shr 8 and 0xff).toChar()
            val c3 = (value and 0xff).toChar()
            val result = StringBuilder(3)
            result.append(c1)
            if (length >= 2) {
                result.append(c2)
            }
            if (length >= 3) {
                result.append(c3)
            }
            return result.toString()
        }

        /**
         * faultedCount must parse as an integer, or NumberFormatException is thrown. The count minus one
         * is shown as additional faulted sensors, so "3" appends the plural text for 2 and "1"
         * appends nothing.
         */
        @JvmStatic
        fun getAlarmsByText(context: Context, name: String, faultedCount: String): String {
            val stringBuilder = StringBuilder()
            stringBuilder.append(context.getString(R.string.alarms_by))
            stringBuilder.append("  ")
            stringBuilder.append(name)
            stringBuilder.append(" ")
            val otherFaultedCount = Integer.parseInt(faultedCount) - 1
            if (otherFaultedCount > 0) {
                stringBuilder.append(context.resources.getQuantityString(R.plurals.faulted_sensors, otherFaultedCount, otherFaultedCount))
            }
            val text = stringBuilder.toString()
            val spannableStringBuilder = SpannableStringBuilder(text)
            val span = StyleSpan(1)
            // Bold applies only when name is found after index 0. That normally holds because the
            // alarms_by text and two spaces come first; it fails for an empty name, or for a name
            // that also occurs inside that text.
            val indexOf = text.indexOf(name)
            val length = name.length + indexOf
            if (indexOf > 0 && length > 0) {
                spannableStringBuilder.setSpan(span, indexOf, length, 18)
            }
            return spannableStringBuilder.toString()
        }

        /**
         * Walks type and adds each type parameter whose constructor differs from baseType's.
         * Reaching baseType's own parameter descends into its upper bounds instead. For class
         * types it recurses into the arguments. It skips star projections, arguments whose
         * parameter is in visited, classifiers already in result, and baseType itself. Example:
         * Map<K, List<V>> adds K, then V.
         */
        @JvmStatic
        fun collectTypeParameters(
            type: TypeModel,
            baseType: SimpleTypeModel,
            result: LinkedHashSet<ClassifierModel?>,
            visited: Set<TypeParameterModel>?
        ) {
            val descriptor = type.getConstructor().getDeclarationDescriptor()
            if (descriptor is TypeParameterModel) {
                if (type.getConstructor() != baseType.getConstructor()) {
                    result.add(descriptor)
                } else {
                    for (upperBound in descriptor.getUpperBounds()) {
                        collectTypeParameters(upperBound, baseType, result, visited)
                    }
                }
            } else {
                val classifier = type.getConstructor().getDeclarationDescriptor() as? GenericClassifier
                val list: List<TypeParameterModel>? = classifier?.getDeclaredTypeParameters()
                var index = 0
                for (argument in type.getArguments()) {
                    val nextIndex = index + 1
                    val parameter = list?.getOrNull(index)
                    if ((parameter == null || visited == null || !visited.contains(parameter)) && !argument.isStarProjection()
                        && !result.contains(argument.getType().getConstructor().getDeclarationDescriptor())
                        && argument.getType().getConstructor() != baseType.getConstructor()
                    ) {
                        collectTypeParameters(argument.getType(), baseType, result, visited)
                    }
                    index = nextIndex
                }
            }
        }

        /**
         * 10124 selects the medical icon, 10125 the fire icon, and any other value the police
         * icon. white picks the 30x30 white versions of the same three.
         */
        @JvmStatic
        fun getPanicIcon(integer: Int, white: Boolean): Int {
            if (white) {
                if (integer != 10124) {
                    if (integer != 10125) {
                        return R.drawable.ic_police_white_30x30
                    }
                    return R.drawable.ic_fire_white_30x30
                }
                return R.drawable.ic_medical_white_30x30
            }
            if (integer != 10124) {
                if (integer != 10125) {
                    return R.drawable.ic_police
                }
                return R.drawable.ic_fire
            }
            return R.drawable.ic_medical
        }

        /**
         * Uses the same mapping as getPanicIcon: 10124 gives the medical text, 10125 the fire
         * text, and anything else the police text.
         */
        @JvmStatic
        fun getPanicAlarmSentText(integer: Int): Int {
            if (integer != 10124) {
                if (integer != 10125) {
                    return R.string.police_alarm_sent
                }
                return R.string.fire_alarm_sent
            }
            return R.string.medical_alarm_sent
        }

        /**
         * A null response throws ParseDataException, and a non-zero result code throws
         * ApiFailedException with that code and the result data. Otherwise the access token is
         * copied into the text of a new StatusStringResponse.
         */
        @JvmStatic
        @Throws(ApiFailedException::class, ParseDataException::class)
        fun parseAccessTokenResponse(response: InsertDeviceTokenResponse?): StatusStringResponse {
            val statusStringResponse = StatusStringResponse()
            if (response == null) {
                throw ParseDataException()
            }
            response.getResultCode()
            if (response.getResultCode() != 0) {
                throw ApiFailedException(Integer.valueOf(response.getResultCode()), response.getResultData())
            }
            statusStringResponse.text = response.accessToken
            CommonCache.getInstance()
            return statusStringResponse
        }

        @JvmStatic
        fun generationalId(spec: WorkSpecRecord): WorkIdentifier {
            return WorkIdentifier(spec.id, spec.generation)
        }

        /**
         * Returns 1000 as soon as one partition is in an alarm state. Otherwise it returns 1001 if
         * any partition was in a fault state, and 999 if none was; an empty list also gives 999. A
         * later normal partition cannot undo 1001. Examples: fault then normal gives 1001, and
         * fault then alarm gives 1000.
         */
        @JvmStatic
        fun getAlarmState(arrayList: ArrayList<Partitions>): Int {
            var state = 999
            for (partitions in arrayList) {
                if (ViewFinder.isAlarmState(partitions.getArmingState())) {
                    return 1000
                }
                if (ViewFinder.isFaultState(partitions.getArmingState())) {
                    state = 1001
                    continue
                }
                if (state != 1001) {
                    state = 999
                }
            }
            return state
        }

        /**
         * Works only for annotation classes with exactly one constructor, whose value parameters
         * are matched by name. Zero or several constructors give null. Null arguments throw
         * through throwNullArgument with indexes 19 and 20.
         */
        @JvmStatic
        fun getAnnotationParameterByName(name: SymbolName?, annotationClass: ClassModel?): ParameterModel? {
            if (name == null) {
                throwNullArgument(19)
            }
            if (annotationClass == null) {
                throwNullArgument(20)
            }
            val constructors = annotationClass.getConstructors()
            if (constructors.size != 1) {
                return null
            }
            for (parameter in constructors.iterator().next().getValueParameters()) {
                if (parameter.getName() == name) {
                    return parameter
                }
            }
            return null
        }

        /**
         * Scans attributes in order and returns the first one with this exact name, ignoring
         * namespace; null when none matches. Outside a start tag attributeCount is -1, so the loop
         * does not run.
         */
        @JvmStatic
        fun getAttributeValue(xmlPullParser: XmlPullParser, attributeName: String): String? {
            for (index in 0 until xmlPullParser.attributeCount) {
                if (xmlPullParser.getAttributeName(index) == attributeName) {
                    return xmlPullParser.getAttributeValue(index)
                }
            }
            return null
        }

        /**
         * Returns type itself when neither it nor annotations carry any annotation. Otherwise the
         * unwrapped type gets its attributes rebuilt by withAnnotations, which drops the old
         * annotation entry first.
         */
        @JvmStatic
        fun replaceAnnotations(
            type: TypeModel,
            annotations: AnnotationSet
        ): TypeModel {
            if (type.getAnnotations().isEmpty() && annotations.isEmpty()) {
                return type
            }
            return type.unwrap().replaceAttributes(withAnnotations(type.getAttributes(), annotations))
        }

        @JvmStatic
        fun getBuiltIns(type: TypeModel): BuiltInTypes {
            return type.getConstructor().getBuiltIns()
        }

        /**
         * When the very same annotations instance is already stored, attributes are returned
         * unchanged. Otherwise an existing annotation entry is filtered out, and the set is reused
         * when nothing was removed. If annotations is empty, the filtered set is returned, so
         * passing an empty set removes annotations. Otherwise a new AnnotationAttribute is added,
         * but only when its id slot is free.
         */
        @JvmStatic
        fun withAnnotations(
            attributes: TypeAttributeSet,
            annotations: AnnotationSet
        ): TypeAttributeSet {
            var result = attributes
            if (AnnotationAttributeAccess.getAnnotations(result) === annotations) {
                return result
            }
            val existing = result.attributeMap().get(AnnotationAttributeAccess.annotationsAccessor.id) as AnnotationAttribute?
            if (existing != null) {
                val filtered: TypeAttributeSet
                if (!result.isEmpty()) {
                    val list = ArrayList<Any?>()
                    for (entry in result.attributes) {
                        if (entry as TypeAttributeEntry != existing) {
                            list.add(entry)
                        }
                    }
                    filtered = if (list.size != result.attributes.getSize()) {
                        TypeAttributeSet.create(list)
                    } else {
                        result
                    }
                } else {
                    filtered = result
                }
                result = filtered
            }
            if (!annotations.iterator().hasNext() && annotations.isEmpty()) {
                return result
            }
            val attribute = AnnotationAttribute(annotations)
            val key = attribute.getKey()
            val id = TypeAttributeSet.getId(key)
            if (result.attributes.get(id) == null) {
                result = if (result.isEmpty()) {
                    TypeAttributeSet(listOf(attribute))
                } else {
                    TypeAttributeSet.create(result.toList() + attribute)
                }
            }
            return result
        }

        /**
         * Throws ClassCastException when the card uses a different background type.
         * setMaxElevation and updatePadding depend on the cast.
         */
        @JvmStatic
        fun getCardBackground(delegate: CardDelegate): RoundRectBackground {
            return delegate.cardBackground as RoundRectBackground
        }

        /**
         * Replaces every type argument with a star projection of its parameter, on both bounds of
         * a flexible type or on a simple type. Types without parameters or without a declaration
         * descriptor are left as they are. Example: List<String> becomes List<*>. The original's
         * enhancement is carried over. Any other unwrapped kind throws
         * NoWhenBranchMatchedException.
         */
        @JvmStatic
        fun replaceArgumentsWithStarProjections(type: TypeModel): UnwrappedTypeModel {
            val unwrapped = type.unwrap()
            val result: UnwrappedTypeModel
            if (unwrapped is FlexibleTypeModel) {
                var lower = unwrapped.lowerBound
                if (!lower.getConstructor().getParameters().isEmpty() && lower.getConstructor().getDeclarationDescriptor() != null) {
                    val parameters = lower.getConstructor().getParameters()
                    lower = TypeArgumentReplacer.replace(lower, parameters.map { StarArgument(it) })
                }
                var upper = unwrapped.upperBound
                if (!upper.getConstructor().getParameters().isEmpty() && upper.getConstructor().getDeclarationDescriptor() != null) {
                    val parameters = upper.getConstructor().getParameters()
                    upper = TypeArgumentReplacer.replace(upper, parameters.map { StarArgument(it) })
                }
                result = TypeModelFactory.flexibleType(lower, upper)
            } else {
                if (unwrapped !is SimpleTypeModel) {
                    throw NoWhenBranchMatchedException()
                }
                var simple: UnwrappedTypeModel = unwrapped
                if (!simple.getConstructor().getParameters().isEmpty() && simple.getConstructor().getDeclarationDescriptor() != null) {
                    val parameters = simple.getConstructor().getParameters()
                    simple = TypeArgumentReplacer.replace(unwrapped, parameters.map { StarArgument(it) })
                }
                result = simple
            }
            return TypeModelUtils.inheritEnhancement(result, unwrapped)
        }

        /**
         * Reads the raw resource named resourceName, joins its lines with no separators, Base64-decodes the
         * result and parses it with certificateFactory. The decoded bytes pass through a UTF-8
         * string, so the resource must decode to text the factory accepts, such as a PEM block;
         * binary content that is not valid UTF-8 would change on the way. Read errors are ignored
         * and whatever was read is used. A parse failure returns null.
         */
        @JvmStatic
        fun loadCertificate(context: Context, resourceName: String, certificateFactory: CertificateFactory): X509Certificate? {
            // getIdentifier returns 0 for an unknown name, and openRawResource then throws
            // Resources.NotFoundException, which leaves this method.
            val openRawResource =
                context.resources.openRawResource(
                    context.resources
                        .getIdentifier(resourceName, "raw", context.packageName)
                )
            val inputStreamReader = InputStreamReader(openRawResource)
            val stringBuilder = StringBuilder()
            try {
                try {
                    BufferedReader(inputStreamReader, 8192).use { bufferedReader ->
                        while (true) {
                            val readLine = bufferedReader.readLine() ?: break
                            stringBuilder.append(readLine)
                        }
                    }
                } catch (e: IOException) {
                    e.message
                }
            } finally {
                try {
                    inputStreamReader.close()
                    openRawResource.close()
                } catch (e: IOException) {
                    e.message
                }
            }
            // Flag 0 is Base64.DEFAULT. Malformed Base64 throws IllegalArgumentException here,
            // outside the try blocks, so it reaches the caller.
            val decoded = Base64.decode(stringBuilder.toString(), 0)
            var certificate: X509Certificate? = null
            val pem = String(decoded, Charset.forName("UTF-8"))
            val input = ByteArrayInputStream(pem.toByteArray(Charset.forName("UTF-8")))
            try {
                certificate = certificateFactory.generateCertificate(input) as X509Certificate
            } catch (e: CertificateException) {
                e.message
            }
            return certificate
        }

        /**
         * After the null checks, overridingUtil generates overrides for name into an
         * OverrideCollector, which reports through errorReporter and adds to the returned set. The
         * set keeps insertion order. membersFromCurrent is not checked and may be null.
         */
        @JvmStatic
        fun resolveOverrides(
            name: SymbolName?,
            membersFromSupertypes: Collection<*>?,
            membersFromCurrent: Collection<*>?,
            classDescriptor: ClassModel?,
            errorReporter: OverrideErrorReporter?,
            overridingUtil: OverrideResolver?,
            isStaticContext: Boolean
        ): LinkedHashSet<Any?> {
            if (name == null) {
                throwNullArgument(12)
            }
            if (membersFromSupertypes == null) {
                throwNullArgument(13)
            }
            if (classDescriptor == null) {
                throwNullArgument(15)
            }
            if (errorReporter == null) {
                throwNullArgument(16)
            }
            if (overridingUtil == null) {
                throwNullArgument(17)
            }
            val linkedHashSet = LinkedHashSet<Any?>()
            overridingUtil.generateOverrides(
                name,
                membersFromSupertypes,
                membersFromCurrent,
                classDescriptor,
                OverrideCollector(errorReporter, linkedHashSet, isStaticContext)
            )
            return linkedHashSet
        }

        /**
         * Tries the plain column name first, then the name wrapped in backticks; for example id
         * also finds a column reported as `id`. A miss throws IllegalArgumentException that lists
         * the cursor's columns, or "unknown" when they cannot be read; that read failure is only
         * logged.
         */
        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, columnName: String): Int {
            var columnIndex = cursor.getColumnIndex(columnName)
            if (columnIndex < 0) {
                columnIndex = cursor.getColumnIndex("`$columnName`")
                if (columnIndex < 0) {
                    columnIndex = -1
                }
            }
            if (columnIndex >= 0) {
                return columnIndex
            }
            val columnNames: String = try {
                cursor.columnNames.joinToString()
            } catch (e: Exception) {
                Log.d(
                    "RoomCursorUtil",
                    "Cannot collect column names for debug purposes",
                    e
                )
                "unknown"
            }
            throw IllegalArgumentException("column '$columnName' does not exist. Available columns: $columnNames")
        }

        /**
         * membersFromSupertypes is not checked here. A null there is still caught inside
         * resolveOverrides, which reports index 13. Members are resolved as non-static, false.
         */
        @JvmStatic
        fun resolveOverridesForNonStaticMembers(
            name: SymbolName?,
            membersFromSupertypes: java.util.AbstractCollection<*>?,
            membersFromCurrent: Collection<*>?,
            classDescriptor: ClassModel?,
            errorReporter: OverrideErrorReporter?,
            overridingUtil: OverrideResolver?
        ): LinkedHashSet<Any?> {
            if (name == null) {
                throwNullArgument(0)
            }
            if (classDescriptor == null) {
                throwNullArgument(3)
            }
            if (errorReporter == null) {
                throwNullArgument(4)
            }
            if (overridingUtil == null) {
                throwNullArgument(5)
            }
            return resolveOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, false)
        }

        /**
         * Built fresh on every call from the current session: the SessionID from CommonCache, a
         * fixed AppID, and the selected location id and current locale id, those two as strings.
         * The key is SessionID here but SessionId in buildRequestParams.
         */
        @JvmStatic
        fun getRequestHeaders(): ArrayMap<String, String> {
            val arrayMap = ArrayMap<String, String>()
            arrayMap["SessionID"] = CommonCache.getInstance().sessionId
            arrayMap["AppID"] = "APP_ID_PLACEHOLDER"
            arrayMap["LocationID"] = "" + SessionHelper.getSelectedLocationId()
            arrayMap["LocaleID"] = "" + LocaleUtils.getLocaleId(LocaleUtils.getCurrentLocale())
            return arrayMap
        }

        @JvmStatic
        fun resolveOverridesForStaticMembers(
            name: SymbolName?,
            membersFromSupertypes: Collection<*>?,
            membersFromCurrent: java.util.AbstractCollection<*>?,
            classDescriptor: JavaClassModel?,
            errorReporter: OverrideErrorReporter?,
            overridingUtil: OverrideResolver?
        ): LinkedHashSet<Any?> {
            if (name == null) {
                throwNullArgument(6)
            }
            if (membersFromSupertypes == null) {
                throwNullArgument(7)
            }
            if (classDescriptor == null) {
                throwNullArgument(9)
            }
            if (errorReporter == null) {
                throwNullArgument(10)
            }
            if (overridingUtil == null) {
                throwNullArgument(11)
            }
            return resolveOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, true)
        }

        /**
         * Eight device types have a logo drawable. Any other type gives -1, which is not a
         * resource id, so callers need to test for it.
         */
        @JvmStatic
        fun getPartnerLogo(deviceType: Int): Int {
            return if (deviceType == DeviceTypeConstants.AUGUST) {
                R.drawable.logo_august
            } else if (deviceType == DeviceTypeConstants.LYRIC) {
                R.drawable.ic_homes_logo_lyric
            } else if (deviceType == DeviceTypeConstants.TOTAL_COMFORT) {
                R.drawable.ic_honeywellhome_tcc
            } else if (deviceType == DeviceTypeConstants.GENIE) {
                R.drawable.logo_genie
            } else if (deviceType == DeviceTypeConstants.VELDETRO) {
                R.drawable.logo_veldetro
            } else if (deviceType == DeviceTypeConstants.CARRIER) {
                R.drawable.ic_carrier_logo
            } else if (deviceType == DeviceTypeConstants.BRILLIANT) {
                R.drawable.ic_brilliant_logo
            } else if (DeviceTypeConstants.OVERHEAD == deviceType) {
                R.drawable.overhead_logo
            } else {
                -1
            }
        }

        /**
         * A non-empty stored html5_domain_url wins over defaultBaseUrl. html5DomainUrl is always set to the
         * stored value, even null.
         */
        @JvmStatic
        fun initHtml5Url(context: Context, defaultBaseUrl: String?) {
            val storedDomainUrl = PreferenceHelper.getStringPref(context, "html5_domain_url")
            html5DomainUrl = storedDomainUrl
            if (storedDomainUrl != null && !storedDomainUrl.isEmpty()) {
                html5BaseUrl = html5DomainUrl
            } else {
                html5BaseUrl = defaultBaseUrl
            }
        }

        /**
         * Ids 10200..10233 are settled inside the first block and never reach the later checks.
         * There, 10200, 10211 and 10214 give the disarmed icon, 10212 the fire icon and 10215 the
         * CO icon. 10207, 10208, 10213, 10216 and 10217 give the general alarm icon, 10201, 10202,
         * 10205 and 10206 armed away, 10222..10225 custom arm, 10218..10221 night stay, the last
         * list armed stay, and any other id in the range the general icon.
         */
        @JvmStatic
        fun getEventIcon(eventId: Long): Int {
            val fireIcon = R.drawable.fire_alarm_red_event
            val generalIcon = R.drawable.ic_general_events
            if (eventId >= 10200L && eventId <= 10233L) {
                if (eventId != 10200L && eventId != 10211L && eventId != 10214L) {
                    if (eventId == 10212L) {
                        return fireIcon
                    }
                    if (eventId == 10215L) {
                        return R.drawable.co_alarm_event
                    }
                    if (eventId != 10207L && eventId != 10208L && eventId != 10213L) {
                        val isPanic = when (eventId.toInt()) {
                            10126, 10127, 10128 -> true
                            else -> false
                        }
                        if (!isPanic && eventId != 10216L && eventId != 10217L) {
                            if (eventId != 10201L && eventId != 10202L && eventId != 10205L && eventId != 10206L) {
                                if (eventId >= 10222L && eventId <= 10225L) {
                                    return R.drawable.arm_custom_enabled_event
                                }
                                if (eventId != 10218L && eventId != 10219L && eventId != 10220L && eventId != 10221L) {
                                    if (eventId != 10230L && eventId != 10231L && eventId != 10232L && eventId != 10233L && eventId != 10203L
                                        && eventId != 10204L && eventId != 10209L && eventId != 10210L
                                    ) {
                                        return generalIcon
                                    }
                                    return R.drawable.armed_stay_enabled_event
                                }
                                return R.drawable.night_stay_enabled_event
                            }
                            return R.drawable.armed_away_enabled_event
                        }
                    }
                    return R.drawable.general_alarm_event
                }
                return R.drawable.disarmed_enabled_event
            }
            // Outside that range, 19150 gets the geo icon and ids accepted by isClipEvent the play
            // icon. The AC power, low battery and panic ids come next, and anything still
            // unmatched gets the general icon.
            if (eventId == 19150L) {
                return R.drawable.ic_geo_disarm_events
            }
            if (isClipEvent(eventId)) {
                return R.drawable.ic_play_circle_outline_events
            }
            if (eventId != 10300L && eventId != 10114L) {
                if (eventId != 10301L && eventId != 10115L) {
                    if (eventId == 10125L) {
                        return fireIcon
                    }
                    if (eventId == 10124L) {
                        return R.drawable.ic_panic_medical_alarm
                    }
                    if (eventId == 10123L) {
                        return R.drawable.ic_panic_police_alarm
                    }
                    if (eventId != 10302L && eventId != 10112L && eventId != 40031L && eventId != 40033L) {
                        if (eventId != 20601L && eventId != 10113L && eventId != 10303L && eventId != 40032L) {
                            if (eventId == 20605L) {
                                return generalIcon
                            }
                            if (eventId == 20604L) {
                                return generalIcon
                            }
                            if (eventId == 11001L) {
                                return generalIcon
                            }
                            if (eventId == 11003L) {
                                return R.drawable.ic_play_circle_outline_events
                            }
                            return generalIcon
                        }
                        return R.drawable.ic_low_battery_cleared
                    }
                    return R.drawable.ic_low_battery_motion_viewer
                }
                return R.drawable.ic_ac_power
            }
            return R.drawable.ic_ac_power_off
        }

        /**
         * Glide loads url into imageView, and a failed load falls back to the
         * ic_select_location_image_place_holder drawable through the error request.
         */
        @JvmStatic
        fun loadImage(imageView: ImageView, url: String?) {
            val context: Context = imageView.context
            com.bumptech.glide.Glide.with(context).load(url).error(
                com.bumptech.glide.Glide.with(context).load(
                    R.drawable.ic_select_location_image_place_holder
                )
            ).into(imageView)
        }

        /**
         * Splits dateTime on whitespace, drops the first token and keeps the second as the time.
         * The third token is passed on only when the user's timeFormatID is 0. Example: "d 10:30
         * PM" with format 0 passes "10:30", " " and "PM" to TextJoiner.join. Null or empty input
         * returns an empty string.
         */
        @JvmStatic
        fun getTimeText(dateTime: String?): String {
            val empty = ""
            if (dateTime != null && !dateTime.isEmpty()) {
                val stringTokenizer = StringTokenizer(dateTime)
                if (stringTokenizer.hasMoreTokens()) {
                    stringTokenizer.nextToken()
                }
                val time = if (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken() else ""
                val userInfo = CommonCache.getInstance().userInfo
                return TextJoiner.join(
                    time, " ",
                    if (userInfo != null && userInfo.timeFormatID == 0 && stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken() else empty
                )
            }
            return ""
        }

        /**
         * Returns null when no zone matches. Otherwise it returns four strings: the partition name
         * from ViewFinder, the zone name, the location's partition name or empty, and the count of
         * status-256 zones. Zones are ordered first, then scanned once. Each matching step
         * overwrites the array, and fireFound and coFound block the lower steps for the rest of
         * the scan. Without a selected location the result is null.
         */
        @JvmStatic
        fun getAlarmDetails(
            context: Context,
            arrayList: ArrayList<ZoneInfo?>
        ): Array<String?>? {
            val location: Location? = SessionHelper.getSelectedLocation()
            val partitionNameMap: SparseArray<String>? = location?.partitionNameMap
            val partitionArmMap: SparseIntArray? = location?.partitionArmMap
            var earliest = DateUtils2.getCurrentTimestamp()
            val sorted = ArrayList<ZoneInfo?>()
            val fireAlarms = ArrayList<ZoneInfo?>()
            val coAlarms = ArrayList<ZoneInfo?>()
            val otherAlarms = ArrayList<ZoneInfo?>()
            val remaining = ArrayList<ZoneInfo?>()
            val armMap: SparseIntArray? =
                if (SessionHelper.getSelectedLocation() != null) SessionHelper.getSelectedLocation().partitionArmMap else null
            // The first pass sorts zones into buckets. State 10212 zones with status 256 and zone
            // type 9 or 16 are inserted at the front, and state 10125 zones with 256 are appended
            // after them. Then come 10215 zones, any other zone with 256, and last the rest. A
            // 10212 zone of another type falls into the general status-256 bucket. Null zones are
            // dropped.
            for (info in arrayList) {
                if (info != null && armMap != null) {
                    if (armMap.get(info.getPartitionId()) == 10212 && info.statusList.contains(256)) {
                        val zoneType = info.getZoneType()
                        if (zoneType == 9 || zoneType == 16) {
                            fireAlarms.add(0, info)
                            continue
                        }
                    }
                    if (armMap.get(info.getPartitionId()) == 10125 && info.statusList.contains(256)) {
                        fireAlarms.add(info)
                        continue
                    }
                    if (armMap.get(info.getPartitionId()) == 10215 && info.statusList.contains(256)) {
                        coAlarms.add(info)
                        continue
                    }
                    if (info.statusList.contains(256)) {
                        otherAlarms.add(info)
                        continue
                    }
                    remaining.add(info)
                }
            }
            sorted.addAll(fireAlarms)
            sorted.addAll(coAlarms)
            sorted.addAll(otherAlarms)
            sorted.addAll(remaining)
            var alarmCount = 0
            var fireFound = false
            var coFound = false
            var details: Array<String?>? = null
            for (info in sorted) {
                if (info != null && partitionArmMap != null) {
                    val state = partitionArmMap.get(info.getPartitionId())
                    var name = ""
                    // For zone types 9 and 16 under state 10212, details and earliest are updated
                    // only by a zone whose non-empty alarmTime sorts at or before the earliest
                    // time so far. The times are compared as plain strings, starting from the
                    // current timestamp. fireFound is set even when the time does not win.
                    run fireCheck@{
                        if (state == 10212 && info.statusList.contains(256)) {
                            val zoneType = info.getZoneType()
                            if (zoneType == 9 || zoneType == 16) {
                                val alarmTime = info.getAlarmTime()
                                if (alarmTime != null && !alarmTime.isEmpty() && earliest.compareTo(alarmTime) >= 0) {
                                    earliest = alarmTime
                                    details = arrayOfNulls(4)
                                    details!![0] = ViewFinder.getPartitionName(info.getPartitionId(), context)
                                    details!![1] = "" + info.getZoneName(context)
                                    details!![2] = StringBuilder()
                                        .append(
                                            if (partitionNameMap != null && !TextUtils.isEmpty(partitionNameMap.get(info.getPartitionId())))
                                                partitionNameMap.get(info.getPartitionId()) else ""
                                        ).toString()
                                }
                                fireFound = true
                                return@fireCheck
                            }
                        }
                        // The remaining fire zones: a 10125 zone replaces details every time one
                        // is met, while a 10212 zone is used only when nothing has been stored
                        // yet.
                        if (info.statusList.contains(256) && (partitionArmMap.get(info.getPartitionId()) == 10125
                                || partitionArmMap.get(info.getPartitionId()) == 10212 && details == null)
                        ) {
                            details = arrayOfNulls(4)
                            details!![0] = ViewFinder.getPartitionName(info.getPartitionId(), context)
                            details!![1] = "" + info.getZoneName(context)
                            details!![2] = StringBuilder()
                                .append(
                                    if (TextUtils.isEmpty(partitionNameMap?.get(info.getPartitionId()))) ""
                                    else partitionNameMap?.get(info.getPartitionId())
                                ).toString()
                            fireFound = true
                        }
                    }
                    // A CO zone replaces details only while no fire zone has been seen. Because
                    // fireAlarms is scanned first, any zone in it keeps CO out.
                    if (partitionArmMap.get(info.getPartitionId()) == 10215 && info.statusList.contains(256) && !fireFound) {
                        details = arrayOfNulls(4)
                        details!![0] = ViewFinder.getPartitionName(info.getPartitionId(), context)
                        details!![1] = "" + info.getZoneName(context)
                        details!![2] = StringBuilder()
                            .append(
                                if (partitionNameMap != null && !TextUtils.isEmpty(partitionNameMap.get(info.getPartitionId())))
                                    partitionNameMap.get(info.getPartitionId()) else ""
                            ).toString()
                        coFound = true
                    }
                    // The sensor states 10207, 10216 and 10104 fill details only when nothing else
                    // has, so the first such zone in scan order wins.
                    if ((partitionArmMap.get(info.getPartitionId()) == 10207 || partitionArmMap.get(info.getPartitionId()) == 10216
                            || partitionArmMap.get(info.getPartitionId()) == 10104) && info.statusList.contains(256) && !fireFound && !coFound
                        && details == null
                    ) {
                        details = arrayOfNulls(4)
                        details!![0] = ViewFinder.getPartitionName(info.getPartitionId(), context)
                        details!![1] = "" + info.getZoneName(context)
                        val builder = StringBuilder()
                        if (!TextUtils.isEmpty(partitionNameMap?.get(info.getPartitionId()))) {
                            name = partitionNameMap!!.get(info.getPartitionId())
                        }
                        details!![2] = builder.append(name).toString()
                    }
                    // Every status-256 zone is counted, whichever step matched it; the total goes
                    // into slot 3 once the scan ends.
                    val statusList = info.statusList
                    if (statusList != null && statusList.contains(256)) {
                        alarmCount++
                    }
                }
            }
            details?.set(3, alarmCount.toString())
            return details
        }

        /**
         * findItem returns null for an id that is not in the menu, and setting isVisible on that
         * result throws NullPointerException.
         */
        @JvmStatic
        fun setMenuItemVisible(navigationView: NavigationView, itemId: Int, visible: Boolean) {
            navigationView.menu.findItem(itemId).isVisible = visible
        }

        /**
         * Chooses between two partitions by the alarm time of their fire zones (status 256 and
         * zone type 9 or 16). When several zones match one partition, the last one in arrayList
         * wins. If firstPartition has no such zone, secondPartition is returned; if only secondPartition lacks
         * one, firstPartition is returned. Equal times return firstPartition; otherwise the smaller string
         * wins.
         */
        @JvmStatic
        fun getEarliestAlarmPartition(
            firstPartition: Partitions,
            secondPartition: Partitions,
            arrayList: ArrayList<ZoneInfo?>?
        ): Partitions {
            var firstAlarmTime: String? = null
            var secondAlarmTime: String? = null
            if (arrayList != null && !arrayList.isEmpty()) {
                for (next in arrayList) {
                    if (next != null && next.statusList.contains(256)) {
                        val zoneType = next.getZoneType()
                        if (zoneType != 9 && zoneType != 16) {
                            continue
                        }
                        // Both tests run for each zone, so when the two partitions share an id,
                        // each matching zone updates both times.
                        if (next.getPartitionId() == firstPartition.getPartitionId()) {
                            firstAlarmTime = next.getAlarmTime()
                        }
                        if (next.getPartitionId() == secondPartition.getPartitionId()) {
                            secondAlarmTime = next.getAlarmTime()
                        }
                    }
                }
            }
            return if (firstAlarmTime == null) secondPartition else if (secondAlarmTime == null) firstPartition else if (firstAlarmTime.compareTo(secondAlarmTime) == 0) firstPartition else if (firstAlarmTime.compareTo(secondAlarmTime) >= 0) secondPartition else firstPartition
        }

        /**
         * 1001 selects "et", 1008 a custom server from preferences, 1003 "prod", and 1004 and
         * 1005 "staging". Any other value leaves all URLs unchanged. applyAppType(2001) runs in
         * every case.
         */
        @JvmStatic
        fun setEnvironment(environmentId: Int, context: Context) {
            if (environmentId != 1001) {
                if (environmentId != 1008) {
                    when (environmentId) {
                        1003 -> {
                            // environment is set first, and initHtml5Url runs before any page URL
                            // is built. forgotUsernameUrl and the rest append their paths to the
                            // html5BaseUrl it chooses: base B gives B + "/home/chat" for chatUrl.
                            environment = "prod"
                            initHtml5Url(context, "https://portal.example")
                            authApiUrl = "https://rs.service.example/TC2API.Auth/"
                            resourceApiUrl = "https://rs.service.example/TC2API.TCResource/"
                            // getEnvironmentUrl reads environment, so this line must follow its
                            // assignment.
                            environmentUrl = ViewFinder.getEnvironmentUrl(environment)
                            mediaServicesUrl = "https://media.prod.cloudhost.example/"
                            defaultGatewayUrl = "https://rs.service.example/TC2ApiGateway/"
                            webPortalUrl = "https://portal.example"
                            soapApiUrl = "https://rs.service.example/tc21api/tc2.asmx"
                            appOfflineUrl = StringBuilder().append(html5BaseUrl).append("/app_offline.htm").toString()
                            signalRHubUrl = "https://rs.service.example/TC2HubService/SignalRHub??entityId=%s&entityModuleId=1&at="
                            forgotUsernameUrl = StringBuilder().append(html5BaseUrl).append("/forgotusername?webview").toString()
                            forgotPasswordUrl = StringBuilder().append(html5BaseUrl).append("/forgotpassword?webview").toString()
                            eventsManagementUrl = StringBuilder().append(html5BaseUrl).append("/home/eventsmanagement").toString()
                            usersGroupUrl = StringBuilder().append(html5BaseUrl).append("/home/usersgroup").toString()
                            schedulesUrl = StringBuilder().append(html5BaseUrl).append("/home/schedules").toString()
                            sensorEventsUrl = StringBuilder().append(html5BaseUrl).append("/home/sensorevents").toString()
                            usersUrl = StringBuilder().append(html5BaseUrl).append("/home/users").toString()
                            myLocationUrl = StringBuilder().append(html5BaseUrl).append("/home/mylocation").toString()
                            videoHost = "video.secure.service.example"
                            thermostatScheduleUrl = StringBuilder().append(html5BaseUrl).append("/home/thermostatschedule").toString()
                            smartScenesUrl = StringBuilder().append(html5BaseUrl).append("/home/smartscenes").toString()
                            chatUrl = StringBuilder().append(html5BaseUrl).append("/home/chat").toString()
                            myProfileUrl = StringBuilder().append(html5BaseUrl).append("/home/myprofile").toString()
                            enablePartitionUrl = StringBuilder().append(html5BaseUrl).append("/home/enablepartition").toString()
                            partitionSettingsUrl = StringBuilder().append(html5BaseUrl).append("/home/partitionsettings").toString()
                            skybellCloudUrl = "https://cloud.myskybell.com"
                            cameraSettingsUrl = StringBuilder().append(html5BaseUrl).append("/home/cameraSettings").toString()
                            servicesUrl = "https://services.service.example"
                        }
                        // Staging sets exactly the same fields as prod; only the values differ.
                        1004, 1005 -> {
                            environment = "staging"
                            initHtml5Url(context, "https://qa2.portal.example")
                            authApiUrl = "https://rs.qa.service.example/TC2API.Auth/"
                            resourceApiUrl = "https://rs.qa.service.example/TC2API.TCResource/"
                            environmentUrl = ViewFinder.getEnvironmentUrl(environment)
                            mediaServicesUrl = "https://media.next.cloudhost.example/"
                            defaultGatewayUrl = "https://rs.qa.service.example/TC2ApiGateway/"
                            webPortalUrl = "https://qa2.portal.example"
                            soapApiUrl = "https://rs.qa.service.example/TC2API/TC2.asmx"
                            appOfflineUrl = StringBuilder().append(html5BaseUrl).append("/app_offline.htm").toString()
                            signalRHubUrl = "https://rs.qa.service.example/TC2HubService/SignalRHub??entityId=%s&entityModuleId=1&at="
                            forgotUsernameUrl = StringBuilder().append(html5BaseUrl).append("/forgotusername?webview").toString()
                            forgotPasswordUrl = StringBuilder().append(html5BaseUrl).append("/forgotpassword?webview").toString()
                            eventsManagementUrl = StringBuilder().append(html5BaseUrl).append("/home/eventsmanagement").toString()
                            usersGroupUrl = StringBuilder().append(html5BaseUrl).append("/home/usersgroup").toString()
                            schedulesUrl = StringBuilder().append(html5BaseUrl).append("/home/schedules").toString()
                            sensorEventsUrl = StringBuilder().append(html5BaseUrl).append("/home/sensorevents").toString()
                            usersUrl = StringBuilder().append(html5BaseUrl).append("/home/users").toString()
                            myLocationUrl = StringBuilder().append(html5BaseUrl).append("/home/mylocation").toString()
                            videoHost = "videoqa.secure.service.example"
                            thermostatScheduleUrl = StringBuilder().append(html5BaseUrl).append("/home/thermostatschedule").toString()
                            smartScenesUrl = StringBuilder().append(html5BaseUrl).append("/home/smartscenes").toString()
                            chatUrl = StringBuilder().append(html5BaseUrl).append("/home/chat").toString()
                            myProfileUrl = StringBuilder().append(html5BaseUrl).append("/home/myprofile").toString()
                            enablePartitionUrl = StringBuilder().append(html5BaseUrl).append("/home/enablepartition").toString()
                            partitionSettingsUrl = StringBuilder().append(html5BaseUrl).append("/home/partitionsettings").toString()
                            skybellCloudUrl = "https://cloud.myskybell.com"
                            cameraSettingsUrl = StringBuilder().append(html5BaseUrl).append("/home/cameraSettings").toString()
                            servicesUrl = "https://services.qa.service.example"
                        }
                        else -> {
                        }
                    }
                } else {
                    environment = "custom"
                    // The stored custom_environment_url names the server: auth, resource, gateway,
                    // media and the SignalR hub take their usual paths under its scheme, host and
                    // port, e.g. "http://127.0.0.1:8080/" gives "http://127.0.0.1:8080/TC2API.Auth/".
                    // Without a usable URL they keep their earlier values, as do environmentUrl
                    // and webPortalUrl.
                    initHtml5Url(context, "https://portal.example")
                    soapApiUrl = PreferenceHelper.getStringPref(context, "custom_environment_url")
                    // A null preference is parsed as an empty string, which has neither scheme nor
                    // authority. A parse error or either part missing leaves server null.
                    val server = try {
                        java.net.URI(soapApiUrl ?: "").let { if (it.scheme == null || it.rawAuthority == null) null else it.scheme + "://" + it.rawAuthority + "/" }
                    } catch (e: java.net.URISyntaxException) {
                        null
                    }
                    if (server != null) {
                        authApiUrl = server + "TC2API.Auth/"
                        resourceApiUrl = server + "TC2API.TCResource/"
                        mediaServicesUrl = server + "media/"
                        defaultGatewayUrl = server + "TC2ApiGateway/"
                    }
                    appOfflineUrl = StringBuilder().append(html5BaseUrl).append("/app_offline.htm").toString()
                    // When server is null, the hub URL is built on the prod host instead of
                    // keeping its earlier value.
                    signalRHubUrl = (server ?: "https://rs.service.example/") + "TC2HubService/SignalRHub??entityId=%s&entityModuleId=1&at="
                    forgotUsernameUrl = StringBuilder().append(html5BaseUrl).append("/forgotusername?webview").toString()
                    forgotPasswordUrl = StringBuilder().append(html5BaseUrl).append("/forgotpassword?webview").toString()
                    eventsManagementUrl = StringBuilder().append(html5BaseUrl).append("/home/eventsmanagement").toString()
                    usersGroupUrl = StringBuilder().append(html5BaseUrl).append("/home/usersgroup").toString()
                    schedulesUrl = StringBuilder().append(html5BaseUrl).append("/home/schedules").toString()
                    sensorEventsUrl = StringBuilder().append(html5BaseUrl).append("/home/sensorevents").toString()
                    usersUrl = StringBuilder().append(html5BaseUrl).append("/home/users").toString()
                    myLocationUrl = StringBuilder().append(html5BaseUrl).append("/home/mylocation").toString()
                    videoHost = "video.secure.service.example"
                    thermostatScheduleUrl = StringBuilder().append(html5BaseUrl).append("/home/thermostatschedule").toString()
                    smartScenesUrl = StringBuilder().append(html5BaseUrl).append("/home/smartscenes").toString()
                    chatUrl = StringBuilder().append(html5BaseUrl).append("/home/chat").toString()
                    myProfileUrl = StringBuilder().append(html5BaseUrl).append("/home/myprofile").toString()
                    enablePartitionUrl = StringBuilder().append(html5BaseUrl).append("/home/enablepartition").toString()
                    partitionSettingsUrl = StringBuilder().append(html5BaseUrl).append("/home/partitionsettings").toString()
                    skybellCloudUrl = "https://cloud.myskybell.com"
                    cameraSettingsUrl = StringBuilder().append(html5BaseUrl).append("/home/cameraSettings").toString()
                    servicesUrl = "https://services.service.example"
                    // The domain preference is read again here. When none is stored, the two
                    // forgot pages are set to fixed addresses on the prod portal.
                    val domain = PreferenceHelper.getStringPref(context, "html5_domain_url")
                    html5DomainUrl = domain
                    if (domain == null || domain.isEmpty()) {
                        forgotUsernameUrl = "https://portal.example/forgotusername?webview"
                        forgotPasswordUrl = "https://portal.example/forgotpassword?webview"
                    }
                }
            } else {
                // The et branch sets the same fields as prod and staging, with its own hosts.
                environment = "et"
                initHtml5Url(context, "https://et.portal.example")
                authApiUrl = "https://dev.service.example/TC2API.Auth/"
                resourceApiUrl = "https://dev.service.example/TC2API.TCResource/"
                environmentUrl = ViewFinder.getEnvironmentUrl(environment)
                mediaServicesUrl = "https://media.qa.cloudhost.example/"
                defaultGatewayUrl = "https://dev.service.example/TC2ApiGateway/"
                webPortalUrl = "https://et.portal.example"
                soapApiUrl = "https://dev.service.example/TC3APIDevET/TC2.asmx"
                appOfflineUrl = StringBuilder().append(html5BaseUrl).append("/app_offline.htm").toString()
                signalRHubUrl = "https://dev.service.example/TC2HubService/SignalRHub??entityId=%s&entityModuleId=1&at="
                forgotUsernameUrl = StringBuilder().append(html5BaseUrl).append("/forgotusername?webview").toString()
                forgotPasswordUrl = StringBuilder().append(html5BaseUrl).append("/forgotpassword?webview").toString()
                eventsManagementUrl = StringBuilder().append(html5BaseUrl).append("/home/eventsmanagement").toString()
                usersGroupUrl = StringBuilder().append(html5BaseUrl).append("/home/usersgroup").toString()
                schedulesUrl = StringBuilder().append(html5BaseUrl).append("/home/schedules").toString()
                sensorEventsUrl = StringBuilder().append(html5BaseUrl).append("/home/sensorevents").toString()
                usersUrl = StringBuilder().append(html5BaseUrl).append("/home/users").toString()
                myLocationUrl = StringBuilder().append(html5BaseUrl).append("/home/mylocation").toString()
                videoHost = "videotest.secure.service.example"
                thermostatScheduleUrl = StringBuilder().append(html5BaseUrl).append("/home/thermostatschedule").toString()
                smartScenesUrl = StringBuilder().append(html5BaseUrl).append("/home/smartscenes").toString()
                chatUrl = StringBuilder().append(html5BaseUrl).append("/home/chat").toString()
                myProfileUrl = StringBuilder().append(html5BaseUrl).append("/home/myprofile").toString()
                enablePartitionUrl = StringBuilder().append(html5BaseUrl).append("/home/enablepartition").toString()
                partitionSettingsUrl = StringBuilder().append(html5BaseUrl).append("/home/partitionsettings").toString()
                skybellCloudUrl = "https://cloud.myskybell.com"
                cameraSettingsUrl = StringBuilder().append(html5BaseUrl).append("/home/cameraSettings").toString()
                servicesUrl = "https://webdev2.service.example"
            }
            AppConfig.applyAppType(AppConfig.MODE_LIVE, context)
        }

        /**
         * A stored gateway_url wins, even an empty one. Otherwise defaultGatewayUrl is used, which
         * is null until setEnvironment sets it.
         */
        @JvmStatic
        fun getGatewayUrl(): String? {
            val storedGatewayUrl = PreferenceHelper.getStringPref(
                AppContextHolder.INSTANCE.getContext(),
                "gateway_url"
            )
            return storedGatewayUrl ?: defaultGatewayUrl
        }

        /**
         * These four ids are exactly the ones that getTroubleCode maps to a non-empty code.
         */
        @JvmStatic
        fun isTroubleEvent(eventId: Long): Boolean {
            return eventId == 10302L || eventId == 10112L || eventId == 10300L || eventId == 20504L
        }

        /**
         * Priority order: a positive count for 10212 or 10215 wins, then 10125, 10124 or 10123,
         * then the sensor states. All zero or absent gives an empty string. countAlarmStates
         * builds a map of this shape.
         */
        @JvmStatic
        fun getAlarmInstructions(
            context: Context,
            sparseIntArray: SparseIntArray
        ): String {
            return if (sparseIntArray.get(10212) > 0 || sparseIntArray.get(10215) > 0) context.getString(
                R.string.msg_evacuate_the_premises
            ) else if (sparseIntArray.get(10125) > 0 || sparseIntArray.get(10124) > 0 || sparseIntArray.get(10123) > 0) context.getString(
                R.string.central_station_notified
            ) else if (sparseIntArray.get(10207) > 0 || sparseIntArray.get(10216) > 0 || sparseIntArray.get(10104) > 0) context.getString(
                R.string.msg_please_ensure_peoples
            ) else ""
        }

        /**
         * Demo builds record nothing. Until analytics is initialized, each attribute is added to
         * the tag_single_attribute preference through TextJoiner.join with a comma. After that, it
         * is logged as an event when isAnalyticsAllowed and Configuration2.enabled both hold;
         * otherwise it is dropped.
         */
        @JvmStatic
        fun tagSingleAttribute(context: Context, attribute: String?) {
            if (AppConfig.appType == AppConfig.MODE_DEMO) {
                return
            }
            if (!CommonCache.getInstance().analyticsInitialized) {
                val saved = PreferenceHelper.getAnalyticsString(context, "tag_single_attribute")
                PreferenceHelper.putAnalyticsString(
                    context,
                    "tag_single_attribute",
                    if (saved != null) TextJoiner.join(saved, ",", attribute) else attribute
                )
            } else if (isAnalyticsAllowed()) {
                logAnalyticsInvoked()
                Configuration2.getInstance()
                if (Configuration2.enabled) {
                    AnalyticsTracker.getInstance(null).logEvent(attribute, null)
                }
            }
        }

        /**
         * Labels are collected in a fixed order: panic fire, fire, CO, police, medical, sensor.
         * Two labels give "A and B" plus the alarms string, and three or more give "A, B and C"
         * plus it. Zero or one label gives an empty string.
         */
        @JvmStatic
        fun getAlarmTypesText(
            context: Context,
            sparseIntArray: SparseIntArray
        ): String {
            val arrayList = ArrayList<String?>()
            if (sparseIntArray.get(10125) > 0) {
                arrayList.add(context.getString(R.string.panic_fire))
            }
            if (sparseIntArray.get(10212) > 0) {
                arrayList.add(context.getString(R.string.fire))
            }
            if (sparseIntArray.get(10215) > 0) {
                arrayList.add(context.getString(R.string.co))
            }
            if (sparseIntArray.get(10123) > 0) {
                arrayList.add(context.getString(R.string.police))
            }
            if (sparseIntArray.get(10124) > 0) {
                arrayList.add(context.getString(R.string.medical))
            }
            if (sparseIntArray.get(10207) > 0 || sparseIntArray.get(10216) > 0 || sparseIntArray.get(10104) > 0) {
                arrayList.add(context.getString(R.string.sensor))
            }
            val sb = StringBuilder()
            return if (arrayList.size == 2) {
                sb.append(TextUtils.join(" and ", arrayList))
                sb.append(" ")
                sb.append(context.getString(R.string.alarms))
                sb.toString()
            } else if (arrayList.size > 1) {
                val last = arrayList.removeAt(arrayList.size - 1)
                sb.append(TextUtils.join(", ", arrayList))
                sb.append(" and ")
                sb.append(last)
                sb.append(" ")
                sb.append(context.getString(R.string.alarms))
                sb.toString()
            } else {
                ""
            }
        }

        /**
         * The installer prefix is applied before the demo check. Before analytics is initialized,
         * the map is stored as JSON under the event name, and later entries are joined with "@".
         * Afterwards the map is logged as a JSONObject when analytics is allowed and enabled.
         */
        @JvmStatic
        fun tagEvent(context: Context, eventName: String, hashMap: HashMap<*, *>) {
            var event = eventName
            if (CommonCache.getInstance().installerFlow) {
                event = GeneratedOutlineHelper.concat("Installer FTUI - ", event)
            }
            if (AppConfig.appType == AppConfig.MODE_DEMO) {
                return
            }
            if (!CommonCache.getInstance().analyticsInitialized) {
                val converter = JsonConverter()
                val json = converter.toJson(hashMap)
                val saved = PreferenceHelper.getAnalyticsString(context, event)
                PreferenceHelper.putAnalyticsString(
                    context, event,
                    if (saved != null && !saved.isEmpty()) TextJoiner.join(saved, "@", json) else converter.toJson(hashMap)
                )
            } else if (isAnalyticsAllowed()) {
                logAnalyticsInvoked()
                Configuration2.getInstance()
                if (Configuration2.enabled) {
                    AnalyticsTracker.getInstance(null).logEvent(event, JSONObject(hashMap))
                }
                Objects.toString(hashMap)
            }
        }

        /**
         * Uses the same order as getAlarmTypesText. It returns the state itself for 10125, 10123
         * and 10124, 1 for 10212, 2 for 10215, 0 for any sensor state, and -1 when nothing is
         * positive. Example: counts 10215 = 1 and 10123 = 2 give 2.
         */
        @JvmStatic
        fun getPrimaryAlarmType(sparseIntArray: SparseIntArray): Int {
            return if (sparseIntArray.get(10125) > 0) {
                10125
            } else if (sparseIntArray.get(10212) > 0) {
                1
            } else if (sparseIntArray.get(10215) > 0) {
                2
            } else if (sparseIntArray.get(10123) > 0) {
                10123
            } else if (sparseIntArray.get(10124) > 0) {
                10124
            } else if (sparseIntArray.get(10207) <= 0 && sparseIntArray.get(10216) <= 0 && sparseIntArray.get(10104) <= 0) {
                -1
            } else {
                0
            }
        }

        @JvmStatic
        fun tagAutomation(context: Context, automationType: String?) {
            tagAttribute(
                context,
                "Automation",
                "Type",
                automationType
            )
        }

        /**
         * Every tracked state starts at 0, so lookups find explicit zeros. Partitions are then
         * counted by arming state, and other states are ignored. The three sensor states share one
         * counter, so each stores the running total at that moment: states 10207 then 10216 give
         * 10207 = 1 and 10216 = 2. The readers shown here test only for counts above 0.
         */
        @JvmStatic
        fun countAlarmStates(arrayList: ArrayList<PartitionsDisplayData>): SparseIntArray {
            val sparseIntArray = SparseIntArray()
            var panicFireCount = 0
            sparseIntArray.put(10125, 0)
            sparseIntArray.put(10212, 0)
            sparseIntArray.put(10215, 0)
            sparseIntArray.put(10123, 0)
            sparseIntArray.put(10124, 0)
            sparseIntArray.put(10207, 0)
            sparseIntArray.put(10216, 0)
            sparseIntArray.put(10104, 0)
            var fireCount = 0
            var coCount = 0
            var policeCount = 0
            var medicalCount = 0
            var sensorCount = 0
            for (data in arrayList) {
                val state = data.armingState
                if (state == 10125) {
                    panicFireCount++
                    sparseIntArray.put(10125, panicFireCount)
                    continue
                }
                if (state == 10212) {
                    fireCount++
                    sparseIntArray.put(10212, fireCount)
                    continue
                }
                if (state == 10215) {
                    coCount++
                    sparseIntArray.put(10215, coCount)
                    continue
                }
                if (state == 10123) {
                    policeCount++
                    sparseIntArray.put(10123, policeCount)
                    continue
                }
                if (state == 10124) {
                    medicalCount++
                    sparseIntArray.put(10124, medicalCount)
                    continue
                }
                if (state == 10207) {
                    sensorCount++
                    sparseIntArray.put(10207, sensorCount)
                    continue
                }
                if (state == 10216) {
                    sensorCount++
                    sparseIntArray.put(10216, sensorCount)
                    continue
                }
                if (state == 10104) {
                    sensorCount++
                    sparseIntArray.put(10104, sensorCount)
                }
            }
            return sparseIntArray
        }

        /**
         * A null duration marks a client-side failure: LoginFailureClient, with no Duration. Otherwise
         * LoginFailureServer is sent with duration as Duration.
         */
        @JvmStatic
        fun tagLoginFailure(context: Context, errorType: String?, duration: String?) {
            val hashMap = HashMap<String, String?>()
            hashMap["Error Type"] = errorType
            val event: String
            if (duration == null) {
                event = "LoginFailureClient"
            } else {
                hashMap["Duration"] = duration
                event = "LoginFailureServer"
            }
            // The event is sent first. Then, for both failure kinds, the Login Status attribute is
            // set to Login Failed.
            tagEvent(context, event, hashMap)
            tagAttribute(
                context,
                "Login",
                "Login Status",
                "Login Failed"
            )
        }

        /**
         * Maps the four trouble ids to fixed codes. Only 10112 depends on GeofenceSync.isEnabled,
         * which chooses 17 or 346. Any other id gives an empty string.
         */
        @JvmStatic
        fun getTroubleCode(eventId: Long): String {
            return if (eventId == 10302L) {
                GeofenceSync.isEnabled()
                "347"
            } else if (eventId == 10112L) {
                if (GeofenceSync.isEnabled()) "17" else "346"
            } else if (eventId == 10300L) {
                GeofenceSync.isEnabled()
                "348"
            } else if (eventId == 20504L) {
                GeofenceSync.isEnabled()
                "351"
            } else {
                ""
            }
        }

        /**
         * Uses the application context from AppContextHolder, so callers need no Context; the map
         * holds Card Type and Card SubType.
         */
        @JvmStatic
        fun tagHomeCardAdd(cardType: String?, cardSubType: String?) {
            tagEvent(
                AppContextHolder.INSTANCE.getContext(),
                "HomeCard- Add",
                GeneratedOutlineSupport.twoEntryMap("Card Type", cardType, "Card SubType", cardSubType)
            )
        }

        /**
         * Creates the shared instance on first use and returns that same instance afterwards.
         */
        @JvmStatic
        fun getInstance(): AppHelper {
            if (instance == null) {
                instance = AppHelper()
            }
            return instance!!
        }

        @JvmStatic
        fun tagNotificationView(context: Context, notificationType: String?, duration: String?) {
            tagEvent(
                context,
                "Settings - Notifications - View",
                GeneratedOutlineSupport.twoEntryMap("Duration", duration, "Notification Type", notificationType)
            )
        }

        /**
         * Strips the PEM header, footer and line breaks from certificate and decodes the rest as one X.509
         * certificate. The public key is returned only when isTrustedCertificate accepts it. Bad
         * Base64, unparsable input, any exception during validation or an untrusted certificate
         * all give null.
         */
        @JvmStatic
        fun getTrustedPublicKey(certificate: String): PublicKey? {
            var publicKey: PublicKey? = null
            val decoded: ByteArray
            try {
                decoded = Base64.decode(
                    certificate.replace("-----BEGIN CERTIFICATE-----", "")
                        .replace("-----END CERTIFICATE-----", "")
                        .replace("\n", "").replace("\r", ""), 0
                )
            } catch (e: IllegalArgumentException) {
                e.message
                return publicKey
            }
            try {
                val certificate =
                    CertificateFactory.getInstance("X.509")
                        .generateCertificate(ByteArrayInputStream(decoded)) as X509Certificate
                // A key is returned only when isTrustedCertificate validates the chain. As a side
                // effect, that check stores the matching brand in AppSettings.
                if (isTrustedCertificate(certificate)) {
                    publicKey = certificate.publicKey
                }
                return publicKey
            } catch (e: Exception) {
                e.message
                return publicKey
            }
        }

        @JvmStatic
        fun tagPanelFailures(context: Context, negativeStates: String?) {
            tagAttribute(
                context,
                "Panel Multiple Failures",
                "Panel Negative States",
                negativeStates
            )
        }

        /**
         * Produces one PartitionsDisplayData per partition, in input order, labelled with the id,
         * a space and the name: id 2 and name Garage give "2 Garage", and a null name prints as
         * "null".
         */
        @JvmStatic
        fun toDisplayData(partitions: ArrayList<Partitions>): ArrayList<PartitionsDisplayData> {
            val displayData = ArrayList<PartitionsDisplayData>()
            val sparseIntArray = SparseIntArray()
            val sparseArray = SparseArray<String>()
            for (next in partitions) {
                sparseArray.put(next.getPartitionId(), next.getPartitionName())
                sparseIntArray.put(next.getPartitionId(), next.getArmingState())
                val name = next.getPartitionName()
                val label = "" + next.getPartitionId() + " " + name
                displayData.add(
                    PartitionsDisplayData(
                        label,
                        next.getPartitionId(),
                        next.getArmingState(),
                        next.isCommonEnabled()
                    )
                )
            }
            return displayData
        }

        /**
         * Reports Accessed From as Home Tab or Partition Tab under the Partition Access event
         * through GeneratedOutlineHelper.logAttribute, not through tagEvent.
         */
        @JvmStatic
        fun tagPartitionAccess(context: Context, fromHomeTab: Boolean) {
            GeneratedOutlineHelper.logAttribute(
                "Accessed From",
                if (fromHomeTab) "Home Tab" else "Partition Tab",
                context,
                "Partition Access"
            )
        }

        /**
         * Prefers the first upper bound whose classifier is a class that is neither an interface
         * nor an annotation class; bounds Comparable<T> and Number give Number. Without one, the
         * first bound is returned. first() throws NoSuchElementException for an empty list.
         */
        @JvmStatic
        fun getRepresentativeUpperBound(parameter: TypeParameterModel): TypeModel {
            var found: TypeModel? = null
            for (bound in parameter.getUpperBounds()) {
                val classDescriptor = bound.getConstructor().getDeclarationDescriptor() as? ClassModel
                if (classDescriptor != null && classDescriptor.getKind() != ClassModelKind.INTERFACE
                    && classDescriptor.getKind() != ClassModelKind.ANNOTATION_CLASS
                ) {
                    found = bound
                    break
                }
            }
            return found ?: parameter.getUpperBounds().first()
        }

        /**
         * Adds Security State as a third entry to the two-entry map before sending Video -
         * Privacy.
         */
        @JvmStatic
        fun tagVideoPrivacy(
            context: Context,
            privacyType: String?,
            timeOfDay: String?,
            securityState: String?
        ) {
            val map = GeneratedOutlineSupport.twoEntryMap("Privacy Type", privacyType, "Time of day", timeOfDay)
            map.put("Security State", securityState)
            tagEvent(context, "Video - Privacy", map)
        }

        /**
         * Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The system display metrics are used, not a
         * context's, so at density 2, 8 dp become 16 px.
         */
        @JvmStatic
        fun dpToPx(dp: Float): Float {
            return TypedValue.applyDimension(1, dp, Resources.getSystem().displayMetrics)
        }

        @JvmStatic
        fun tagSettings(context: Context, settingsModule: String?) {
            tagAttribute(
                context,
                "Settings",
                "Settings Module",
                settingsModule
            )
        }

        /**
         * Same conversion as dpToPx, for any Number, which is first turned into a Float.
         */
        @JvmStatic
        fun toPx(number: Number): Float {
            return TypedValue.applyDimension(
                1,
                number.toFloat(),
                Resources.getSystem().displayMetrics
            )
        }

        @JvmStatic
        fun tagSetPointChange(context: Context, deviceType: String?, setPointMode: String?) {
            tagEvent(
                context,
                "Set Point Change",
                GeneratedOutlineSupport.twoEntryMap("device type", deviceType, "set point mode", setPointMode)
            )
        }

        /**
         * Multiplies by density and truncates toward zero: 3 dp at density 1.5 give 4, not 4.5 or
         * 5, unlike dpToPx, which keeps the fraction.
         */
        @JvmStatic
        fun dpToPxInt(dp: Int): Int {
            return (dp * Resources.getSystem().displayMetrics.density)
                .toInt()
        }

        @JvmStatic
        fun tagVideoEvent(context: Context, eventType: String?) {
            tagAttribute(
                context,
                "Video",
                "Event Type",
                eventType
            )
        }

        /**
         * True when some upper bound of typeParameter refers to typeParameter itself, found
         * through dependsOnTypeConstructor with its default type's constructor. When constructor
         * is given, that bound's own constructor must also be constructor. Example: T :
         * Comparable<T> is recursive and, with Comparable's constructor, still matches.
         */
        @JvmStatic
        fun hasRecursiveBounds(
            typeParameter: TypeParameterModel,
            constructor: TypeConstructorModel?,
            visited: Set<TypeParameterModel>?
        ): Boolean {
            for (upperBound in typeParameter.getUpperBounds()) {
                if (dependsOnTypeConstructor(upperBound, typeParameter.getDefaultType().getConstructor(), visited)
                    && (constructor == null || upperBound.getConstructor() == constructor)
                ) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun tagWifiConnectionFailure(context: Context, failureReason: String?, duration: String?) {
            tagEvent(
                context,
                "Wifi Connection Failure",
                GeneratedOutlineSupport.twoEntryMap("Failure reason", failureReason, "Duration", duration)
            )
        }

        /**
         * Peer identity is compared only when context has one, and then other must have an equal
         * one. The DTLS_CIPHER value must match only when context names a cipher. Example: a
         * context with neither matches any other.
         */
        @JvmStatic
        fun matchesEndpointContext(context: EndpointContext, other: EndpointContext): Boolean {
            if (context.getPeerIdentity() != null) {
                if (other.getPeerIdentity() == null) {
                    return false
                }
                if (context.getPeerIdentity() != other.getPeerIdentity()) {
                    return false
                }
            }
            val cipher = context.getString("DTLS_CIPHER")
            return cipher == null || cipher == other.getString("DTLS_CIPHER")
        }

        @JvmStatic
        fun tagWifiSetupConnected(
            context: Context,
            module: String?,
            duration: String?
        ) {
            tagEvent(
                context,
                "Wifi setup device connected",
                GeneratedOutlineSupport.twoEntryMap("Module", module, "Duration", duration)
            )
        }

        /**
         * Writes only a fixed debug line through LogUtils, before each analytics call.
         */
        @JvmStatic
        fun logAnalyticsInvoked() {
            LogUtils.log("Localytics Invoked")
        }

        @JvmStatic
        fun tagWifiListed(
            context: Context,
            result: String?,
            duration: String?
        ) {
            tagEvent(
                context,
                "Wifi Listed",
                GeneratedOutlineSupport.twoEntryMap("Result", result, "Duration", duration)
            )
        }

        /**
         * No loaded locations means no analytics. Without the data_consent feature, analytics is
         * allowed. With it, the user info must exist and its consent status field must be 1.
         */
        @JvmStatic
        fun isAnalyticsAllowed(): Boolean {
            val locations = SessionHelper.getLocations()
            if (locations == null) {
                return false
            }
            val consentRequired = SessionHelper.isFeatureEnabled("data_consent")
            val userInfo = CommonCache.getInstance().userInfo
            return !consentRequired || userInfo != null && userInfo.localyticsEnabledStatus == 1
        }

        /**
         * Unlike tagEvent, the demo check comes before the installer prefix. Screens are buffered
         * under the single tag_screen key, comma-joined, not one key per name.
         */
        @JvmStatic
        fun tagScreen(context: Context, screenName: String) {
            if (AppConfig.appType == AppConfig.MODE_DEMO) {
                return
            }
            var screen = screenName
            if (CommonCache.getInstance().installerFlow) {
                screen = "Installer FTUI - $screen"
            }
            if (!CommonCache.getInstance().analyticsInitialized) {
                val saved = PreferenceHelper.getAnalyticsString(context, "tag_screen")
                PreferenceHelper.putAnalyticsString(
                    context,
                    "tag_screen",
                    if (saved != null) TextJoiner.join(saved, ",", screen) else screen
                )
            } else if (isAnalyticsAllowed()) {
                logAnalyticsInvoked()
                Configuration2.getInstance()
                if (Configuration2.enabled) {
                    AnalyticsTracker.getInstance(null).logEvent(screen, null)
                }
            }
        }

        /**
         * Headers for the app's HTML5 pages: the signed-in session, so a page opens signed in.
         */
        @JvmStatic
        fun buildRequestParams(): HashMap<String, String> {
            val params = HashMap<String, String>()
            // A null session id leaves the map empty instead of storing a null value.
            CommonCache.getInstance().sessionId?.let { params["SessionId"] = it }
            return params
        }

        /**
         * Requires the awarenessevents_feature flag and a panel type of 12, 14, 20, 21 or 22.
         */
        @JvmStatic
        fun isAwarenessEventsSupported(): Boolean {
            return SessionHelper.isFeatureEnabled("awarenessevents_feature") &&
                (12 == AppUtils.getPanelType() || 20 == AppUtils.getPanelType() || 21 == AppUtils.getPanelType() ||
                    22 == AppUtils.getPanelType() || 14 == AppUtils.getPanelType())
        }

        /**
         * Reorders the arguments for GeneratedOutlineHelper.logAttribute, which takes name, value,
         * context and then the event name. The tag helpers above go through this method.
         */
        @JvmStatic
        fun tagAttribute(
            context: Context,
            eventName: String?,
            name: String?,
            value: String?
        ) {
            GeneratedOutlineHelper.logAttribute(
                name,
                value,
                context,
                eventName
            )
        }

        /**
         * index names the parameter and method: 0..5 resolveOverridesForNonStaticMembers, 6..11
         * resolveOverridesForStaticMembers, 12..17 resolveOverrides, and 19 and 20
         * getAnnotationParameterByName. Within each group of six, the position selects the
         * parameter name. 18 reports a null return and throws IllegalStateException; every other
         * value throws IllegalArgumentException. The Nothing return lets callers' null checks
         * smart-cast the argument.
         */
        @JvmStatic
        fun throwNullArgument(index: Int): Nothing {
            val format = if (index != 18) {
                "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            } else {
                "@NotNull method %s.%s must not return null"
            }
            // Index 18 fills two slots, class and method. Every other index fills three:
            // parameter, class, method.
            val objArr = arrayOfNulls<Any>(if (index != 18) 3 else 2)
            objArr[0] = when (index) {
                1, 7, 13 -> "membersFromSupertypes"
                2, 8, 14 -> "membersFromCurrent"
                3, 9, 15 -> "classDescriptor"
                4, 10, 16 -> "errorReporter"
                5, 11, 17 -> "overridingUtil"
                18 -> "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
                20 -> "annotationClass"
                else -> "name"
            }
            if (index != 18) {
                objArr[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
            } else {
                objArr[1] = "resolveOverrides"
            }
            when (index) {
                6, 7, 8, 9, 10, 11 -> objArr[2] = "resolveOverridesForStaticMembers"
                12, 13, 14, 15, 16, 17 -> objArr[2] = "resolveOverrides"
                18 -> {
                }
                19, 20 -> objArr[2] = "getAnnotationParameterByName"
                else -> objArr[2] = "resolveOverridesForNonStaticMembers"
            }
            val message = String.format(format, *objArr)
            throw if (index != 18) IllegalArgumentException(message) else IllegalStateException(message)
        }

        @JvmStatic
        fun isEndTagNamed(xmlPullParser: XmlPullParser, tagName: String?): Boolean {
            return xmlPullParser.eventType == 3 && xmlPullParser.name == tagName
        }

        /**
         * Produces the name, then the parameter descriptors inside parentheses, then the return
         * descriptor, with no separators, each class rendered by MethodDescriptors.
         */
        @JvmStatic
        fun getMethodSignature(method: Method): String {
            val name = method.name
            val parameterTypes = method.parameterTypes
            val parameters = parameterTypes.joinToString("", "(", ")") { MethodDescriptors.getDescriptor(it) }
            val returnType = method.returnType
            return name + parameters + MethodDescriptors.getDescriptor(returnType)
        }

        @JvmStatic
        fun isVideoClipEvent(eventId: Long): Boolean {
            return eventId == 20505L || eventId == 20512L || eventId == 20506L || eventId == 20527L || eventId == 20516L || eventId == 20515L || eventId == 20517L || eventId == 20518L || eventId == 20519L || eventId == 20520L
        }

        /**
         * Tries four brand and resource pairs in order. The chain is the given certificate, then
         * the intermediate and root loaded from raw resources; a missing or unparsable one skips
         * the pair. PKIX validates the path with that root as the only anchor and revocation
         * checking off. The first pair that validates sets AppSettings' brand and returns true.
         */
        @JvmStatic
        fun isTrustedCertificate(x509Certificate: X509Certificate): Boolean {
            val certificateInfos = ArrayList<CertificateInfo>()
            certificateInfos.add(CertificateInfo("ExampleLegacy", "honeywellqarootencoded", "honeywellqacaencoded"))
            certificateInfos.add(CertificateInfo("ExampleLegacy", "rootprodencoded", "cameraicaprodencoded"))
            certificateInfos.add(CertificateInfo("ExampleBrand", "resideorootencoded", "resideocameraicaencoded"))
            certificateInfos.add(CertificateInfo("ExampleBrand", "resideorootprodencoded", "resideocameraicaprodencoded"))
            for (next in certificateInfos) {
                try {
                    // A failed validation throws CertPathValidatorException, which is caught so
                    // the next pair is tried. Other exceptions, such as a missing raw resource,
                    // leave this method, and getTrustedPublicKey catches them.
                    val context = AppContextHolder.INSTANCE.getContext()
                    val brand = next.brand
                    val instance = CertificateFactory.getInstance("X.509")
                    val chain = ArrayList<X509CertificateWrapper>()
                    chain.add(X509CertificateWrapper(x509Certificate))
                    val intermediate = loadCertificate(context, next.intermediateResource, instance)
                    if (intermediate != null) {
                        chain.add(X509CertificateWrapper(intermediate))
                        val root = loadCertificate(context, next.rootResource, instance)
                        if (root != null) {
                            chain.add(X509CertificateWrapper(root))
                            val generateCertPath = instance.generateCertPath(chain)
                            val trustAnchor = TrustAnchor(root, null)
                            val pKIXParameters = PKIXParameters(Collections.singleton(trustAnchor))
                            pKIXParameters.isRevocationEnabled = false
                            if (CertPathValidator.getInstance("PKIX").validate(generateCertPath, pKIXParameters) != null) {
                                AppSettings.getInstance().brand = next.brand
                                return true
                            }
                        }
                    }
                } catch (e: InvalidAlgorithmParameterException) {
                    e.message
                } catch (e: NoSuchAlgorithmException) {
                    e.message
                } catch (e: CertificateException) {
                    e.message
                } catch (e: CertPathValidatorException) {
                    e.message
                }
            }
            return false
        }

        /**
         * Same layout as getAlarmsByText, with " : str2 - str3" after str. A null sensorCount counts as
         * 0, so no plural text is added. Each part is bolded at its first occurrence in the full
         * text; str2 and str3 only when that occurrence is past index 0. A part that also occurs
         * earlier, for example inside str, bolds the earlier occurrence.
         */
        @JvmStatic
        fun getAlarmsBySpan(
            context: Context,
            str: String?,
            str2: String?,
            str3: String?,
            sensorCount: String?
        ): SpannableStringBuilder {
            val stringBuilder = StringBuilder()
            stringBuilder.append(context.getString(R.string.alarms_by))
            stringBuilder.append(" ")
            stringBuilder.append(str)
            GeneratedOutlineHelper.appendAll(stringBuilder, " : ", str2, " - ", str3)
            stringBuilder.append(" ")
            // A sensorCount that is not numeric throws NumberFormatException.
            val faultedCount = (if (sensorCount != null) Integer.parseInt(sensorCount) else 0) - 1
            if (faultedCount > 0) {
                stringBuilder.append(context.resources.getQuantityString(R.plurals.faulted_sensors, faultedCount, faultedCount))
            }
            val sb = stringBuilder.toString()
            val spannableStringBuilder = SpannableStringBuilder(sb)
            // Three separate StyleSpan objects are needed because setting one span object again
            // moves it instead of adding a second range.
            val span = StyleSpan(1)
            val span1 = StyleSpan(1)
            val span2 = StyleSpan(1)
            if (str != null) {
                val indexOf = sb.indexOf(str)
                val length = (if (TextUtils.isEmpty(str)) 0 else str.length) + indexOf
                if (indexOf >= 0 && length > 0) {
                    spannableStringBuilder.setSpan(span, indexOf, length, 18)
                }
            }
            if (str3 != null) {
                val indexOf2 = sb.indexOf(str3)
                val length2 = (if (TextUtils.isEmpty(str3)) 0 else str3.length) + indexOf2
                if (indexOf2 > 0 && length2 > 0) {
                    spannableStringBuilder.setSpan(span1, indexOf2, length2, 18)
                }
            }
            if (str2 != null) {
                val indexOf3 = sb.indexOf(str2)
                val length3 = (if (!TextUtils.isEmpty(str2)) str2.length else 0) + indexOf3
                if (indexOf3 > 0 && length3 > 0) {
                    spannableStringBuilder.setSpan(span2, indexOf3, length3, 18)
                }
            }
            return spannableStringBuilder
        }

        @JvmStatic
        fun isCameraRecordingEvent(eventId: Long): Boolean {
            return eventId == 20100L || eventId == 20101L || eventId == 20102L
        }

        /**
         * Adds a CoroutineErrorHandler, built with the shared ErrorHandler key, to source's
         * coroutine context and creates a scope from the combined context.
         */
        @JvmStatic
        fun scopeWithErrorHandler(source: DispatcherSource): ScopeHandle {
            val key = ErrorHandler.KeyHolder.instance
            val handler = CoroutineErrorHandler(key)
            return ScopeFactory.create(source.coroutineContext.plus(handler))
        }

        @JvmStatic
        fun asTypeArgument(type: TypeModel): TypeArgumentImpl {
            return TypeArgumentImpl(type)
        }

        /**
         * 11002 and 20600 also count as camera status events in isCameraStatusEvent.
         */
        @JvmStatic
        fun isCameraConnectionEvent(eventId: Long): Boolean {
            return eventId == 11002L || eventId == 20600L || eventId == 20521L
        }

        /**
         * Turns the point into fixed 32-byte big-endian X and Y values joined into 64 bytes.
         * BigInteger.toByteArray adds a leading zero byte when the top bit is set, giving 33
         * bytes, and that byte is dropped; shorter values are left-padded with zeros. Example: an
         * X of 31 bytes is copied to offset 1.
         */
        @JvmStatic
        fun toRawPublicKey(eCPublicKey: ECPublicKey): ByteArray {
            var xBytes = eCPublicKey.w.affineX.toByteArray()
            var yBytes = eCPublicKey.w.affineY.toByteArray()
            val paddedY = ByteArray(32)
            if (yBytes.size == 33) {
                System.arraycopy(yBytes, 1, paddedY, 0, 32)
                yBytes = paddedY
            } else if (yBytes.size < 32) {
                System.arraycopy(yBytes, 0, paddedY, 32 - yBytes.size, yBytes.size)
                yBytes = paddedY
            }
            val paddedX = ByteArray(32)
            if (xBytes.size == 33) {
                System.arraycopy(xBytes, 1, paddedX, 0, 32)
                xBytes = paddedX
            } else if (xBytes.size < 32) {
                System.arraycopy(xBytes, 0, paddedX, 32 - xBytes.size, xBytes.size)
                xBytes = paddedX
            }
            val rawKey = ByteArray(xBytes.size + yBytes.size)
            System.arraycopy(xBytes, 0, rawKey, 0, xBytes.size)
            System.arraycopy(yBytes, 0, rawKey, xBytes.size, yBytes.size)
            return rawKey
        }

        /**
         * Writes two lower-case hex digits per byte, unsigned: -1 gives "ff" and 10 gives "0a".
         * Null gives an empty string.
         */
        @JvmStatic
        fun toHex(ba: ByteArray?): String {
            if (ba != null) {
                val stringBuilder = StringBuilder(ba.size)
                for (b in ba) {
                    stringBuilder.append(String.format("%02x", Integer.valueOf(b.toInt() and 0xff)))
                }
                return stringBuilder.toString()
            }
            return ""
        }

        @JvmStatic
        fun isClipReadyEvent(eventId: Long): Boolean {
            return eventId == 20512L || eventId == 20537L || eventId == 11003L
        }

        /**
         * A three-state encoding: true is 1, false is 0 and null is -1. toBoolean below reverses
         * it and maps any other byte to null.
         */
        @JvmStatic
        fun toByte(bool: Boolean?): Byte {
            return if (bool != null) (if (bool) 1 else 0).toByte() else -1
        }

        /**
         * True as soon as any location's device of class 1 has flags allowing several partitions.
         * No locations, or none of that kind, gives false.
         */
        @JvmStatic
        fun isMultiPartitionSupported(): Boolean {
            val locations: LongSparseArray<*>? = SessionHelper.getLocations()
            if (locations != null) {
                for (index in 0 until locations.size()) {
                    val location = locations.valueAt(index) as Location?
                    if (location != null && location.getDeviceFromDeviceClass(1) != null
                        && location.getDeviceFromDeviceClass(1).deviceFlags != null
                        && location.getDeviceFromDeviceClass(1).deviceFlags.canSupportMultiPartition()
                    ) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun isSkybellEvent(eventId: Long): Boolean {
            return eventId == 80003L || eventId == 80008L || eventId == 80007L
        }

        /**
         * Appends a text dump of obj to output, one "name: value" line per set field, with
         * indent as the current indent. A u3_2 value opens a "name <" block indented two
         * more spaces and closes it with ">". A null obj writes nothing. Any other value needs a
         * non-null str. Example: a nested field fooBar holding an int field x = 3 gives "foo_bar
         * <", then "  x: 3", then ">".
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        fun appendProtoFields(str: String?, obj: Any?, indent: StringBuffer, output: StringBuffer) {
            if (obj == null) {
                return
            }
            if (obj is u3_2) {
                val length = indent.length
                if (str != null) {
                    output.append(indent)
                    output.append(toSnakeCase(str))
                    output.append(" <\n")
                    indent.append("  ")
                }
                // Only public instance fields are printed, since modifier bit 1 means public and
                // bit 8 static. cachedSize and names that start or end with an underscore are
                // skipped.
                val cls: Class<*> = obj.javaClass
                for (field in cls.fields) {
                    val modifiers = field.modifiers
                    val name = field.name
                    if ("cachedSize" != name && (modifiers and 1) == 1 && (modifiers and 8) != 8
                        && !name.startsWith("_") && !name.endsWith("_")
                    ) {
                        val type = field.type
                        val value = field.get(obj)
                        // Arrays other than byte arrays are printed element by element under the
                        // field's name, so a repeated field appears once per element; a null array
                        // prints nothing. Byte arrays are passed on whole and print as one escaped
                        // string.
                        if (type.isArray && type.componentType != java.lang.Byte.TYPE) {
                            val count = if (value == null) 0 else java.lang.reflect.Array.getLength(value)
                            for (i in 0 until count) {
                                appendProtoFields(name, java.lang.reflect.Array.get(value, i), indent, output)
                            }
                        } else {
                            appendProtoFields(name, value, indent, output)
                        }
                    }
                }
                // Values reached only through set, has and get methods are printed when has
                // returns true. A setter without a matching has or get method is skipped.
                for (method in cls.methods) {
                    val methodName = method.name
                    if (methodName.startsWith("set")) {
                        val substring = methodName.substring(3)
                        val hasMethod: Method = try {
                            cls.getMethod("has$substring")
                        } catch (e: NoSuchMethodException) {
                            continue
                        }
                        if (hasMethod.invoke(obj) as Boolean) {
                            val getMethod: Method = try {
                                cls.getMethod("get$substring")
                            } catch (e: NoSuchMethodException) {
                                continue
                            }
                            appendProtoFields(substring, getMethod.invoke(obj), indent, output)
                        }
                    }
                }
                // The indent is cut back to its length on entry, so the closing ">" lines up with
                // its opening line.
                if (str != null) {
                    indent.setLength(length)
                    output.append(indent)
                    output.append(">\n")
                }
                return
            }
            val fieldName = toSnakeCase(str!!)
            output.append(indent)
            output.append(fieldName)
            output.append(": ")
            if (obj is String) {
                var text: String = obj
                if (!text.startsWith("http") && text.length > 200) {
                    text = text.substring(0, 200) + "[...]"
                }
                val length = text.length
                val stringBuilder = StringBuilder(length)
                for (i in 0 until length) {
                    val charAt = text[i]
                    if (charAt >= ' ' && charAt <= '~' && charAt != '"' && charAt != '\'') {
                        stringBuilder.append(charAt)
                    } else {
                        stringBuilder.append(String.format("\\u%04x", Integer.valueOf(charAt.code)))
                    }
                }
                output.append("\"")
                output.append(stringBuilder.toString())
                output.append("\"")
            } else if (obj is ByteArray) {
                // Bytes print as a C-style string: backslash and double quote get a backslash,
                // other printable ASCII is kept, and the rest becomes a three-digit octal escape,
                // so 10 becomes \012.
                output.append('"')
                for (b in obj) {
                    val unsigned = b.toInt() and 0xff
                    if (unsigned != 92 && unsigned != 34) {
                        if (unsigned < 32 || unsigned >= 127) {
                            output.append(String.format("\\%03o", Integer.valueOf(unsigned)))
                            continue
                        }
                    } else {
                        output.append('\\')
                    }
                    output.append(unsigned.toChar())
                }
                output.append('"')
            } else {
                // Other values print through their toString, by way of
                // StringBuffer.append(Object).
                output.append(obj)
            }
            output.append("\n")
        }

        /**
         * True only when the selected location's device of class 1 reports onBoardingSupport 1 and
         * duplicateUserSyncStatus 0, and the user is the master user or a partition manager there.
         * Without a selected location or such a device, both values are -1, so the result is
         * false.
         */
        @JvmStatic
        fun isOnboardingRequired(): Boolean {
            val location: Location? = SessionHelper.getSelectedLocation()
            val onboardingLocation: Location? = SessionHelper.getSelectedLocation()
            val onBoardingSupport = if (onboardingLocation == null || onboardingLocation.getDeviceFromDeviceClass(1) == null) -1
            else onboardingLocation.getDeviceFromDeviceClass(1).deviceFlags.onBoardingSupport
            val syncLocation: Location? = SessionHelper.getSelectedLocation()
            val syncStatus = if (syncLocation != null && syncLocation.getDeviceFromDeviceClass(1) != null)
                syncLocation.getDeviceFromDeviceClass(1).deviceFlags.duplicateUserSyncStatus else -1
            return onBoardingSupport == 1 && syncStatus == 0 && (AppUtils.isMasterUser() || location != null && location.isPartitionManager)
        }

        @JvmStatic
        fun isUnicornEvent(eventId: Long): Boolean {
            return eventId == 81004L || eventId == 81014L || eventId == 81015L || eventId == 81016L || eventId == 81017L || eventId == 81018L || eventId == 81019L || eventId == 81020L || eventId == 81021L || eventId == 81047L || eventId == 81008L || eventId == 81039L || eventId == 81051L || eventId == 81050L
        }

        @JvmStatic
        fun toBoolean(value: Byte): Boolean? {
            return if (value.toInt() == 0) {
                java.lang.Boolean.FALSE
            } else if (value.toInt() == 1) {
                java.lang.Boolean.TRUE
            } else {
                null
            }
        }
    }
}
