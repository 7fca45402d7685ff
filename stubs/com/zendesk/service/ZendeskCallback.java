// Stand-in for the Zendesk SDK's ZendeskCallback: the outcome of an SDK call.
package com.zendesk.service;

import app.error.ErrorResponse;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse errorResponse);
}
