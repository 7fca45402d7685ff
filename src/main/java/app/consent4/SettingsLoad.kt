package app.consent4

/** The loading step of an SDK load: fetches and applies the settings; throws an SdkException when it cannot. */
fun interface SettingsLoad {
    suspend fun load(context: LoadContext, offline: Boolean)
}
