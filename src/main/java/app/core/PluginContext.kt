package app.core

/** The state that the plugin's context-bound commands share. */
class PluginContext
