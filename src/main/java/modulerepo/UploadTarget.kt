/*
 * Identifies an upload target by its string id, exposed as a Java field.
 */
package modulerepo

class UploadTarget(@JvmField val id: String)
