package app.plugin

/** The verification plugin: its SDK, its workflow and the host activity while attached. */
class VerificationPlugin {
    @JvmField
    var ixsafen: Any? = null

    @JvmField
    var ixsafenWorkflow: Any? = null

    @JvmField
    var host: Any? = null
}
