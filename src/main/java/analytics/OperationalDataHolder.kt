package analytics

/** An event's operational parameters, by parameter type and key. */
class OperationalDataHolder {
    val values = HashMap<ParameterType, MutableMap<String, Any?>>()

    fun put(type: ParameterType, key: String, value: Any?) {
        values.getOrPut(type) { HashMap() }[key] = value
    }

    companion object {
        /** For each type: the keys that are operational only, and the keys that are also custom data. */
        @JvmField
        val keysByType = HashMap<ParameterType, Pair<Set<String>, Set<String>>>()
    }
}
