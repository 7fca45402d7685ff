package app.orchestration

/** The orchestration's providers, in the order the graph hands them. */
class ComponentBundle(
    @JvmField val documentsRepository: Any?, @JvmField val schedulers: Any?, @JvmField val token: Any?,
    @JvmField val nfc: Any?, @JvmField val tokenHolder: Any?, @JvmField val debug: Any?,
    @JvmField val documentUpload: Any?, @JvmField val theme: Any?, @JvmField val documents: Any?,
    @JvmField val waiting: Any?, @JvmField val waitingScreen: Any?, @JvmField val themeProvider: Any?,
    @JvmField val flowTracker: Any?, @JvmField val settings: Any?, @JvmField val constants: Any?,
    @JvmField val config: Any?,
)
