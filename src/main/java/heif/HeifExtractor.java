package heif;

import java.io.EOFException;
import java.io.InterruptedIOException;

import s2.c0_2;
import s2.f0_2;
import s2.i_2;
import s2.n_2;
import s2.o_2;
import s2.p_2;

import w1.u_2;

import y1.c_2;
import y1.m_2;
import y1.s_2;
import y1.v_2;

/**
 * Checks the input's leading bytes itself and hands every other call to one image reader created
 * for "image/heif".
 */
public final class HeifExtractor implements n_2 {
    public final u_2 scratch = new u_2(4);
    public final f0_2 imageReader;

    public HeifExtractor() {
        this.imageReader = new f0_2(-1, -1, "image/heif");
    }

    /**
     * Nothing to free here; the image reader does all the reading.
     */
    @Override
    public void release() {
    }

    // Looks for an "ftyp" box whose major brand is "heic".
    @Override
    public boolean d(o_2 input) throws EOFException, InterruptedIOException, y1.a_2.a_3, c_2.a_2, m_2.b_2,
            y1.o_2, s_2.a_2, v_2.a_2 {
        i_2 extractorInput = (i_2) input;
        extractorInput.l(4, false);
        this.scratch.C(4);
        extractorInput.d(this.scratch.a, 0, 4, false);
        // If the first word does not match, the second word is never read and the input is
        // rejected.
        if (this.scratch.v() != 1718909296) {
            return false;
        }
        // The same scratch buffer is reused for the second 4-byte read.
        this.scratch.C(4);
        extractorInput.d(this.scratch.a, 0, 4, false);
        return this.scratch.v() == 1751476579;
    }

    @Override
    public void e(p_2 output) {
        this.imageReader.e(output);
    }

    @Override
    public int g(o_2 input, c0_2 position) throws EOFException, InterruptedIOException, y1.a_2.a_3, c_2.a_2,
            m_2.b_2, y1.o_2, s_2.a_2, v_2.a_2 {
        return this.imageReader.g(input, position);
    }

    @Override
    public void h(long position, long timeUs) {
        this.imageReader.h(position, timeUs);
    }
}
