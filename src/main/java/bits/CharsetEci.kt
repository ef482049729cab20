package bits

/** The ECI designators of character sets: zxing's CharacterSetECI. */
typealias CharsetEci = com.google.zxing.common.CharacterSetECI
