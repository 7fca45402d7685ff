package app.ui.footer

import app.text.LocalizedText

/** A layer's footer: powered-by text, the CCPA opt-out toggle text, and the button rows. */
class FooterData(
    @JvmField val poweredBy: LocalizedText?,
    @JvmField val optOutToggle: LocalizedText?,
    @JvmField val isAutoBlocking: Boolean,
    @JvmField val buttonRows: List<*>,
    @JvmField val singleRow: List<*>,
)
