package app.crashshield

import app.safety.Guard

/** [Guard] for callers that name a feature by its class or by an instance of it. */
object CrashShield {
    @JvmStatic
    fun isBlocked(owner: Any): Boolean = Guard.isDisabled(owner as? Class<*> ?: owner.javaClass)

    @JvmStatic
    fun handle(owner: Any, error: Throwable) = Guard.handle(owner as? Class<*> ?: owner.javaClass, error)
}
