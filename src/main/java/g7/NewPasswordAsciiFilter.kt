/*
 * Limits password input to ASCII the same way: if any character of the inserted text falls outside
 * 0x00–0x7F, the whole insertion is replaced by an empty string.
 */
package g7

import android.text.InputFilter
import android.text.Spanned

/**
 * Let us allow user to type only ASCII codes
 */
class NewPasswordAsciiFilter : InputFilter {
    public override fun filter(
        charSeq: CharSequence,
        start: Int,
        end: Int,
        spanned: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        var newCharSeq = charSeq
        if (newCharSeq != "") {
            val isASCII = "[\\x00-\\x7F]+".toRegex()
                .matches(newCharSeq.toString())
            if (!isASCII) {
                newCharSeq = ""
            }
        }
        return newCharSeq
    }

}
