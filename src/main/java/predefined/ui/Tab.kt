/*
 * One titled tab; its content can be any object.
 */
package predefined.ui

class Tab(@JvmField val title: String, @JvmField val content: Any)
