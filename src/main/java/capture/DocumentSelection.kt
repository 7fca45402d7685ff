package capture

class DocumentSelection(@JvmField val documentType: Any?, @JvmField val countryCode: String?)
