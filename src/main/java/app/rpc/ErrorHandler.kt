package app.rpc

/** A load balancer: told of name-resolution errors. */
abstract class ErrorHandler {
    abstract fun handleNameResolutionError(status: Status)
}
