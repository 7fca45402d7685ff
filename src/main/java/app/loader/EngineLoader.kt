package app.loader

/** What the engine's start-up task needs: the [jni] to load, the app's [applicationInfo] and an [executorService]. */
class EngineLoader(@JvmField val jni: Any?, @JvmField val applicationInfo: Any?, @JvmField val executorService: Any?)
