package app.storage

/** Keeps the settings id that was last loaded. */
interface IdStore {
    fun save(id: String)
}
