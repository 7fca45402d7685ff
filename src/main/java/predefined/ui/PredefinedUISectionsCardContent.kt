package predefined.ui

/**
 * A class holding a list of card UI sections to display on a card.
 */
public class PredefinedUISectionsCardContent internal constructor(
    val cardUISections: List<PredefinedUICardUISection>,
) : PredefinedUIContent
