// Stand-in for Remote Config's rollouts subscription handler: tells a new subscriber the rollouts
// of the active values.
package com.google.firebase.remoteconfig.internal.rollouts

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

class RolloutsStateSubscriptionsHandler {
    val subscribers = LinkedHashSet<RolloutsStateSubscriber>()

    companion object {
        /** With no active values yet, the subscriber hears nothing now. */
        @JvmStatic
        fun registerSubscriber(handler: RolloutsStateSubscriptionsHandler, active: Task<*>, subscriber: RolloutsStateSubscriber, container: ConfigContainer?) {
            handler.subscribers.add(subscriber)
            if (container != null) subscriber.onRolloutsStateChanged(container.rolloutIds)
        }
    }
}
