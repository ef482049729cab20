package datamatrix;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

/**
 * The state of a Data Matrix encoding run: the message, the read position, the codewords written
 * so far, the encodation to switch to (-1 for none) and the symbol size chosen for them.
 */
public class SymbolContext {

    public final String message;
    public final StringBuilder codewords;
    public int position;
    public int newEncoding = -1;
    public int skipAtEnd;
    public SymbolInfo symbolInfo;

    public SymbolContext(String message) {
        this.message = message;
        this.codewords = new StringBuilder(message.length());
    }

    public char currentChar() {
        return message.charAt(position);
    }

    public boolean hasMoreCharacters() {
        return position < message.length() - skipAtEnd;
    }

    /** Picks the smallest symbol that holds len data codewords, unless the current one does. */
    public void updateSymbolInfo(int len) {
        if (symbolInfo == null || len > symbolInfo.getDataCapacity()) {
            symbolInfo = SymbolInfo.lookup(len);
        }
    }
}
