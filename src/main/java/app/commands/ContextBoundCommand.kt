package app.commands

import app.core.PluginContext

/** A command that works in the shared plugin context. */
class ContextBoundCommand(@JvmField val context: PluginContext) : Command {
    override val name: String get() = "ContextBoundCommand"
}
