/*
 * Names four HTTP request methods.
 */
package app.network2

internal enum class HttpMethod { GET, POST, PUT, DELETE }
