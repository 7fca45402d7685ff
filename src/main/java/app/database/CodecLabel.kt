/*
 * Pairs an optional label with an integer kind, serving both as a match node that tests a text
 * range against the label and as the result of parseCodec, which builds a codec string from bytes.
 * toString shows "<label>" only for kind 2.
 */
package app.database

import android.text.TextUtils
import app.matching.MatchNode
import app.matching.MatchState
import app.media.ByteReader

class CodecLabel : IntCodec, MatchNode {

    @JvmField
    var label: String?

    @JvmField
    val kindInternal: Int

    constructor() {
        this.kindInternal = 4
        this.label = null
    }

    constructor(label: String, kind: Int) {
        this.kindInternal = kind
        this.label = label
    }

    constructor(label: String?, kind: Int, unchecked: Boolean) {
        this.kindInternal = kind
        this.label = label
    }

    override fun getLabel(): String? {
        return label
    }

    override fun matchRange(text: CharSequence, start: Int, end: Int, context: MatchState): Boolean {
        // Returns false when the range equals the label and true otherwise, and a null label never
        // matches; the flag update also clears bits 3 and up, e.g. 11 becomes 7.
        if (TextUtils.equals(text.subSequence(start, end), label)) {
            // keep the two low bits and set bit 2
            context.flags = context.flags and 3 or 4
            return false
        }
        return true
    }

    override fun getResult(): Any {
        return this
    }

    override fun visitStatement(statement: BitFieldCodecHolder) {
    }

    override fun toString(): String {
        return if (kindInternal != 2) {
            super.toString()
        } else {
            "<$label>"
        }
    }

    companion object {
        // Builds a codecs string such as "dvhe.05.09" from the profile and level bits.
        @JvmStatic
        fun parseCodec(byteReader: ByteReader): CodecLabel? {
            byteReader.skipBytes(2)
            val firstByte = byteReader.readUnsignedByte()
            val lowerByte = byteReader.readUnsignedByte()
            // E.g. bytes 0x0A, 0x48 give codecId 5 and profile 9 (the first byte's low bit as bit
            // 5, the second byte's top five bits below it), hence "dvhe.05.09"; the profile runs 0
            // to 63 and is zero-padded below 10.
            val codecId = firstByte shr 1
            val profile = ((firstByte and 1) shl 5) or ((lowerByte shr 3) and 31)

            val codecName = when (codecId) {
                4, 5, 7 -> "dvhe"
                8 -> "hev1"
                9 -> "avc3"
                else -> return null
            }

            val versionStr = if (profile >= 10) ".$profile" else ".0$profile"

            return CodecLabel(
                "$codecName.0$codecId$versionStr",
                1,
                false
            )
        }
    }
}
