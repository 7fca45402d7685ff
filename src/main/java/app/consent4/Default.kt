package app.consent4

import app.presentation.ExceptionMapper

/** The banner's default (sheet) presentation; only it shows the first layer's links. */
object Default : ExceptionMapper()
