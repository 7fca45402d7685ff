package app.consent4

import app.presentation.ExceptionMapper

/** The banner over the full screen. */
class FullStyle : ExceptionMapper() {
    companion object {
        @JvmField
        val DEFAULT = FullStyle()
    }
}
