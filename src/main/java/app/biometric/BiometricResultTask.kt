package app.biometric

import android.os.ResultReceiver

/** Hands a generated biometric token to the host app through [resultReceiver]. */
class BiometricResultTask(val resultReceiver: ResultReceiver?)
