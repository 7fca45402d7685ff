package views

import android.view.View
import android.view.ViewGroup

/** The children of [group], in order. */
class ChildViewSequence(private val group: ViewGroup) : Sequence<View> {
    override fun iterator(): Iterator<View> = (0 until group.childCount).map { group.getChildAt(it) }.iterator()
}
