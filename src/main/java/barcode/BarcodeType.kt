package barcode

/** The barcode formats are zxing's. */
typealias BarcodeType = com.google.zxing.BarcodeFormat
