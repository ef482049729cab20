package qrencoder

import com.google.zxing.qrcode.encoder.ByteMatrix

/**
 * The module grid of a QR symbol: -1 unset, 0 light, 1 dark; rows are cells[y][x].
 */
class ByteGrid(width: Int, height: Int) {

    val matrix = ByteMatrix(width, height)

    val width: Int
        get() = matrix.width

    val height: Int
        get() = matrix.height

    val cells: Array<ByteArray>
        get() = matrix.array

    fun get(x: Int, y: Int): Byte = matrix.get(x, y)
}
