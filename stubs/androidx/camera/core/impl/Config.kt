// Stand-in for CameraX's camera Config (androidx.camera.core.impl.Config): option values by option and priority.
package androidx.camera.core.impl

interface Config {
    /** Whether the option is set. */
    fun z(option: c_2): Boolean

    /** The option's value; throws IllegalArgumentException when it is not set. */
    fun D(option: c_2): Any?

    /** The option's value, or [defaultValue] when it is not set. */
    fun S(option: c_2, defaultValue: Any?): Any?

    /** The option's value at [priority]. */
    fun B(option: c_2, priority: S_2?): Any?

    /** The priority the option's value is held at. */
    fun R(option: c_2): S_2?

    /** The priorities the option has values at. */
    fun L(option: c_2): Set<*>?

    /** The options that are set. */
    fun j(): Set<*>?

    /** Hands the config's matching options to [handler]. */
    fun P(handler: firebase.bridge.CallbackHandler)
}
