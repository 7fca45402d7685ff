/*
 * Gets the layout inflater for a given context.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater

object ContextExtensions {
    fun layoutInflater(context: Context): LayoutInflater = LayoutInflater.from(context)
}
