package app.dispatch2

/** Two callbacks of one view: one for its text, one for its value. */
class DualCallback(val textCallback: Any?, val valueCallback: Any?)
