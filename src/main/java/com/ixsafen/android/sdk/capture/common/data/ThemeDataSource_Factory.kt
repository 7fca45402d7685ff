package com.ixsafen.android.sdk.capture.common.data

/** Makes theme data sources from its providers. */
class ThemeDataSource_Factory(@JvmField val preferences: Any?) {
    companion object {
        @JvmStatic
        fun create(preferences: Any?) = ThemeDataSource_Factory(preferences)
    }
}
