/*
 * Holds the object a listener belongs to, as a plain Java field.
 */
package listeners

class ViewListener(@JvmField val owner: Any)
