package tcf

/** Switches the loaded vendor texts to another language. */
interface VendorLanguage {
    fun changeLanguage(language: String, onSuccess: () -> Any?, onFailure: (Any?) -> Unit)
}
