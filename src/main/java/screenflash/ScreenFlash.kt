package screenflash

/** Told when the screen flash UI is ready. */
fun interface ScreenFlashListener {
	fun onCompleted()
}

/** Shows the screen flash UI until [expirationTimeMillis], then tells [listener]. */
fun interface ScreenFlash {
	fun apply(expirationTimeMillis: Long, listener: ScreenFlashListener?)
}
