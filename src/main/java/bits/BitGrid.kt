package bits

/** A two-dimensional grid of bits: zxing's BitMatrix. */
typealias BitGrid = com.google.zxing.common.BitMatrix
