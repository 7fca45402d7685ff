// Stand-in for CameraX's OptionsBundle: a Config held in a map, one value per option and priority.
package androidx.camera.core.impl

open class OptionsBundle : Config {
    private val values = LinkedHashMap<c_2, MutableMap<S_2, Any?>>()

    fun insertOption(option: c_2, priority: S_2, value: Any?) {
        values.getOrPut(option) { sortedMapOf() }[priority] = value
    }

    /** Takes every option value of [config], at its priorities. */
    fun copy(config: Config) {
        config.j()?.forEach { o ->
            val option = o as c_2
            config.L(option)?.forEach { p -> insertOption(option, p as S_2, config.B(option, p)) }
        }
    }

    override fun z(option: c_2) = option in values

    override fun D(option: c_2): Any? {
        val byPriority = values[option] ?: throw IllegalArgumentException("Option does not exist: " + option.id)
        return byPriority[R(option)]
    }

    override fun S(option: c_2, defaultValue: Any?): Any? = if (z(option)) D(option) else defaultValue

    override fun B(option: c_2, priority: S_2?): Any? {
        val byPriority = values[option] ?: throw IllegalArgumentException("Option does not exist: " + option.id)
        if (priority !in byPriority) throw IllegalArgumentException("Option does not exist: " + option.id + " with priority=" + priority)
        return byPriority[priority]
    }

    override fun R(option: c_2): S_2? =
        (values[option] ?: throw IllegalArgumentException("Option does not exist: " + option.id)).keys.first()

    override fun L(option: c_2): Set<*>? = values[option]?.keys?.toSet() ?: emptySet<S_2>()

    override fun j(): Set<*>? = values.keys.toSet()

    /** This stand-in's options match no handler: nothing is handed on. */
    override fun P(handler: firebase.bridge.CallbackHandler) {}
}
