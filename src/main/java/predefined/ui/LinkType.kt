package predefined.ui

/** What a link opens: an address, or (EMAIL, PHONE) a tab of the second layer. */
enum class LinkType {
    URL, EMAIL, PHONE;

    /** The second-layer tab the link opens; none for an address. */
    fun action(): Int? = if (this == URL) null else ordinal - 1
}
