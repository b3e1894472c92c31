package com.lorlavan.tpvvinapplibrary;

import payment.mapping.Callbacks;

/**
 * One step of a payment. execute reports through callback, which UseCaseHandler sets.
 */
public abstract class UseCase {
    public Callbacks.Callback callback;

    public abstract void execute(RequestValues input);

    public interface RequestValues {
    }

    public interface ResponseValue {
    }

    public interface Callback {
        void onSuccess(Object response);

        void onError(Object error);
    }
}
