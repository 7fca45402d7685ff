package app.consent4

import app.presentation.BannerPresentation

/** The banner as a bottom sheet. */
class SheetStyle : BannerPresentation() {
    companion object {
        @JvmField
        val DEFAULT = SheetStyle()
    }
}
