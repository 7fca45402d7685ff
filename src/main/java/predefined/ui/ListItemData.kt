package predefined.ui

/** One row of the data-processing list: a title with its description lines. */
class ListItemData(val title: String, val descriptions: List<String>)
