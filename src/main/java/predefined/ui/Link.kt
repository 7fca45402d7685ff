package predefined.ui

import privacy.AnalyticsEvent

/** A link in a layer: its text, its address, the event it reports and its kind. */
class Link(@JvmField val label: String, @JvmField val url: String, @JvmField val event: AnalyticsEvent, @JvmField val type: LinkType = LinkType.URL) {
    /** A link with no text or no address shows nothing. */
    fun isEmpty(): Boolean = label.isBlank() || url.isBlank()

    companion object {
        @JvmStatic
        fun create(label: String?, url: String?, event: AnalyticsEvent) = Link(label ?: "", url ?: "", event)
    }
}
