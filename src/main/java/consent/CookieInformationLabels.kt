package consent

/** The TCF layer's texts, in the order the settings load passes them. */
class CookieInformationLabels(vararg val texts: String)
