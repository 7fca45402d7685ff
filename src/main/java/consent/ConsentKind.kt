/*
 * Names two kinds of consent, EXPLICIT and IMPLICIT, which carry no further data.
 */
package consent

enum class ConsentKind { EXPLICIT, IMPLICIT }
