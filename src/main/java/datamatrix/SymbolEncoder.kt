package datamatrix

/** One Data Matrix encodation scheme: encodes from the context's position into its codewords. */
interface SymbolEncoder {
    fun encode(context: SymbolContext)
}
