/*
 * Serializable holder of the NFC options, so they can travel as arguments.
 */
package com.ixsafen.android.sdk.capture.flow

import com.ixsafen.android.sdk.capture.model.NFCOptions
import java.io.Serializable

data class NfcArguments(val nfcOptions: NFCOptions) : Serializable
