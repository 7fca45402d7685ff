// Stand-ins for the MIRACL Trust SDK's registration answers: an activation token (or why it was
// refused) and a sent verification email.
package com.miracl.trust.registration

class ActivationTokenResponse(val projectId: String, val accessId: String?, val userId: String, val activationToken: String)

class ActivationTokenErrorResponse(val projectId: String, val accessId: String?, val userId: String)

enum class EmailVerificationMethod { CODE, LINK }

class VerificationResponse(val backoff: Long, val method: EmailVerificationMethod)
