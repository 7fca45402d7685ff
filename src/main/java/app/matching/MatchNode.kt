package app.matching

/** Tests a range of a text; may update the match [context]. */
interface MatchNode {
    fun matchRange(text: CharSequence, start: Int, end: Int, context: MatchState): Boolean
}
