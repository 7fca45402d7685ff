/*
 * Lets code name any Kotlin class reference simply as TypeRef.
 */
package typekeys

typealias TypeRef = kotlin.reflect.KClass<*>
