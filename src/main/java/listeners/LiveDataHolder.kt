package listeners

import androidx.lifecycle.LiveData

/** Holds the LiveData that observers are moved onto. */
class LiveDataHolder(@JvmField val liveData: LiveData<*>)
