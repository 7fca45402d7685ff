package quirks

/** The device quirks that apply, by class. */
class QuirkRegistry(quirks: List<Any>) {
    private val all = ArrayList(quirks)

    fun <T> get(type: Class<T>): T? = all.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }

    companion object {
        /** The quirks of the running device: none are known here. */
        @JvmField
        var quirks = QuirkRegistry(emptyList())
    }
}
