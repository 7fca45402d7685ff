package app.events

/** Where a plugin's stream sends its events and errors to Dart. */
interface ErrorReporter {
	fun success(event: Any?)

	fun error(code: String?, message: String?, details: Any?)
}
