package api

/** The API version a route belongs to; the client puts it in front of the route's path. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiVersion(val version: String)
