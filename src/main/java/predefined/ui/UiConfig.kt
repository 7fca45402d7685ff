package predefined.ui

import app.messaging.ui.ConsentCardData
import app.ui.footer.FooterData

/** The first layer: its layout, content (texts, links, logo), toggle section with the buttons, and toggle groups. */
class UiConfig(
    @JvmField val layout: String,
    @JvmField val content: ConsentCardData,
    @JvmField val toggleSection: FooterData,
    @JvmField val groups: List<CardSection>,
) {
    /** The logo comes with the content. */
    val logo: ConsentCardData get() = content

    companion object {
        /** The layout when the settings name none. */
        const val defaultLayout = "POPUP_CENTER"
    }
}
