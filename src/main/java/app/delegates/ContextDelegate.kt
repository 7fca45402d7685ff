package app.delegates

import app.core.PluginContext

/** Hands a command the plugin context it works in. */
class ContextDelegate(@JvmField val context: PluginContext)
