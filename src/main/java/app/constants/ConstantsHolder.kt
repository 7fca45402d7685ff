package app.constants

/** The capture SDK's fixed values, one shared instance. */
class ConstantsHolder private constructor() {
    companion object {
        @JvmField
        val instance = ConstantsHolder()
    }
}
