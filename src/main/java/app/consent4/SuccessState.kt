/*
 * A SdkResult case that carries a LoadContext value.
 */
package app.consent4

class SuccessState(
  val value: LoadContext
) : SdkResult()
