// Stand-in for Flutter's FlutterJNI: no engine; semantics actions are kept in order.
package io.flutter.embedding.engine

import io.flutter.view.g

open class FlutterJNI {
    val dispatchedActions = ArrayList<Triple<Int, g, Any?>>()

    fun dispatchSemanticsAction(virtualViewId: Int, action: g) = dispatchSemanticsAction(virtualViewId, action, null)

    fun dispatchSemanticsAction(virtualViewId: Int, action: g, args: Any?) {
        dispatchedActions.add(Triple(virtualViewId, action, args))
    }
}
