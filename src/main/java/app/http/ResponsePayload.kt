/*
 * Pairs raw response bytes with their header map as public fields.
 */
package app.http

class ResponsePayload(@JvmField val payload: ByteArray, @JvmField val headers: Map<*, *>)
