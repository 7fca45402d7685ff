package app.dispatch2

/** The controller's labels and the CCPA button texts shown beside them. */
class LegalInfo(
    @JvmField val controllerIdTitle: String,
    @JvmField val copiedText: String,
    @JvmField val manageSettingsText: String,
    @JvmField val okText: String,
)
