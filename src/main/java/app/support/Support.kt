package app.support

/** Marks a class that makes [SupportResult]s over a [SupportState]. */
interface SupportContract

interface SupportResult

class SupportState
