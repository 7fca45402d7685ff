// Stand-in for datatransport's event: its name and payload.
package com.google.android.datatransport.runtime

class EventInternal(val transportName: String, val payload: ByteArray)
