package helpers

import android.content.Context
import com.caldeto.tc2.R
import qrencoder.ByteGrid
import session.SessionHelper

/**
 * Helpers of the barcode encoders (Data Matrix look-ahead, QR mask penalty) and of the alarm
 * screens (alarm and cancelled-alarm arming states, partition names).
 */
object ViewFinder {

    private val lookAheadTest by lazy {
        Class.forName("com.google.zxing.datamatrix.encoder.HighLevelEncoder").getDeclaredMethod(
            "lookAheadTest", CharSequence::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
        ).apply { isAccessible = true }
    }

    @JvmStatic
    fun illegalCharacter(c: Char) {
        throw IllegalArgumentException("Illegal character: $c (0x" + Integer.toHexString(c.code).padStart(4, '0') + ")")
    }

    /**
     * The Data Matrix encodation (0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base256) that suits
     * msg from startpos on best, starting from currentMode; zxing's HighLevelEncoder decides.
     */
    @JvmStatic
    fun lookAheadTest(msg: CharSequence, startpos: Int, currentMode: Int): Int {
        return lookAheadTest.invoke(null, msg, startpos, currentMode) as Int
    }

    /**
     * Mask penalty rule 1: each run of five or more same-coloured modules in a row (or, with
     * isHorizontal false, a column) adds 3 plus one for each module past five.
     */
    @JvmStatic
    fun maskPenaltyRule1(matrix: ByteGrid, isHorizontal: Boolean): Int {
        var penalty = 0
        val outer = if (isHorizontal) matrix.height else matrix.width
        val inner = if (isHorizontal) matrix.width else matrix.height
        val cells = matrix.cells
        for (i in 0 until outer) {
            var run = 0
            var previous = -1
            for (j in 0 until inner) {
                val bit = (if (isHorizontal) cells[i][j] else cells[j][i]).toInt()
                if (bit == previous) {
                    run++
                } else {
                    if (run >= 5) {
                        penalty += 3 + (run - 5)
                    }
                    run = 1
                    previous = bit
                }
            }
            if (run >= 5) {
                penalty += 3 + (run - 5)
            }
        }
        return penalty
    }

    /** Fire, CO, panic and sensor alarm states. */
    @JvmStatic
    fun isAlarmState(state: Int): Boolean {
        return when (state) {
            10104, 10123, 10124, 10125, 10207, 10208, 10212, 10215, 10216, 10217 -> true
            else -> false
        }
    }

    /** Alarms cancelled at the panel, whose partitions still show the alarm until cleared. */
    @JvmStatic
    fun isFaultState(state: Int): Boolean {
        return state == 10126 || state == 10127 || state == 10128 || state == 10213
    }

    /** The base address of an environment's services: prod, staging or et (the others give prod's). */
    @JvmStatic
    fun getEnvironmentUrl(environment: String?): String {
        return when (environment) {
            "staging" -> "https://rs.qa.service.example/"
            "et" -> "https://dev.service.example/"
            else -> "https://rs.service.example/"
        }
    }

    /** The selected location's name of the partition, else "Partition <id>". */
    @JvmStatic
    fun getPartitionName(partitionId: Int, context: Context): String {
        val name = SessionHelper.getSelectedLocation()?.partitionNameMap?.get(partitionId)
        return if (!name.isNullOrEmpty()) name else context.getString(R.string.partition_number, partitionId)
    }
}
