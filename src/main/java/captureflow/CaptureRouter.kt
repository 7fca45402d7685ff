/*
 * Pairs a navigator with a capture state, holding no logic.
 */
package captureflow

import com.ixsafen.android.sdk.capture.internal.navigation.Navigator

class CaptureRouter(@JvmField val navigator: Navigator, @JvmField val state: CaptureState)
