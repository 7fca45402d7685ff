package app.consent4

/** The consent SDK's loaded state: the current service consents. */
class LoadContext(private val consents: List<*>) {
    fun consents(): List<*> = consents
}
