// Stand-in for the obfuscated helper y3.o_2: Y hands the cues of a parsed subtitle to the output in order.
package y3

object o_2 {
    @JvmStatic
    fun Y(subtitle: app.bridge3.SubtitleCues, options: j2.k_2, output: k1.c_2) {
        for (cue in subtitle.cues as List<*>) output.accept(cue)
    }
}
