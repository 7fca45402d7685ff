package predefined.ui

/** Who gave the consents. */
enum class ConsentSource { IMPLICIT, EXPLICIT }
