/*
 * Drops any typed or pasted text that holds a character above 0x7F by returning an empty
 * replacement, so pasting "abé" inserts nothing; all-ASCII and empty input pass through.
 */
package g7

import android.text.InputFilter
import android.text.Spanned

class AsciiOnlyInputFilter : InputFilter {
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
            val isASCII = "[\\x00-\\x7F]+".toRegex().matches(newCharSeq.toString())
            if (!isASCII) {

                newCharSeq = ""
            }
        }
        return newCharSeq
    }

}
