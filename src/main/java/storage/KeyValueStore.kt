/*
 * Declares getting, putting and removing string values by key, with a fallback default passed to
 * getString.
 */
package storage

interface KeyValueStore {
    fun getString(key: String, defaultValue: String?): String?

    fun putString(key: String, value: String)

    fun remove(key: String)
}
