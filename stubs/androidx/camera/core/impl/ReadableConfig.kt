// Stand-in for CameraX's ReadableConfig (androidx.camera.core.impl.ReadableConfig): a Config whose answers come from the Config getConfig() returns.
package androidx.camera.core.impl

interface ReadableConfig : Config {
    fun getConfig(): Config?
}
