package billing

enum class ProductType(private val type: String) {
    INAPP("inapp"),
    SUBS("subs");

    /** The store's name of the type. */
    fun typeName(): String = type
}
