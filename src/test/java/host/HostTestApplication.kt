package host

import android.app.Application
import keystore.AndroidKeyStoreProvider

/** The application every Robolectric test starts (robolectric.properties): the device's AndroidKeyStore provider is there, as on a phone. */
class HostTestApplication : Application() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        super.onCreate()
    }
}
