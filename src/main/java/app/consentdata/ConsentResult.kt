package app.consentdata

import com.usercentrics.sdk.v2.consent.data.ConsentStringObject

/** The consents stored for a controller: the services' statuses, the TC string with its vendors, the AC string. */
class ConsentResult(val statuses: List<ConsentStatus>, val consentString: ConsentStringObject?, val acString: String)
