/*
 * An empty class with no state or methods, used only by its type.
 */
package consent

class ServiceLabels
