package app.header

import predefined.ui.LanguageSelector
import predefined.ui.Link

/** The second layer's header. */
class HeaderData(
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val links: List<Link>,
    @JvmField val cardDisplay: Any?,
    @JvmField val logoUrl: String?,
    @JvmField val languageSelector: LanguageSelector?,
)
