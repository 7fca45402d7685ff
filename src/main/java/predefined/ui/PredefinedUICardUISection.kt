package predefined.ui

/** One titled section of a card. */
class PredefinedUICardUISection(val title: String?)

typealias CardUISection = PredefinedUICardUISection
