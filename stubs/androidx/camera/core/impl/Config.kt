// Stand-in for CameraX's camera Config (androidx.camera.core.impl.Config): option values by option and priority.
package androidx.camera.core.impl

interface Config {
    /** Whether the option is set. */
    fun containsOption(option: c_2): Boolean

    /** The option's value; throws IllegalArgumentException when it is not set. */
    fun retrieveOption(option: c_2): Any?

    /** The option's value, or [defaultValue] when it is not set. */
    fun retrieveOption(option: c_2, defaultValue: Any?): Any?

    /** The option's value at [priority]. */
    fun retrieveOptionWithPriority(option: c_2, priority: S_2?): Any?

    /** The priority the option's value is held at. */
    fun getOptionPriority(option: c_2): S_2?

    /** The priorities the option has values at. */
    fun getPriorities(option: c_2): Set<*>?

    /** The options that are set. */
    fun listOptions(): Set<*>?

    /** Hands the config's matching options to [handler]. */
    fun findOptions(handler: firebase.bridge.CallbackHandler)
}
