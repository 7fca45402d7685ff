package options

/** Reads capture options out of a config. */
interface OptionsReader {
    val config: Any
}
