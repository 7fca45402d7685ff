/*
 * A one-method interface that dispatches each SessionEvent it is handed.
 */
package eventsink

import sessionevents.SessionEvent

interface EventDispatcher {
    fun dispatchEvent(event: SessionEvent)
}
