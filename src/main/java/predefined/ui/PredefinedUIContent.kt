package predefined.ui

/** Content of the predefined UI made of card sections. */
interface PredefinedUIContent
