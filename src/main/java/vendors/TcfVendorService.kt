package vendors

import app.consent2.TcfVendorRepository
import tcf.VendorLanguage
import tcf.consent.ErrorWrapper

/** The vendor side of the TCF settings: a language change reloads the declarations through the repository. */
class TcfVendorService(val repository: TcfVendorRepository) : VendorLanguage {
    override fun changeLanguage(language: String, onSuccess: () -> Any?, onFailure: (Any?) -> Unit) =
        repository.changeLanguage(language, { onSuccess(); Unit }, ErrorWrapper(4, onFailure))
}
