/*
 * Identifies WebP files by their container header and hands reading, output setup and seeking to a
 * SingleSampleExtractor set up for the image/webp type. release does nothing, including for the
 * delegate.
 */
package media.webp;

import java.io.EOFException;
import java.io.InterruptedIOException;

import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

/**
 * Extractor for WebP images: detection checks the RIFF/WEBP header, everything else is delegated.
 */

public final class WebpExtractor implements Extractor {

    public final ParsableByteArray headerBuffer = new ParsableByteArray(4);
    public final SingleSampleExtractor delegate;

    public WebpExtractor() {
        this.delegate = new SingleSampleExtractor(-1,
        		-1,
                "image/webp");
    }

    @Override
    public boolean sniff(ExtractorInput input) throws EOFException, InterruptedIOException,
    		IOException {
        // sniff only peeks and never consumes input. It compares bytes 0 to 3 against RIFF and
        // bytes 8 to 11 against WEBP.
        headerBuffer.reset(4);
        byte[] data = headerBuffer.getData();
        // Requires a DefaultExtractorInput; any other ExtractorInput implementation makes this
        // cast throw ClassCastException.
        DefaultExtractorInput defaultInput = (DefaultExtractorInput) input;
        // With allowEndOfInput set to false, input shorter than 4 bytes raises EOFException
        // instead of returning false.
        defaultInput.peekFully(data, 0, 4, false);
        if (headerBuffer.readUnsignedInt() != 0x52494646L /* RIFF */) {
            return false;
        }
        // The first peek already moved the peek position to 4. Skipping the 4-byte RIFF size field
        // moves it to 8, where the format tag sits.
        defaultInput.advancePeekPosition(4, false);
        headerBuffer.reset(4);
        defaultInput.peekFully(headerBuffer.getData(), 0, 4, false);
        return headerBuffer.readUnsignedInt() == 0x57454250L /* WEBP */;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder positionHolder)
    		throws EOFException, InterruptedIOException, IOException {
        return delegate.read(input, positionHolder);
    }

    @Override
    public void init(ExtractorOutput output) {
        delegate.init(output);
    }

    @Override
    public void seek(long position, long timeUs) {
        delegate.seek(position, timeUs);
    }

    @Override
    public void release() {
        // Do nothing.
    }
}
