/*
 * Hands the host new biometric tokens and asks it for existing ones.
 */
package com.ixsafen.android.sdk.capture.config

interface BiometricTokenCallback {
    fun onTokenGenerated(customerUserHash: String, biometricToken: String)
    fun onTokenRequested(customerUserHash: String, provideToken: (String) -> Unit)
}
