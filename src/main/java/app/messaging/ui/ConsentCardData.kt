package app.messaging.ui

import app.consent4.TextAlignment
import predefined.ui.Link

/** The first layer's card: title, message (full and short), links, logo and the "read more" text. */
class ConsentCardData(
    @JvmField val title: String,
    @JvmField val message: String?,
    @JvmField val messageTitle: String,
    @JvmField val links: List<Link>,
    @JvmField val cardDisplay: Any?,
    @JvmField val logoUrl: String?,
    @JvmField val logo: Any?,
    @JvmField val isIcon: Boolean?,
    @JvmField val readMoreText: String?,
    @JvmField val shortMessage: String? = null,
    @JvmField val logoPosition: TextAlignment? = null,
    @JvmField val hideLogo: Boolean? = null,
)
