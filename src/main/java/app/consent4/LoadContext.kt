package app.consent4

/** The consent SDK's loaded state: the current service consents. */
class LoadContext(private val consents: List<*>) {
    fun consents(): List<*> = consents

    val core = SdkCore()

    /** The language the user picked; update() hands it to [onUpdate]. */
    var selection: String? = null
    var onUpdate: (String?) -> Unit = {}

    fun update() = onUpdate(selection)
}
