// Stand-in for Flutter's FlutterJNI: no engine; semantics actions are kept in order, library load
// and font prefetch are recorded.
package io.flutter.embedding.engine

import io.flutter.view.g

open class FlutterJNI {
    var libraryLoaded = false
    var fontsPrefetched = false

    fun loadLibrary(context: android.content.Context) {
        libraryLoaded = true
    }

    fun updateRefreshRate() = Unit

    fun prefetchDefaultFontManager() {
        fontsPrefetched = true
    }

    val dispatchedActions = ArrayList<Triple<Int, g, Any?>>()

    fun dispatchSemanticsAction(virtualViewId: Int, action: g) = dispatchSemanticsAction(virtualViewId, action, null)

    fun dispatchSemanticsAction(virtualViewId: Int, action: g, args: Any?) {
        dispatchedActions.add(Triple(virtualViewId, action, args))
    }
}
