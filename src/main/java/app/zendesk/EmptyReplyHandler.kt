/*
 * Chat callback whose success and error handlers both do nothing, so any result is discarded.
 */
package app.zendesk

import app.error.ErrorResponse
import com.zendesk.service.ZendeskCallback

class EmptyReplyHandler : ZendeskCallback<Void>() {
    override fun onError(errorResponse: ErrorResponse) {
    }

    override fun onSuccess(result: Void?) {
    }
}
