package app.ui.view

/** What the predefined UI is shown in, handed on to its state. */
class ViewData
