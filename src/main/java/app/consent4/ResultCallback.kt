package app.consent4

/** A load's completion callback: called plainly on success, or with a value (a failure, the consents). */
interface ResultCallback : () -> Unit, (Any?) -> Unit
