package mediation

/** Consents by template id, the TCF context if any, and the CCPA value that overrides missing consents. */
class ConsentMediationPayload(val consents: Map<String, Boolean>, val tcfData: TcfContext?, val tcfValue: Boolean?)
