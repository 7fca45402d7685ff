// Stand-in for Remote Config's rollouts interop subscriber.
package com.google.firebase.remoteconfig.interop.rollouts

fun interface RolloutsStateSubscriber {
    fun onRolloutsStateChanged(rolloutIds: List<String>)
}
