package app.orchestration

/** Leaves the capture flow when its back stack runs empty. */
fun interface BackStackEmptyAction {
    operator fun invoke()
}
