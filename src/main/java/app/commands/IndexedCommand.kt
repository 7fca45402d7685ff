package app.commands

/** One of the numbered commands; [index] tells them apart. */
class IndexedCommand(@JvmField val index: Int) : Command {
    override val name: String get() = "IndexedCommand$index"
}
