package app.signing

import app.auth.Authenticator
import app.compat.DelegatingHolder
import app.flows.FlowApi

/** Signs documents for a user once [authenticator] has let them in. */
class DocumentSigner(
    val helper: io.sentry.util.d_2,
    val authenticator: Authenticator,
    val userStorage: DelegatingHolder,
    val signingSessionApi: FlowApi,
)
