package location

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

/** The user's location as last resolved. */
class LocationHolder(var location: UsercentricsLocation)
