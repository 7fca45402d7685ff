package app.consent4

import app.presentation.BannerPresentation

/** The banner's default (sheet) presentation; only it shows the first layer's links. */
object Default : BannerPresentation()
