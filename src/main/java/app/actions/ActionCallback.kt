package app.actions

/** An action run once its result has come in (ResultHandler variant 15). */
fun interface ActionCallback {
    fun invoke()
}
