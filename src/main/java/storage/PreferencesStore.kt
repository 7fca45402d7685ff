package storage

import android.content.SharedPreferences

/** A [KeyValueStore] over the app's shared preferences. */
class PreferencesStore(private val preferences: SharedPreferences) : KeyValueStore {
    override fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

    override fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
