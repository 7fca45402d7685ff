package netcore

/** A request that failed; [response] is the answer that caused it, when one came. */
open class RequestFailure(@JvmField val response: NetResponse? = null, cause: Throwable? = null) : Exception(cause)

class TimeoutFailure : RequestFailure()

class AuthFailure(response: NetResponse) : RequestFailure(response)

class ClientFailure(response: NetResponse) : RequestFailure(response)

class ServerFailure(response: NetResponse) : RequestFailure(response)

class NetworkFailure : RequestFailure()

class NoConnectionFailure(cause: Throwable? = null) : RequestFailure(null, cause)
