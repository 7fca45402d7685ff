package session

object IdBuilder {
    /** A controller id from a random seed: its letters and digits only. */
    fun buildId(seed: String): String = seed.filter(Char::isLetterOrDigit)
}
