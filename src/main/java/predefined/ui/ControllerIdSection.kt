/*
 * A label and its value, shown under a card section as its controller id.
 */
package predefined.ui

class ControllerIdSection(@JvmField val label: String, @JvmField val value: String)
