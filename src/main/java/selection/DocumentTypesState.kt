/*
 * Holds a map of document types; the property is open, so subclasses may override it.
 */
package selection

open class DocumentTypesState(open val documentTypes: Map<*, *>)
