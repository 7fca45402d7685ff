package app.commands

import app.core.PluginContext
import app.delegates.ContextDelegate

/** A command that works through a context delegate; [mode] tells its two forms apart. */
class DelegatingCommand(
    @JvmField val context: PluginContext,
    @JvmField val owner: PluginContext,
    @JvmField val delegate: ContextDelegate,
    @JvmField val mode: Int,
) : Command {
    override val name: String get() = "DelegatingCommand$mode"
}
