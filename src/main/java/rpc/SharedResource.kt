/*
 * A resource that hands out instances, takes them back, and closes.
 */
package rpc

interface SharedResource {
    fun create(): Any
    fun release(instance: Any)
    fun close()
}
