/*
 * A single-method callback that receives a TaggedSessionEvent; as a fun interface, a lambda can
 * implement it.
 */
package sessionevents

fun interface SessionEventListener {
    fun onEvent(event: TaggedSessionEvent)
}
