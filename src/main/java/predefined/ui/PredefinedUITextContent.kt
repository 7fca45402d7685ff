package predefined.ui

import app.common.PredefinedUICardContent

/**
 * A class holding a single text value to be displayed on a card.
 */
public class PredefinedUITextContent internal constructor(
    val title: String,
    val description: String,
    val value: String
) : PredefinedUICardContent() {

    /**
     * Values are joined with a blank line between them. For example, ["a", "b"] becomes "a\n\nb",
     * and an empty list becomes "".
     */
    internal constructor(title: String, description: String, values: List<String>)
            : this(title, description, values.joinToString("\n\n") { it })
}
