// Stand-ins for the media library's obfuscated utilities: o_2 a byte array read from a position up to a
// limit, c_2 a consumer, k_2 checks and logging, b_2 colour parsing, v_2 the SDK level.
package k1

import android.graphics.Color
import android.os.Build
import android.util.Log
import java.nio.charset.Charset

/** Bytes [a] read from position [b] up to limit [c]. */
class o_2() {
    @JvmField var a: ByteArray = ByteArray(0)
    @JvmField var b = 0
    @JvmField var c = 0

    constructor(data: ByteArray) : this() {
        F(data.size, data)
    }

    /** Bytes left to read. */
    fun a(): Int = c - b

    fun F(limit: Int, data: ByteArray) {
        a = data
        c = limit
        b = 0
    }

    fun H(position: Int) {
        require(position in 0..c) { "position $position outside 0..$c" }
        b = position
    }

    fun v(): Int = a[b++].toInt() and 0xff

    fun i(): Int = (v() shl 24) or (v() shl 16) or (v() shl 8) or v()

    fun t(length: Int, charset: Charset): String {
        val text = String(a, b, length, charset)
        b += length
        return text
    }

    /** The next line without its terminator (\n, \r\n or \r), or null when no bytes are left. */
    fun j(charset: Charset): String? {
        if (a() == 0) return null
        var end = b
        while (end < c && a[end] != LF && a[end] != CR) end++
        val line = String(a, b, end - b, charset)
        b = end
        if (b < c && a[b] == CR) b++
        if (b < c && a[b] == LF) b++
        return line
    }

    private companion object {
        const val LF = '\n'.code.toByte()
        const val CR = '\r'.code.toByte()
    }
}

fun interface c_2 {
    fun accept(o: Any?)
}

object k_2 {
    @JvmStatic
    fun b(condition: Boolean) {
        if (!condition) throw IllegalArgumentException()
    }

    @JvmStatic
    fun c(condition: Boolean, message: String) {
        if (!condition) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }
}

object b_2 {
    /** A colour given as #rrggbb, #aarrggbb or a colour name. */
    @JvmStatic
    fun a(value: String, css: Boolean): Int = Color.parseColor(value.trim())
}

object v_2 {
    @JvmField
    val a_2 = Build.VERSION.SDK_INT
}
