package location

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

/** The user's location as last resolved; loadLocation tells whether it is known. */
class LocationHolder(var location: UsercentricsLocation) {
    fun loadLocation(): Boolean = !location.isEmpty()

    fun updateLocation(location: UsercentricsLocation) {
        this.location = location
    }
}
