// Stand-ins for the media library's obfuscated extractor types: r_2 the output that makes tracks,
// J_2 a track output, M_2 a data source over a request source, b_2 closed-caption (cc_data) reading.
package M1

interface r_2 {
    fun x(id: Int, type: Int): J_2
}

interface J_2 {
    fun format(format: h1.o_2)
    fun sampleData(data: k1.o_2, length: Int)
    fun sampleMetadata(timeUs: Long, flags: Int, size: Int)
}

class M_2(@JvmField val source: Any?)

object b_2 {
    /**
     * Reads one cc_data structure: a flags byte (process flag 0x40, cc_count in the low five bits),
     * one reserved byte, then cc_count three-byte packets, which go as one key-frame sample to every
     * output. Nothing is written when the process flag is clear.
     */
    @JvmStatic
    fun g(timeUs: Long, data: k1.o_2, outputs: Array<J_2?>) {
        val flags = data.v()
        if (flags and 0x40 == 0) return
        val size = (flags and 0x1f) * 3
        data.H(data.b + 1)
        val start = data.b
        for (output in outputs) {
            if (output == null) continue
            data.H(start)
            output.sampleData(data, size)
            output.sampleMetadata(timeUs, 1, size)
        }
        data.H(start + size)
    }
}
