package predefined.ui

import app.messaging.ui.ConsentCardData
import app.ui.footer.FooterData

/** The first layer: its layout, card, footer and extra sections. */
class UiConfig(
    @JvmField val layout: String,
    @JvmField val card: ConsentCardData,
    @JvmField val footer: FooterData,
    @JvmField val sections: List<Any?>,
) {
    companion object {
        /** The layout when the settings name none. */
        const val defaultLayout = "POPUP_CENTER"
    }
}
