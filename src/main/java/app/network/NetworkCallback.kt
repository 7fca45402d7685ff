package app.network

import android.net.ConnectivityManager

/** A connectivity callback registered with [ReceiverHolder.connectivityManager]. */
open class NetworkCallback : ConnectivityManager.NetworkCallback()

class ReceiverHolder(@JvmField val connectivityManager: ConnectivityManager)
