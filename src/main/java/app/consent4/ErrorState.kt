/*
 * A SdkResult case that carries a Throwable as its cause.
 */
package app.consent4

class ErrorState(
  val cause: Throwable
) : SdkResult()
