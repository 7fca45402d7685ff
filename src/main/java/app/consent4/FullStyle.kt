package app.consent4

import app.presentation.BannerPresentation

/** The banner over the full screen. */
class FullStyle : BannerPresentation() {
    companion object {
        @JvmField
        val DEFAULT = FullStyle()
    }
}
