// Stand-in for Firebase Analytics: no collection; keeps the user id it is given.
package com.google.firebase.analytics

class FirebaseAnalytics {
    var userId: String? = null
        private set

    fun setUserId(id: String?) {
        userId = id
    }
}
