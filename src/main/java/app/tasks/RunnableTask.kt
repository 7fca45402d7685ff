package app.tasks

import app.loader.EngineLoader
import app.storage.QueryTask
import io.flutter.embedding.engine.FlutterJNI

/** A task handed to an executor; kind 23 prefetches the engine's default fonts for a start-up task. */
class RunnableTask(@JvmField val owner: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        ((((owner as QueryTask).owner) as EngineLoader).jni as FlutterJNI).prefetchDefaultFontManager()
    }
}
