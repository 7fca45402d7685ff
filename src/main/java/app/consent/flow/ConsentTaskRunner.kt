package app.consent.flow

import app.consent4.MediationInitializer

/** Kind 0: once the TCF data is in, the load goes on with the language step of the manager (arg). */
class ConsentTaskRunner(
    val holder: Any?,
    val arg: Any?,
    val language: Any?,
    val onSuccess: Any?,
    val onFailure: Any?,
    val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (arg as ConsentManager).loadLanguage(language as String, onSuccess as MediationInitializer, onFailure as (Throwable) -> Unit)
    }
}
