package mediation

import com.usercentrics.sdk.mediation.data.MediationResultPayload
import logging.Logger2

/** The consent mediation of the session: its template graph, log and result listeners. */
class MediationHandler(val graph: MediationGraph, val logger: Logger2) {
    val listeners = mutableListOf<(MediationResultPayload) -> Unit>()
}
