package hints

/** A hint carried along with an event, whose type the receiver checks. */
class Hint(@JvmField val value: Any?)

object HintFactory {
	@JvmStatic
	fun create(value: Any?) = Hint(value)
}
