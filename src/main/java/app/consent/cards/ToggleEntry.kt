package app.consent.cards

/** A card's toggle and its current [state]. */
class ToggleEntry(var state: Boolean)
