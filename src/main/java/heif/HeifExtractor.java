/*
 * Recognizes image files for a media3 extractor chain and hands the whole file over as one sample
 * of type image/heif. sniff runs its own check of two four-byte words at fixed offsets, while
 * init, read and seek forward to a SingleSampleExtractor. Under the media3 contract, sniff decides
 * whether this extractor is chosen before init and read are called, and release has nothing to
 * free.
 */
package heif;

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

public final class HeifExtractor implements Extractor {
    public final ParsableByteArray scratch = new ParsableByteArray(4);
    public final SingleSampleExtractor imageReader;

    public HeifExtractor() {
        this.imageReader = new SingleSampleExtractor(-1, -1, "image/heif");
    }

    @Override
    public void release() {
    }

    // Looks for an "ftyp" box whose major brand is "heic".
    @Override
    public boolean sniff(ExtractorInput input) throws EOFException, InterruptedIOException,
            IOException {
        // Assumes the input is a DefaultExtractorInput; any other ExtractorInput fails this cast.
        DefaultExtractorInput extractorInput = (DefaultExtractorInput) input;
        // Skips the first four bytes unread; each later peekFully continues from the advanced peek
        // position, so the two checks read bytes 4 to 7 and then 8 to 11. With allowEndOfInput
        // false, a shorter input throws EOFException.
        extractorInput.advancePeekPosition(4, false);
        // reset(4) rewinds the scratch buffer to position 0 with limit 4, so readUnsignedInt reads
        // the newly peeked bytes as one big-endian word.
        this.scratch.reset(4);
        extractorInput.peekFully(this.scratch.getData(), 0, 4, false);
        if (this.scratch.readUnsignedInt() != 1718909296) {
            return false;
        }
        this.scratch.reset(4);
        extractorInput.peekFully(this.scratch.getData(), 0, 4, false);
        return this.scratch.readUnsignedInt() == 1751476579;
    }

    @Override
    public void init(ExtractorOutput output) {
        this.imageReader.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder position) throws EOFException, InterruptedIOException,
            IOException {
        return this.imageReader.read(input, position);
    }

    @Override
    public void seek(long position, long timeUs) {
        this.imageReader.seek(position, timeUs);
    }
}
