package bridge

/** A MIRACL failure as Dart gets it: [code] names the error's class. */
class TrustBridgeError(val code: String, message: String?, val details: Any?, cause: Throwable) : Exception(message, cause)

/** Turns MIRACL failures into channel errors. */
class TrustBridge {
	companion object {
		@JvmStatic
		fun wrapError(exception: Exception, details: Any?): Throwable =
			TrustBridgeError(exception.javaClass.simpleName, exception.message, details, exception)

		/** A user as Dart gets it. */
		@JvmStatic
		fun toUserModel(user: com.miracl.trust.model.User): app.auth.RegisteredUserRecord =
			app.auth.RegisteredUserRecord(user.userId, user.projectId, user.pinLength.toLong(), user.revoked, user.hashedMpinId)
	}
}
