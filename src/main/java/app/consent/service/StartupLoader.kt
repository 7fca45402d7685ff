package app.consent.service

import app.consent.core.SdkDispatcher
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import location.LocationHolder
import java.util.Locale

/** Takes the device's region as the user's location until one is known. */
class StartupLoader(private val locator: Lazy<LocationHolder>, val dispatcher: SdkDispatcher) {
    fun load() {
        val holder = locator.value
        if (holder.location.countryCode.isBlank()) holder.location = UsercentricsLocation(Locale.getDefault().country)
    }
}
