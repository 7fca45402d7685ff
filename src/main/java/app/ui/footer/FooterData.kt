package app.ui.footer

import app.text.LocalizedText

/**
 * A layer's footer: powered-by text, the CCPA opt-out toggle's text ([label]) and initial value, and
 * the buttons as rows ([defaultItems]) or all in one row ([bannerItems]).
 */
class FooterData(
    @JvmField val poweredBy: LocalizedText?,
    @JvmField val label: LocalizedText?,
    @JvmField val isAutoBlocking: Boolean,
    @JvmField val defaultItems: List<*>,
    @JvmField val bannerItems: List<*>,
    @JvmField val initialValue: Boolean? = null,
)
