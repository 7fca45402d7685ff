package app.common

/** What a card of the predefined UI shows: services or a text. */
abstract class PredefinedUICardContent
