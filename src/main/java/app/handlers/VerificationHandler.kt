/*
 * Holds the verification plugin with its ixsafen and host values under the handler name
 * "verification".
 */
package app.handlers

import app.plugin.VerificationPlugin

class VerificationHandler(@JvmField val plugin: VerificationPlugin, @JvmField val ixsafen: Any?, @JvmField val host: Any) : NamedHandler {
    override val name: String get() = "verification"
}
