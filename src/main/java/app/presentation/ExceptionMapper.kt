package app.presentation

/** The presentation style of the consent banner (sheet, full screen or popup). */
abstract class ExceptionMapper
