package app.commands

/** A plugin command, looked up by its name. */
interface Command {
    val name: String
}
