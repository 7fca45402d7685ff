package predefined.ui

class LanguageEntry(@JvmField val code: String)
