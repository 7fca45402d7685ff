package app.callbacks

/** Something told once a step is done. */
fun interface Completable {
    fun complete()
}
