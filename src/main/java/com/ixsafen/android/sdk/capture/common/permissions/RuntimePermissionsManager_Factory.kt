package com.ixsafen.android.sdk.capture.common.permissions

/** Makes runtime permission managers from its providers. */
class RuntimePermissionsManager_Factory(@JvmField val context: Any?, @JvmField val preferences: Any?) {
    companion object {
        @JvmStatic
        fun create(context: Any?, preferences: Any?) = RuntimePermissionsManager_Factory(context, preferences)
    }
}
