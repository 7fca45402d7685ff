package app.consent4

import app.presentation.ExceptionMapper

/** The banner as a bottom sheet. */
class SheetStyle : ExceptionMapper() {
    companion object {
        @JvmField
        val DEFAULT = SheetStyle()
    }
}
