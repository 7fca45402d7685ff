package app.orchestration

/** Leaves the capture flow when its back stack runs empty. */
fun interface K_2 {
    operator fun invoke()
}
