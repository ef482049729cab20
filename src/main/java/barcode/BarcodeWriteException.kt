package barcode

/** A barcode that can't be written: zxing's WriterException. */
typealias BarcodeWriteException = com.google.zxing.WriterException
