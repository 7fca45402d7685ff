package places

import com.google.android.libraries.places.api.model.AutocompleteSessionToken

/** The Places plugin's state: the session token of the last lookup that succeeded. */
class PlacesHandler {
    @JvmField
    var sessionToken: AutocompleteSessionToken? = null
}
