package util

import predefined.ui.ServiceConsent

object ListMerger {
    /** Keeps the held services in order, each replaced by the new one with its template id. */
    fun merge(held: List<ServiceConsent>, updated: List<ServiceConsent>): List<ServiceConsent> {
        val byId = updated.associateBy { it.templateId }
        return held.map { byId[it.templateId] ?: it }
    }
}
