/*
 * Holds the plugin and a workflow value under the handler name "workflow".
 */
package app.handlers

import app.plugin.VerificationPlugin

class WorkflowHandler(@JvmField val plugin: VerificationPlugin, @JvmField val workflow: Any?) : NamedHandler {
    override val name: String get() = "workflow"
}
