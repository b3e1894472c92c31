/*
 * Creates one shared handler on first use and runs use cases on the caller's thread. execute
 * installs an adapter as the use case's callback, mapping success to onSuccess and failure to
 * onError, and then calls execute.
 */
package com.lorlavan.tpvvinapplibrary;

import payment.mapping.Callbacks;

/**
 * Runs a use case, forwarding its success to onSuccess and its failure to onError.
 */
public final class UseCaseHandler {
    public static UseCaseHandler instance;

    public static synchronized UseCaseHandler getInstance() {
        if (instance == null) {
            instance = new UseCaseHandler();
        }
        return instance;
    }

    public final void execute(final UseCase useCase, final UseCase.RequestValues values, final UseCase.Callback callback) {
        // Installed before execute, so the use case can report at once; running the same use case
        // again replaces the earlier adapter.
        useCase.callback = new Callbacks.Callback() {
            @Override public final void success(final Object response) {
                callback.onSuccess(response);
            }

            @Override public final void failure(final Object error) {
                callback.onError(error);
            }
        };
        useCase.execute(values);
    }
}
