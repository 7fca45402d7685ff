// Stand-in for Firestore's state-change callback: a task run on its listener's executor.
package com.google.firebase.firestore.remote

fun interface StateChangeCallback : Runnable
