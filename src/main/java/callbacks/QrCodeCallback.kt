package callbacks

/** The result of a QR-code authentication for Dart. */
interface QrCodeCallback : (Result<Any?>) -> Unit
