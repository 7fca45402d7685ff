package plugin

/** Supplies the PIN the user typed (kinds 2 and 5 are the two PIN jobs). */
class PinSupplier(private val pin: String?, private val kind: Int) {
    fun provide(): String? = pin
}
