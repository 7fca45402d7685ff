/*
 * Bundles the navigator with the completion use case for NFC completion steps.
 */
package app.bridge3

import app.tasks.BooleanState
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator

class NfcCompletionContext(
    val navigator: Navigator,
    val completionUseCase: BooleanState,
)
