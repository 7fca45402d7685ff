/*
 * Pairs a fragment manager with the count listener registered on it.
 */
package app.backstack

import androidx.fragment.app.FragmentManager

internal class BackstackHolder(
    val fragmentManager: FragmentManager,
    val backstackListener: BackstackCountListener
)
