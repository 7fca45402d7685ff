package app.core

import android.os.Bundle
import app.sdk.AuthToken

object IndexRequests {
    /** The upload of a view tree for app [appId], with the user's token when signed in. */
    @JvmStatic
    fun build(tree: String, token: AuthToken?, appId: String): Bundle = Bundle().apply {
        putString("app_id", appId)
        putString("tree", tree)
        putString("access_token", token?.token)
    }
}
