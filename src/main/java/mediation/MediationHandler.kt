package mediation

import logging.Logger2

/** The consent mediation of the session: its template graph and log. */
class MediationHandler(val graph: MediationGraph, val logger: Logger2)
