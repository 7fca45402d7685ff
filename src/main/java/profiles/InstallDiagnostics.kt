package profiles

import java.io.Serializable

/** Hears how installing a baseline profile went. */
interface InstallDiagnostics {
    fun onInstallResult(resultCode: Int, e: Serializable?)

    fun logCompressedDiagnostic()
}
