package app.views

import android.view.View

/** The key a view is found by: its tag when it has one, else its id's resource name. */
object ViewAttributes {
    fun keyOf(view: View): Any? = view.tag ?: if (view.id == View.NO_ID) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
}
