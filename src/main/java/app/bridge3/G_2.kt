package app.bridge3

/** The upload step of the capture flow: b is its repository. */
class G_2(@JvmField val b: r5.UploadRepository, @JvmField val navigator: com.ixsafen.android.sdk.capture.internal.navigation.Navigator? = null)
