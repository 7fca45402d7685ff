package predefined.ui

import androidx.appcompat.widget.M1_2
import app.dispatch2.LegalInfo
import consent.AriaLabels
import consent.ServiceLabels

/** The labels the layers share: the general ones (source), the service and aria labels, and the legal texts. */
class ConsentLabels(
    @JvmField val source: M1_2,
    @JvmField val service: ServiceLabels,
    @JvmField val legalInfo: LegalInfo,
    @JvmField val aria: AriaLabels,
)
