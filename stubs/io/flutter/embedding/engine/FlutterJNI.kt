// Stand-in for Flutter's FlutterJNI: no engine; semantics actions are kept in order, library load
// and font prefetch are recorded.
package io.flutter.embedding.engine

import io.flutter.view.AccessibilityAction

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

    val dispatchedActions = ArrayList<Triple<Int, AccessibilityAction, Any?>>()

    fun dispatchSemanticsAction(virtualViewId: Int, action: AccessibilityAction) = dispatchSemanticsAction(virtualViewId, action, null)

    fun dispatchSemanticsAction(virtualViewId: Int, action: AccessibilityAction, args: Any?) {
        dispatchedActions.add(Triple(virtualViewId, action, args))
    }
}
