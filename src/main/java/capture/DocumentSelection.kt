/*
 * An open holder of a document type and an optional country code.
 */
package capture

open class DocumentSelection(@JvmField val documentType: Any?, @JvmField val countryCode: String?)
