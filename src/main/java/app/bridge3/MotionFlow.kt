package app.bridge3

/** The motion capture step of the capture flow: its video upload goes through [repository]. */
class MotionFlow(@JvmField val repository: r5.UploadRepository, @JvmField val navigator: com.ixsafen.android.sdk.capture.internal.navigation.Navigator? = null)
