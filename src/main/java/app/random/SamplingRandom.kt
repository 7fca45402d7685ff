package app.random

import java.util.Random

/** The process's random source for sampling decisions. */
class SamplingRandom(private val random: Random) {
    fun impl(): Random = random

    companion object {
        @JvmField
        val shared = SamplingRandom(Random())
    }
}
