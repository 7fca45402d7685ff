// Stand-ins for the media library's obfuscated WebVTT parts: a the CSS tokenizer of STYLE blocks,
// b_2 a cue style, c_2 a parsed cue, h_2 the cue block parser, i_2 header and timestamp parsing.
package r2

import k1.o_2
import java.nio.charset.StandardCharsets
import java.util.regex.Matcher
import java.util.regex.Pattern

class a {
    /** The bytes of the STYLE block being read. */
    @JvmField val a = o_2()
    @JvmField val b = StringBuilder()

    companion object {
        /** The voice selector of a ::cue() argument. */
        @JvmField val c: Pattern = Pattern.compile("\\[voice=\"([^\"]*)\"\\]")
        /** A font size: number and unit. */
        @JvmField val d: Pattern = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$")

        /** Skips white space and comments. */
        @JvmStatic
        fun c(css: o_2) {
            while (css.a() > 0) {
                val ch = css.a[css.b].toInt().toChar()
                if (ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n' || ch == '\u000c') {
                    css.b++
                } else if (ch == '/' && css.a() >= 2 && css.a[css.b + 1] == '*'.code.toByte()) {
                    var pos = css.b + 2
                    while (pos < css.c && !(css.a[pos - 1] == '*'.code.toByte() && css.a[pos] == '/'.code.toByte())) pos++
                    css.b = minOf(pos + 1, css.c)
                } else {
                    return
                }
            }
        }

        /** The next name, or the next single character; null at the end. */
        @JvmStatic
        fun b(css: o_2, builder: StringBuilder): String? {
            c(css)
            if (css.a() == 0) return null
            val name = a(css, builder)
            return if (name.isNotEmpty()) name else css.v().toChar().toString()
        }

        /** The run of name characters (letters, digits, # - . _) at the position; may be empty. */
        @JvmStatic
        fun a(css: o_2, builder: StringBuilder): String {
            builder.setLength(0)
            while (css.b < css.c) {
                val ch = css.a[css.b].toInt().toChar()
                if (!(ch.isLetterOrDigit() || ch == '#' || ch == '-' || ch == '.' || ch == '_')) break
                builder.append(ch)
                css.b++
            }
            return builder.toString()
        }
    }
}

class b_2 {
    @JvmField var a = ""
    @JvmField var b = ""
    @JvmField var c: Set<String> = emptySet()
    @JvmField var d = ""
    @JvmField var e: String? = null
    @JvmField var f = 0
    @JvmField var g = false
    @JvmField var h = 0
    @JvmField var i = false
    @JvmField var j = -1
    @JvmField var k = -1
    @JvmField var l = -1
    @JvmField var m = -1
    @JvmField var n = -1
    @JvmField var o = 0f
    @JvmField var p = -1
    @JvmField var q = false
}

data class c_2(val id: String?, val text: String, val startTimeUs: Long, val endTimeUs: Long, val settings: String)

object h_2 {
    /** A cue timing line: start --> end, then the settings. */
    @JvmField
    val a: Pattern = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)(.*)?$")

    /** Reads the cue whose timing line [matcher] matched; its text runs to the next empty line. */
    @JvmStatic
    fun d(id: String?, matcher: Matcher, input: o_2, styles: List<b_2>): c_2? {
        val start: Long
        val end: Long
        try {
            start = i_2.c(matcher.group(1)!!)
            end = i_2.c(matcher.group(2)!!)
        } catch (e: NumberFormatException) {
            k1.k_2.w("WebvttCueParser", "Skipping cue with bad header: " + matcher.group())
            return null
        }
        val text = StringBuilder()
        var line = input.j(StandardCharsets.UTF_8)
        while (!line.isNullOrEmpty()) {
            if (text.isNotEmpty()) text.append('\n')
            text.append(line.trim())
            line = input.j(StandardCharsets.UTF_8)
        }
        return c_2(id, text.toString(), start, end, matcher.group(3)?.trim().orEmpty())
    }
}

object i_2 {
    /** Reads the header line, which must start with WEBVTT (after an optional byte order mark). */
    @JvmStatic
    fun d(input: o_2) {
        val line = input.j(StandardCharsets.UTF_8)?.removePrefix("\uFEFF")
        if (line == null || !line.startsWith("WEBVTT")) throw h1.F_2("Expected WEBVTT. Got $line")
    }

    /** [hh:]mm:ss.ttt in microseconds. */
    @JvmStatic
    fun c(timestamp: String): Long {
        val parts = timestamp.split(".", limit = 2)
        var value = 0L
        for (part in parts[0].split(":")) value = value * 60 + part.toLong()
        value *= 1000
        if (parts.size == 2) {
            if (parts[1].length != 3) throw NumberFormatException(timestamp)
            value += parts[1].toLong()
        }
        return value * 1000
    }
}
