/*
 * SDK settings; the biometric token callback is optional and may be null.
 */
package com.ixsafen.android.sdk.capture

import com.ixsafen.android.sdk.capture.config.BiometricTokenCallback

class IxsafenConfig(@JvmField val biometricTokenCallback: BiometricTokenCallback?)
