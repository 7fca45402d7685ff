package app.sdk

/** The SDK's feature flags, loaded from the app's settings; [featureFlag] gates app event tracking. */
class SdkFlags private constructor() {
    var loaded = false
        private set

    fun load() {
        loaded = true
    }

    class Flag(@Volatile private var enabled: Boolean) {
        fun isEnabled() = enabled

        fun set(value: Boolean) {
            enabled = value
        }
    }

    companion object {
        @JvmField
        val INSTANCE = SdkFlags()

        @JvmField
        val featureFlag = Flag(false)
    }
}
