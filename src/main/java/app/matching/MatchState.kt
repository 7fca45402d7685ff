package app.matching

/** Flags that match nodes set while a text is matched. */
class MatchState {
    @JvmField
    var flags: Int = 0
}
