// Stand-in for datatransport's transport context: the backend an event goes to.
package com.google.android.datatransport.runtime

data class TransportContext(val backendName: String)
