package outcome

import failures.FailureFactory

/** A result for Dart: a value, or a failure made by [FailureFactory]. */
class Outcome(@JvmField val value: Any?) {
    val isFailure: Boolean
        get() = value is FailureFactory.Failure
}
