package app.profiles

/** Told about the profile assets as they are read. */
interface ProfileDiagnostics {
    fun onCompressedAsset()

    fun onResultReceived(code: Int, data: Any?)
}
