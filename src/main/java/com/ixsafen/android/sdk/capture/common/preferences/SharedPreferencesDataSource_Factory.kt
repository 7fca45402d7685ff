package com.ixsafen.android.sdk.capture.common.preferences

/** Makes shared preference data sources from its providers. */
class SharedPreferencesDataSource_Factory(@JvmField val context: Any?, @JvmField val json: Any?) {
    companion object {
        @JvmStatic
        fun create(context: Any?, json: Any?) = SharedPreferencesDataSource_Factory(context, json)
    }
}
