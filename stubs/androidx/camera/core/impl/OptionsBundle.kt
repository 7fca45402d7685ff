// Stand-in for CameraX's OptionsBundle: a Config held in a map, one value per option and priority.
package androidx.camera.core.impl

open class OptionsBundle : Config {
    /**
     * Options keep insertion order here, while CameraX keeps them sorted by id, so listOptions
     * order can differ.
     */
    private val values = LinkedHashMap<c_2, MutableMap<S_2, Any?>>()

    fun insertOption(option: c_2, priority: S_2, value: Any?) {
        // There is no conflict check here, unlike CameraX's MutableOptionsBundle, which throws
        // when two differing REQUIRED values meet.
        values.getOrPut(option) { sortedMapOf() }[priority] = value
    }

    /** Takes every option value of [config], at its priorities. */
    fun copy(config: Config) {
        config.listOptions()?.forEach { o ->
            val option = o as c_2
            config.getPriorities(option)?.forEach { p -> insertOption(option, p as S_2, config.retrieveOptionWithPriority(option, p)) }
        }
    }

    override fun containsOption(option: c_2) = option in values

    override fun retrieveOption(option: c_2): Any? {
        val byPriority = values[option] ?: throw IllegalArgumentException("Option does not exist: " + option.id)
        return byPriority[getOptionPriority(option)]
    }

    override fun retrieveOption(option: c_2, defaultValue: Any?): Any? = if (containsOption(option)) retrieveOption(option) else defaultValue

    override fun retrieveOptionWithPriority(option: c_2, priority: S_2?): Any? {
        val byPriority = values[option] ?: throw IllegalArgumentException("Option does not exist: " + option.id)
        if (priority !in byPriority) throw IllegalArgumentException("Option does not exist: " + option.id + " with priority=" + priority)
        return byPriority[priority]
    }

    override fun getOptionPriority(option: c_2): S_2? =
        (values[option] ?: throw IllegalArgumentException("Option does not exist: " + option.id)).keys.first()

    override fun getPriorities(option: c_2): Set<*>? = values[option]?.keys?.toSet() ?: emptySet<S_2>()

    override fun listOptions(): Set<*>? = values.keys.toSet()

    /** This stand-in's options match no handler: nothing is handed on. */
    override fun findOptions(handler: firebase.bridge.CallbackHandler) {}
}
