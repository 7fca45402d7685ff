package predefined.ui

/** A service's details: the service, its display format and its data-processing text. */
class ServiceDetails(
    @JvmField val service: Service,
    @JvmField val consent: Any?,
    @JvmField val toggle: Any?,
    @JvmField val displayFormat: Any?,
    @JvmField val processingInfo: String?,
)
