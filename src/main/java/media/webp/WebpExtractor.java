package media.webp;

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
 * Extractor for WebP images: detection checks the RIFF/WEBP header, everything else is delegated.
 */

public final class WebpExtractor implements n_2 {

    public final u_2 headerBuffer = new u_2(4);
    public final f0_2 delegate;

    public WebpExtractor() {
        this.delegate = new f0_2(-1,
        		-1,
                "image/webp");
    }

    /**
     * Detection only: the first four bytes must read as RIFF and the four read next as WEBP. The
     * four bytes passed over between the two reads are never compared.
     */
    @Override
    public boolean d(o_2 input) throws EOFException, InterruptedIOException, y1.a_2.a_3, c_2.a_2, m_2.b_2,
    		y1.o_2, s_2.a_2, v_2.a_2 {
        headerBuffer.C(4);
        byte[] data = headerBuffer.a;
        i_2 defaultInput = (i_2) input;
        defaultInput.d(data, 0, 4, false);
        // Returns false on the first tag mismatch, before the second read.
        if (headerBuffer.v() != 0x52494646L /* RIFF */) {
            return false;
        }
        defaultInput.l(4, false);
        headerBuffer.C(4);
        defaultInput.d(headerBuffer.a, 0, 4, false);
        return headerBuffer.v() == 0x57454250L /* WEBP */;
    }

    @Override
    public int g(o_2 input, c0_2 positionHolder)
    		throws EOFException, InterruptedIOException, y1.a_2.a_3, c_2.a_2, m_2.b_2, y1.o_2, s_2.a_2,
    		v_2.a_2 {
        // Parsing, output wiring and seeking all go to the delegate. This class adds only header
        // detection.
        return delegate.g(input, positionHolder);
    }

    @Override
    public void e(p_2 output) {
        delegate.e(output);
    }

    @Override
    public void h(long position, long timeUs) {
        delegate.h(position, timeUs);
    }

    /**
     * Nothing is released here, including the delegate.
     */
    @Override
    public void release() {
        // Do nothing.
    }
}
