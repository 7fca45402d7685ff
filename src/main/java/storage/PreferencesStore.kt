/*
 * Implements KeyValueStore over SharedPreferences, with a new editor for each write, so every put
 * or remove is applied on its own.
 */
package storage

import android.content.SharedPreferences

/** A [KeyValueStore] over the app's shared preferences. */
class PreferencesStore(val prefs: SharedPreferences) : KeyValueStore {
    override fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    override fun putString(key: String, value: String) {
        // apply() updates the in-memory values at once and writes them to disk in the background,
        // without reporting failures.
        prefs.edit().putString(key, value).apply()
    }

    /**
     * get and put only forward to getString and putString.
     */
    fun get(key: String, defaultValue: String?): String? = getString(key, defaultValue)

    fun put(key: String, value: String) = putString(key, value)

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
