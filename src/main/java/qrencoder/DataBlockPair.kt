package qrencoder

/** The data bytes of one Reed-Solomon block and the error-correction bytes computed for them. */
class DataBlockPair(val dataBytes: ByteArray, val errorCorrectionBytes: ByteArray)
